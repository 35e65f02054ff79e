package com.obnovel.activity.mine.integral;

import java.util.TimerTask;

final class LoadTimeoutTask extends TimerTask {
	final IntegralRuleWebViewClient client;

	LoadTimeoutTask(final IntegralRuleWebViewClient client) {
		this.client = client;
	}

	@Override
	public final void run() {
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
