package com.obnovel.activity.mine;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards every touch to the activity's pager.
 */
final class MyPlayDetailsTouchListener implements View.OnTouchListener
{
	final MyPlayDetailsActivity activity;

	MyPlayDetailsTouchListener(MyPlayDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		// Reports the event consumed only when the pager consumed it.
		return activity.pager.dispatchTouchEvent(event);
	}
}
