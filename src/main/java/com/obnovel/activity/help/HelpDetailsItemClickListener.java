/*
 * Tapping a comment row prepares a reply to it: the comment id becomes the reply target, the input
 * is focused and cleared, a "reply to nickname" hint is set and the keyboard opens.
 */
package com.obnovel.activity.help;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.obnovel.util.AppUtils;

import org.json.JSONObject;

final class HelpDetailsItemClickListener implements AdapterView.OnItemClickListener {
	final HelpTopicDetailsActivity activity;
	HelpDetailsItemClickListener(HelpTopicDetailsActivity from) {
		this.activity = from;
	}
	@Override
	public final void onItemClick(AdapterView<?> listView, View v, int position,
			long id)
	{
		activity.commentInput.setText("");
		// Each adapter item is expected to be a JSONObject.
		JSONObject info = (JSONObject) ((Adapter)listView.getAdapter()).getItem(position);
		String nickName = info.optJSONObject("userInfo").optString("userNickname", "");
		//记录要回复的评论id，缺省为0
		activity.replyToId = info.optString("commentId", "0");
		activity.requestInputFocus();
		activity.commentInput.setText("");
		activity.commentInput.setHint("回复"+nickName+"：");
		AppUtils.showKeyboard(activity.commentInput);
	}
}
