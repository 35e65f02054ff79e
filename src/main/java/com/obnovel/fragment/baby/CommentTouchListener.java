package com.obnovel.fragment.baby;

import com.obnovel.MyApplication;
import com.obnovel.customWidget.xListView.XListViewListener;
import com.obnovel.util.LoadType;

/**
 * Pull gestures of the nearby list; both ask around the place of the last location fix.
 */
final class CommentTouchListener implements XListViewListener {
    final FragmentNear fragment;
    
    CommentTouchListener(FragmentNear fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onRefresh() {
        fragment.listView.setRefreshTime(MyApplication.getCurrentTime());
        fragment.page = 0;
        fragment.loadNearbyList(LoadType.REGET, fragment.page, fragment.longitude, fragment.latitude);
    }
    
    @Override
    public final void onLoadMore() {
        // page was already advanced by the handler.
        fragment.loadNearbyList(LoadType.LOAD_MORE, fragment.page, fragment.longitude, fragment.latitude);
    }
}
