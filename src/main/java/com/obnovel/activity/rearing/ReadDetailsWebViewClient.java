/*
 * Keeps followed links inside the read details WebView and shows a short toast with the error
 * description when a page fails to load.
 */
package com.obnovel.activity.rearing;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class ReadDetailsWebViewClient extends WebViewClient {

	ThemeMemberReadDetailsActivity readDetailsActivity;
	
	ReadDetailsWebViewClient(ThemeMemberReadDetailsActivity playDetailsActivity){
		
		this.readDetailsActivity = playDetailsActivity;
		
		
	}
	
	

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL into the same view and returning true keeps the system from handing the
		// link to another app.
		view.loadUrl(url);
		return true;
	}
	

	@Override
	public final void onPageFinished(WebView view, String url) {

	}
	
	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Toast.makeText(readDetailsActivity.context, "Oh no! " + description, Toast.LENGTH_SHORT).show();
	}
	
	
	
}
