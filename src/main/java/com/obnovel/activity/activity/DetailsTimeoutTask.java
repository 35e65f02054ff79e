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
        // Progress 100 means the page has loaded, so it is left alone.
        if(client.owner.webView.getProgress() < 100) {
        	// 8000: page load timed out
        	client.owner.popupView.sendEmptyMessage(8000);
        	client.owner.loadTimer.cancel();
        	client.owner.loadTimer.purge();
        }
	}
}
