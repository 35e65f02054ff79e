/*
 * Page listener for MyPlayDetailsActivity that, on every scroll step, redraws the pager's
 * container if it exists. It ignores selection and scroll-state changes.
 */
package com.obnovel.activity.mine;

import android.support.v4.view.ViewPager;

public class MyPlayDetailsPageListener implements ViewPager.OnPageChangeListener {

	final MyPlayDetailsActivity activity;

	public MyPlayDetailsPageListener(MyPlayDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (activity.pagerContainer != null) {
			activity.pagerContainer.invalidate();
		}
	}

	@Override
	public void onPageSelected(int position) {
	}
}
