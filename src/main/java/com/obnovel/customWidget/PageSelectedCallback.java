/*
 * Callback that ImageViewPagerListener calls with the index of each newly selected page.
 */
package com.obnovel.customWidget;

public interface PageSelectedCallback {
	void onSelected(int position);
}
