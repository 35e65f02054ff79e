/*
 * On any touch of the comment panel, stops parent views from intercepting the gesture and closes
 * the emoji panel if it is open; returning false lets the view still handle the touch.
 */
package com.obnovel.activity.rearing;

import android.view.MotionEvent;
import android.view.View;

/**
 * 评论面板触摸监听
 * */
final class CommentPanelTouchListener implements View.OnTouchListener {

	final ThemeMemberCommentListActivity activity;

	CommentPanelTouchListener(ThemeMemberCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		v.getParent().requestDisallowInterceptTouchEvent(true);

		if (activity.isRefreshing) {
			activity.isRefreshing = false;
			activity.emojiContainer.setVisibility(View.GONE);
		}

		return false;
	}
}
