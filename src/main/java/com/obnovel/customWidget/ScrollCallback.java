/*
 * Callback that ImageViewPagerListener calls with the page position and its pixel offset while the
 * pager scrolls.
 */
package com.obnovel.customWidget;

public interface ScrollCallback {
    void onScrolled(int position, int offset);
}
