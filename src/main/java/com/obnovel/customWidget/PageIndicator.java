package com.obnovel.customWidget;

import android.support.v4.view.ViewPager;

/**
 * A view that shows which page of a ViewPager is current. It follows the pager as its page
 * change listener.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

	void setViewPager(ViewPager pager);
}
