/*
 * Drives the page-load timeout for ActivityDetails. Each page start replaces loadTimer with a new
 * Timer that runs DetailsTimeoutTask after loadTimeoutMillis. Each page finish dismisses the
 * loading dialog, clears the WebView cache and cancels that timer.
 */
package com.obnovel.activity.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;
import java.util.TimerTask;

final class DetailsWebViewClient extends WebViewClient {
	final ActivityDetails owner;
	
	DetailsWebViewClient(ActivityDetails detailsActivity) {
		owner = detailsActivity;
	}
	
	// let the WebView load every URL itself
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}
	
	// hide loading dialog when page finished
	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		owner.dismissLoading();
		owner.webView.clearCache(true);
		// This relies on onPageStarted having created loadTimer before the finish callback.
		owner.loadTimer.cancel();
		owner.loadTimer.purge();
	}
	
	// start the load timeout timer
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// The timer is null only before the first page. Cancelling the old one stops the timeout
		// of an earlier load, such as a followed link, from firing during the new load.
		if (owner.loadTimer != null) {
			owner.loadTimer.cancel();
		}
		owner.loadTimer = new Timer();
		TimerTask timeoutTask = new DetailsTimeoutTask(this);
		owner.loadTimer.schedule(timeoutTask, owner.loadTimeoutMillis);
	}
}
