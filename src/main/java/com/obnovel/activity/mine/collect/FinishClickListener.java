/*
 * Closes ActivityCollect when its back layout is tapped.
 */
package com.obnovel.activity.mine.collect;

import android.view.View;

/**
*
*@Title FinishClickListener
*点击“返回”事件
 */
final class FinishClickListener implements View.OnClickListener
{
	final ActivityCollect activity;

	FinishClickListener(ActivityCollect activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
