/*
 * Touch handler for the details content view.
 */
package com.obnovel.activity.baby;

import android.view.MotionEvent;
import android.view.View;

final class BabyShowDetailsTouchListener implements View.OnTouchListener {

	final BabyShowDetailsActivity activity;

	BabyShowDetailsTouchListener(BabyShowDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Keeps parents from intercepting the gesture, closes the emoji layout if a comment is in
		// progress, shows emojiButton, and returns false so normal touch handling continues.
		v.getParent().requestDisallowInterceptTouchEvent(true);
		if (activity.isCommenting) {
			activity.isCommenting = false;
			activity.emojiLayout.setVisibility(View.GONE);
		}
		activity.emojiButton.setVisibility(View.VISIBLE);
		return false;
	}
}
