/*
 * Copies each page title the WebView reports into the action bar title of the owning
 * ActivityDetails.
 */
package com.obnovel.activity.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class DetailsChromeClient extends WebChromeClient {
	final ActivityDetails owner;
	
	DetailsChromeClient(ActivityDetails detailsActivity) {
		owner = detailsActivity;
	}
	
	@Override
	public final void onReceivedTitle(WebView view, String title) {
		owner.titleView.setText(title);
		super.onReceivedTitle(view, title);
	}	
}
