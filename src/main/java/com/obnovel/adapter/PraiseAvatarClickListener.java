/*
 * Opens BabyShowRecordActivity for the user behind a tapped avatar and passes that user's JSON
 * text under userInfo.
 */
package com.obnovel.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovel.activity.baby.BabyShowRecordActivity;

import org.json.JSONObject;

final class PraiseAvatarClickListener implements View.OnClickListener {
	final PraiseAvatarAdapter adapter;
	private final JSONObject user;

	PraiseAvatarClickListener(final PraiseAvatarAdapter adapter,
			final JSONObject user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public final void onClick(final View view) {
		final Intent intent = new Intent(this.adapter.context,
				BabyShowRecordActivity.class);
		// CLEAR_TOP brings an existing instance of the activity forward and removes the activities
		// above it, instead of stacking another one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("userInfo", this.user.toString());
		this.adapter.context.startActivity(intent);
	}
}
