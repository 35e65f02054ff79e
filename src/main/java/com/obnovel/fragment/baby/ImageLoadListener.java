package com.obnovel.fragment.baby;

import com.obnovel.fragment.BaseFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Holds back image loading while a feed (nearby, "new", "hot") flings, and lets it go on once the list
 * is dragged or stops.
 */
class ImageLoadListener implements PLA_ListView.OnScrollListener {
    final BaseFragment fragment;
    
    ImageLoadListener(BaseFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onScrollStateChanged(PLA_ListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_FLING) {
            ImageLoader.getInstance().pause();
        } else {
            ImageLoader.getInstance().resume();
        }
    }
    
    @Override
    public final void onScroll(PLA_ListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
