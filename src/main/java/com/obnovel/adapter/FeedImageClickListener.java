/*
 * Opens the image detail screen for a feed photo in an even position, using the URL lists captured
 * at bind time.
 */
package com.obnovel.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovel.activity.baby.BabyShowImageDetailsActivity;

import java.util.ArrayList;

final class FeedImageClickListener implements View.OnClickListener {
	private final ArrayList hdUrls;
	private final ArrayList urls;
	
	FeedImageClickListener(final BabyShowFeedAdapter adapter, final ArrayList hdUrls, final ArrayList urls) {
		this.adapter = adapter;
		this.hdUrls = hdUrls;
		this.urls = urls;
	}

	@Override
	public final void onClick(final View view) {
		final Intent intent = new Intent(adapter.context,
				BabyShowImageDetailsActivity.class);
		// Prefers hdUrls and falls back to urls when hdUrls is null or empty. Because a raw
		// ArrayList is passed, the list is stored as a Serializable extra.
		if (hdUrls == null || hdUrls.size() == 0) {
			intent.putExtra("imageUrlHD", this.urls);
		} else {
			intent.putExtra("imageUrlHD", this.hdUrls);
		}
		// Always starts at the first image.
		intent.putExtra("position", 0);
		adapter.context.startActivity(intent);
	}
	
	final BabyShowFeedAdapter adapter;
}
