/*
 * Routes taps on the comment list screen by view id: back finishes, submit posts only for
 * logged-in users, tapping the input starts a top-level comment, and the emoji button toggles the
 * emoji panel.
 */
package com.obnovel.activity.rearing;

import android.view.View;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.customWidget.LoginDialogs;
import com.obnovel.util.AppUtils;

/**
 * 评论点击监听
 * */
final class CommentClickListener implements View.OnClickListener {

	final ThemeMemberCommentListActivity activity;

	CommentClickListener(ThemeMemberCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.baby_show_details_top_layout:
			activity.finish();
			break;
		case R.id.btn_comment_submit:
			if (MyApplication.isLoggedIn()) {
				// CommentListHandler turns this back on for messages 213, 214 and 9999.
				activity.submitButton.setEnabled(false);
				ThemeMemberCommentListActivity.submitComment(activity);
			} else {
				LoginDialogs.showLoginPrompt(activity.context);
			}
			break;
		case R.id.et_comment_input:
			// -1 marks a plain comment; ReplyItemClickListener sets a reply target instead.
			activity.userId = "-1";
			ThemeMemberCommentListActivity.focusInput(activity);
			activity.commentInput.setHint("");
			AppUtils.showKeyboard(activity.commentInput);
			break;
		case R.id.iv_comment_emoji_toggle:
			AppUtils.hideKeyboard(activity.emojiToggle);
			// isRefreshing serves as the emoji panel's open flag.
			if (!activity.isRefreshing) {
				activity.isRefreshing = true;
				activity.emojiContainer.setVisibility(View.VISIBLE);
			} else {
				activity.isRefreshing = false;
				activity.emojiContainer.setVisibility(View.GONE);
			}
			break;
		}
	}
}
