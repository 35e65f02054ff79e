/*
 * Opens BabyShowRecordActivity when an avatar in the invite list is tapped, sending that user's
 * info as a JSON string under the userInfo extra and starting the activity through
 * InviteListAdapter's context.
 */
package com.obnovel.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovel.activity.baby.BabyShowRecordActivity;

import org.json.JSONObject;

final class InviteAvatarClickListener implements View.OnClickListener {
	final InviteListAdapter adapter;
	private final JSONObject info;

	InviteAvatarClickListener(InviteListAdapter adapter, JSONObject info) {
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
