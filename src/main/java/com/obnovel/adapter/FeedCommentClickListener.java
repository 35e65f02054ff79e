/*
 * Turns a tap on a feed's comment icon into a message for the Handler given to ShowFeedAdapter:
 * what is 222 and obj is the feed's showId string, empty when absent. The receiving handler has to
 * branch on 222 to act on it.
 */
package com.obnovel.adapter;

import android.os.Message;
import android.view.View;

import org.json.JSONObject;

final class FeedCommentClickListener implements View.OnClickListener {
	final ShowFeedAdapter adapter;
	private final JSONObject feed;

	FeedCommentClickListener(ShowFeedAdapter adapter, JSONObject feed) {
		this.adapter = adapter;
		this.feed = feed;
	}

	@Override
	public final void onClick(View v) {
		// hand the show id over to the adapter's handler
		Message msg = this.adapter.handler.obtainMessage();
		msg.what = 222;
		msg.obj = this.feed.optString("showId", "");
		this.adapter.handler.sendMessage(msg);
	}
}
