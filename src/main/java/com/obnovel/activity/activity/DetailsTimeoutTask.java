package com.obnovel.activity.activity;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so it only posts a message and leaves view changes to the handler.
 */
final class DetailsTimeoutTask extends TimerTask {
	final DetailsWebViewClient client;
	
	DetailsTimeoutTask(DetailsWebViewClient detailsClient) {
		client = detailsClient;
	}
	
	@Override
	public final void run() {
        // 8000: page load timed out; the WebView may only be asked on its own thread, so the
        // handler checks whether the page has loaded after all
        client.owner.popupView.sendEmptyMessage(8000);
        client.owner.loadTimer.cancel();
        client.owner.loadTimer.purge();
	}
}
