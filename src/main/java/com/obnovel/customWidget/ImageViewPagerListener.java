/*
 * Page-change listener for ImageViewTouchViewPager. It hands scroll-state changes to the pager.
 * When a swipe settles on a page other than previousPosition, it calls zoomTo on that page's
 * image. It also forwards scroll and selection events to the pager's optional callbacks. It reads
 * and writes the pager's previousPosition, so the pager and this listener share that state.
 */
package com.obnovel.customWidget;

import android.support.v4.view.ViewPager;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

final class ImageViewPagerListener extends ViewPager.SimpleOnPageChangeListener {
    final ImageViewTouchViewPager pager;

    ImageViewPagerListener(ImageViewTouchViewPager pager) {
        super();
        this.pager = pager;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        this.pager.handleScrollState(state);

        // Pages are found by the tag "image#" plus their index.
        if (state == ViewPager.SCROLL_STATE_SETTLING && this.pager.previousPosition != this.pager.getCurrentItem()) {
            try {
                // Example: settling on page 3 looks up the view tagged image#3.
                final ImageViewTouch image = (ImageViewTouch)this.pager.findViewWithTag("image#" + this.pager.getCurrentItem());
                // findViewWithTag returns null when no view has the tag. The position is still
                // recorded in that case.
                if (image != null) {
                    image.zoomTo(1.0F, 1.0F);
                }

                // Updated only after the cast succeeds, so a ClassCastException leaves
                // previousPosition unchanged.
                this.pager.previousPosition = this.pager.getCurrentItem();
            }
            catch(ClassCastException e) {
                // The tagged view is not a zoomable image; ignore it
            }
        }
    }

    /**
     * Only the page position and pixel offset are passed on; the fractional positionOffset is
     * dropped.
     */
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (this.pager.scrollCallback != null) {
            this.pager.scrollCallback.onScrolled(position, positionOffsetPixels);
        }

    }

    /**
     * Both callbacks are optional, and null means the event is simply not forwarded.
     */
    public final void onPageSelected(int position) {
        if (this.pager.pageSelectedCallback != null) {
            this.pager.pageSelectedCallback.onSelected(position);
        }

    }
}
