package com.obnovel.customWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * A pager of zoomable images. A zoomed image scrolls itself before the pager turns the page, the
 * page events reach the optional callbacks through ImageViewPagerListener (the pager's one
 * listener in support-v4 r7), and the scroll state, which r7 keeps private, is kept here.
 */
public class ImageViewTouchViewPager extends ViewPager {

	int previousPosition;
	ScrollCallback scrollCallback;
	PageSelectedCallback pageSelectedCallback;
	private int scrollState;

	public ImageViewTouchViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		previousPosition = getCurrentItem();
		setOnPageChangeListener(new ImageViewPagerListener(this));
	}

	void handleScrollState(int state) {
		scrollState = state;
	}

	public int getScrollState() {
		return scrollState;
	}

	public void addPageListener(PageSelectedCallback callback) {
		pageSelectedCallback = callback;
	}

	public void addPageListener(ScrollCallback callback) {
		scrollCallback = callback;
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (v instanceof ImageViewTouch) {
			return ((ImageViewTouch) v).canScroll(dx);
		}
		return super.canScroll(v, checkV, dx, x, y);
	}
}
