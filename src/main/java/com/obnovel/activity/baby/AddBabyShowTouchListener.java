/*
 * Touch handler for the add-show content area.
 */
package com.obnovel.activity.baby;

import android.view.MotionEvent;
import android.view.View;

final class AddBabyShowTouchListener implements View.OnTouchListener {

	final AddBabyShowActivity activity;

	AddBabyShowTouchListener(AddBabyShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Stops parents from intercepting this gesture, collapses the emoji panel, shows
		// cameraButton, and returns false so the view still processes the touch.
		v.getParent().requestDisallowInterceptTouchEvent(true);
		if (activity.emojiShown) {
			activity.emojiShown = false;
			activity.emojiPanel.setVisibility(View.GONE);
		}
		activity.cameraButton.setVisibility(View.VISIBLE);
		return false;
	}
}
