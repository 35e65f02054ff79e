/*
 * Posts one message per run. The value of what starts at 100059, so RegisterActivityHandler shows
 * 100059 - 99999 = 60 seconds, counting down to 99999, which ends the countdown.
 */
package com.obnovel.activity.register;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTask extends TimerTask
{
    final RegisterActivity registerActivity;

    CountdownTask(RegisterActivity registerActivity)
    {
        this.registerActivity = registerActivity;
    }

    int remaining = 100059;

    @Override
    public final void run()
    {
        Message message= new Message();
        message.what = remaining--;
        registerActivity.handler.sendMessage(message);
    }
}
