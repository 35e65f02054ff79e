/*
 * Opens BabyShowRecordActivity when a feed avatar is tapped, serializing the poster's userInfo
 * object to a JSON string under the extra key userInfo and starting the activity through the
 * owning ShowFeedAdapter's context.
 */
package com.obnovel.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovel.activity.baby.BabyShowRecordActivity;

import org.json.JSONObject;

final class FeedAvatarClickListener implements View.OnClickListener {
	final ShowFeedAdapter adapter;
	private final JSONObject info;

	FeedAvatarClickListener(ShowFeedAdapter adapter, JSONObject info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.adapter.context,

		BabyShowRecordActivity.class);
		intent.putExtra("userInfo", this.info.toString());
		this.adapter.context.startActivity(intent);
	}
}
