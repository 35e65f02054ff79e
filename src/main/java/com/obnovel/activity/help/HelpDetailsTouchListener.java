/*
 * On any touch, stops parent views from intercepting the gesture and closes the input panel if it
 * is open; returning false lets the view still handle the event.
 */
package com.obnovel.activity.help;

import android.view.MotionEvent;
import android.view.View;

final class HelpDetailsTouchListener implements View.OnTouchListener {
	final HelpTopicDetailsActivity activity;
	HelpDetailsTouchListener(HelpTopicDetailsActivity from) {
		this.activity = from;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		//这里确保触发事件的按下事件不会被上一层视图给抢走
		v.getParent().requestDisallowInterceptTouchEvent(true);
		if(activity.panelOpen) {
			activity.panelOpen = false;
			activity.inputPanel.setVisibility(View.GONE);
		}
		return false;
	}
}
