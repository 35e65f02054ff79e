/*
 * On any touch, hides the soft keyboard through the emoji toggle view and closes the emoji panel
 * if it is open; returning false leaves the touch for the view to handle.
 */
package com.obnovel.activity.rearing;

import android.view.MotionEvent;
import android.view.View;

import com.obnovel.util.AppUtils;

/**
 * 隐藏键盘触摸监听
 * */
final class KeyboardHideTouchListener implements View.OnTouchListener {

	final ThemeMemberCommentListActivity activity;

	KeyboardHideTouchListener(ThemeMemberCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		AppUtils.hideKeyboard(activity.emojiToggle);

		if (activity.isRefreshing) {
			activity.isRefreshing = false;
			activity.emojiContainer.setVisibility(View.GONE);
		}

		return false;
	}
}
