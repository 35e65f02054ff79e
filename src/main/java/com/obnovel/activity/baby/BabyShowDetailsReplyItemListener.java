/*
 * Turns a tap on a comment row into a reply: it stores the commenter's userId in replyCommentId,
 * focuses the input, sets the hint to the reply prefix plus the commenter's nickname, and opens
 * the keyboard.
 */
package com.obnovel.activity.baby;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.obnovel.R;
import com.obnovel.util.AppUtils;

import org.json.JSONObject;

final class BabyShowDetailsReplyItemListener implements AdapterView.OnItemClickListener {

	final BabyShowDetailsActivity activity;

	BabyShowDetailsReplyItemListener(BabyShowDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
		Adapter adapter = listView.getAdapter();
		JSONObject commentInfo = (JSONObject) adapter.getItem(position);
		JSONObject commentUserInfo = commentInfo.optJSONObject("userInfo");
		// Falls back to "0" when the user info has no userId; the handler restores the same value
		// after a comment is sent.
		activity.replyCommentId = commentUserInfo.optString("userId", "0");
		BabyShowDetailsActivity.focusCommentInput(activity);
		activity.commentInput.setHint(activity.getString(R.string.data_replying_to) + commentUserInfo.optString("userNickname", "") + "：");
		AppUtils.showKeyboard(activity.commentInput);
	}
}
