/*
 * ViewPager that asks an ImageViewTouch child, through its canScroll(dx), whether it can take a
 * horizontal drag, so the pager does not turn the page while that child can still scroll.
 */
package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ImageViewTouchViewPager extends ViewPager {
    l b;
    int a = this.getCurrentItem();
    
    public ImageViewTouchViewPager(final Context a_context, AttributeSet a_attrs) {
        super(a_context, a_attrs);
        setOnPageChangeListener(new k(this));
    }
    
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Any view other than ImageViewTouch falls back to the standard ViewPager check.
        if (v instanceof ImageViewTouch) return ((ImageViewTouch)v).canScroll(dx);

        return super.canScroll(v, checkV, dx, x, y);
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
