package com.obnovel.fragment.baby;

import android.view.View;

/**
 * One page of a MyViewPagerAdapter: the view shown for it.
 */
public interface ViewPagerItem {
    View getView();
}
