/*
 * Chrome client for the rule page; onReceivedTitle only calls the default handling, so this code
 * never shows the page title anywhere.
 */
package com.obnovel.activity.mine.integral;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class IntegralRuleChromeClient extends WebChromeClient {
	final IntegralRuleActivity activity;

	IntegralRuleChromeClient(final IntegralRuleActivity paramIntegralRuleActivity) {
		activity = paramIntegralRuleActivity;
	}
	
	@Override
	public final void onReceivedTitle(final WebView paramWebView,
			final String paramString) {
		super.onReceivedTitle(paramWebView, paramString);
	}
}
