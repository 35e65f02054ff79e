/*
 * Opens BabyShowRecordActivity for the user whose comment avatar was tapped.
 */
package com.obnovel.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovel.activity.baby.BabyShowRecordActivity;

import org.json.JSONObject;

final class CommentAvatarClickListener implements View.OnClickListener {
	final BabyShowCommentAdapter adapter;
	private final JSONObject user;

	CommentAvatarClickListener(final BabyShowCommentAdapter adapter,
			final JSONObject user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public final void onClick(final View view) {
		final Intent intent = new Intent(this.adapter.context,
				BabyShowRecordActivity.class);
		// CLEAR_TOP brings an existing BabyShowRecordActivity in the task forward and removes the
		// activities above it, instead of stacking another one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The user is sent as its JSON text under userInfo.
		intent.putExtra("userInfo", this.user.toString());
		this.adapter.context.startActivity(intent);
	}
}
