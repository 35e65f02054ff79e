package com.obnovel.activity.mine.integral;

import android.os.Looper;

import java.util.TimerTask;

final class LoadTimeoutTask extends TimerTask {
	final IntegralRuleWebViewClient client;

	LoadTimeoutTask(final IntegralRuleWebViewClient client) {
		this.client = client;
	}

	@Override
	public final void run() {
		// The timer fires on its own thread, and a WebView answers only on the main thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			client.activity.handler.post(this);
			return;
		}
		// Only a page still below 100% progress counts as timed out and sends message 8000 to the
		// handler.
		if (client.activity.webView.getProgress() < 100) {
			client.activity.handler
					.sendEmptyMessage(8000);
			client.activity.timeoutTimer.cancel();
			client.activity.timeoutTimer.purge();
		}
	}
}
