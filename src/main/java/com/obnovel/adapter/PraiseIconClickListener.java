/*
 * Starts BabyShowRecordActivity for the user captured at construction and sends that user's JSON
 * text as userInfo.
 */
package com.obnovel.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovel.activity.baby.BabyShowRecordActivity;

import org.json.JSONObject;

final class PraiseIconClickListener implements View.OnClickListener {
	final BabyShowPraiseIconAdapter adapter;
	private final JSONObject user;

	PraiseIconClickListener(final BabyShowPraiseIconAdapter adapter,
			final JSONObject user) {
		this.adapter = adapter;
        this.user = user;
	}

	@Override
	public final void onClick(final View view) {
		final Intent intent = new Intent(adapter.context,
				BabyShowRecordActivity.class);
		// Unlike PraiseAvatarClickListener, this sets no CLEAR_TOP flag, so the launch follows
		// whatever the activity itself declares.
		intent.putExtra("userInfo", user.toString());
		adapter.context.startActivity(intent);
	}
}
