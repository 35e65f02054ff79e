/*
 * Opens BabyShowRecordActivity when an avatar among the play details icons is tapped, putting the
 * user's info as a JSON string into the userInfo extra and starting the activity with
 * MyPlayDetailsIconAdapter's context.
 */
package com.obnovel.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovel.activity.baby.BabyShowRecordActivity;

import org.json.JSONObject;

final class PlayDetailsAvatarClickListener implements View.OnClickListener {
	final MyPlayDetailsIconAdapter adapter;
	private final JSONObject info;

	PlayDetailsAvatarClickListener(MyPlayDetailsIconAdapter adapter,
			JSONObject info) {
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
