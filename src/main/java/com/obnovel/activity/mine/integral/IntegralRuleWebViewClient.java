/*
 * Tracks page loads in the rule WebView: each page start arms a fresh timeout timer on the
 * activity, and each finish closes the loading dialog and cancels that timer.
 */
package com.obnovel.activity.mine.integral;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;

final class IntegralRuleWebViewClient extends WebViewClient {
	final IntegralRuleActivity activity;

	IntegralRuleWebViewClient(final IntegralRuleActivity paramIntegralRuleActivity) {
		activity = paramIntegralRuleActivity;
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(final WebView paramWebView,
			final String paramString) {
		// Returning false lets the WebView load every link itself rather than handing it to
		// another app.
		return false;
	}

	@Override
	public final void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
		activity.dismissLoading();
		activity.webView.clearCache(true);
		activity.timeoutTimer.cancel();
		activity.timeoutTimer.purge();
	}

	@Override
	public final void onPageStarted(final WebView paramWebView,
			final String paramString, final Bitmap paramBitmap) {
		super.onPageStarted(paramWebView, paramString, paramBitmap);
		// A timer left over from an earlier start is cancelled first, so only the newest page's
		// timeout can fire.
		if (activity.timeoutTimer != null) {
			activity.timeoutTimer.cancel();
		}
		activity.timeoutTimer = new Timer();
		LoadTimeoutTask task = new LoadTimeoutTask(this);
		activity.timeoutTimer.schedule(task, activity.timeoutMillis);
	}
}
