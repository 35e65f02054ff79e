/*
 * Turns a tap on a comment into a reply: the commenter's userId from userInfo becomes the reply
 * target, the input gets focus and a reply hint with their nickname, and the keyboard opens.
 */
package com.obnovel.activity.rearing;

import android.view.View;
import android.widget.Adapter;

import com.obnovel.fragment.baby.ItemClickListener;
import com.obnovel.fragment.baby.PLA_AdapterView;
import com.obnovel.util.AppUtils;

import org.json.JSONObject;

/**
 * 回复项点击监听
 * */
final class ReplyItemClickListener implements ItemClickListener {

	final ThemeMemberCommentListActivity activity;

	ReplyItemClickListener(ThemeMemberCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(PLA_AdapterView adapterView, View view,
			int position, long id) {
		JSONObject comment = (JSONObject) ((Adapter) adapterView
				.getAdapter()).getItem(position);
		JSONObject userInfo = comment.optJSONObject("userInfo");

		// A missing userId falls back to -1, the same value a plain comment uses.
		activity.userId = userInfo.optString("userId", "-1");
		ThemeMemberCommentListActivity.focusInput(activity);
		activity.commentInput.setHint("回复"
				+ userInfo.optString("userNickname", "") + "：");
		AppUtils.showKeyboard(activity.commentInput);
	}
}
