/*
 * Timer task that, on each tick, starts a new thread running a MessagePollTask with the service's
 * application context.
 */
package com.obnovel.service;

import java.util.TimerTask;

final class PollTimerTask extends TimerTask {

    final PushMsgService service;

    PollTimerTask(PushMsgService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        MessagePollTask messagePollTask = new MessagePollTask(service.getApplicationContext());
        new Thread(messagePollTask).start();
    }
}
