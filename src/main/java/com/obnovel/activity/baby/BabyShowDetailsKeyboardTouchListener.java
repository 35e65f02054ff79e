/*
 * Touch handler that hides the keyboard and, while a comment is being written, closes the emoji
 * layout.
 */
package com.obnovel.activity.baby;

import android.view.MotionEvent;
import android.view.View;

import com.obnovel.util.AppUtils;

final class BabyShowDetailsKeyboardTouchListener implements View.OnTouchListener {

	final BabyShowDetailsActivity activity;

	BabyShowDetailsKeyboardTouchListener(BabyShowDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// emojiButton only supplies the view used to hide the keyboard; returning false lets the
		// touch continue to the view.
		AppUtils.hideKeyboard(activity.emojiButton);
		if (activity.isCommenting) {
			activity.isCommenting = false;
			activity.emojiLayout.setVisibility(View.GONE);
		}
		return false;
	}
}
