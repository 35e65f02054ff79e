/*
 * Opens BabyShowImageDetailsActivity from a feed photo, using the post's URL lists captured when
 * the row was bound.
 */
package com.obnovel.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovel.activity.baby.BabyShowImageDetailsActivity;

import java.util.ArrayList;

final class FeedHdImageClickListener implements View.OnClickListener {
	private final ArrayList hdUrls;
	
	private final ArrayList urls;
	FeedHdImageClickListener(final BabyShowFeedAdapter adapter, final ArrayList hdUrls, final ArrayList urls) {
		this.adapter = adapter;
		this.hdUrls = hdUrls;
		this.urls = urls;
	}

	@Override
	public final void onClick(final View view) {
		final Intent intent = new Intent(adapter.context,
				BabyShowImageDetailsActivity.class);
		// HD URLs win; a null or empty hdUrls sends urls instead. Both go under imageUrlHD, and a
		// raw ArrayList picks the Serializable putExtra overload.
		if (hdUrls == null || hdUrls.size() == 0) {
			intent.putExtra("imageUrlHD", this.urls);
		} else {
			intent.putExtra("imageUrlHD", this.hdUrls);
		}
		// The viewer always starts at index 0, whichever photo was tapped.
		intent.putExtra("position", 0);
		adapter.context.startActivity(intent);
	}
	
	final BabyShowFeedAdapter adapter;
}
