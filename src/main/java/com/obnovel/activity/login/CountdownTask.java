/*
 * Each timer tick posts the current counter to ForgetPasswordActivity's handler as the message
 * code, then decrements it.
 */
package com.obnovel.activity.login;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
	private final ForgetPasswordActivity activity;
	int countdown;
	
	CountdownTask(ForgetPasswordActivity activity) {
		// The handler subtracts 99999, so this start value shows 60 seconds on the first tick.
		this.countdown = 100059;
		this.activity = activity;
	}

	public final void run() {
		Message msg = new Message();
		msg.what = this.countdown--;
		this.activity.handler.sendMessage(msg);
	}
}
