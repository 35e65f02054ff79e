package com.obnovel.fragment.baby;

import com.obnovel.MyApplication;
import com.obnovel.customWidget.xListView.XListViewListener;
import com.obnovel.util.LoadType;

/**
 * Pull gestures of the "new" feed. reload blocks another request until NewListHandler clears it.
 */
final class NewListViewListener implements XListViewListener {
    final FragmentNew fragment;
    
    NewListViewListener(FragmentNew fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onRefresh() {
        if (!fragment.reload) {
            fragment.reload = true;
            fragment.listView.setRefreshTime(MyApplication.getCurrentTime());
            // A refresh starts again from page 0 with sort key "0", like the first load.
            fragment.page = 0;
            fragment.loadData(LoadType.REGET, fragment.page, "0");
        }
    }
    
    @Override
    public final void onLoadMore() {
        if (!fragment.reload) {
            fragment.reload = true;
            // page was already advanced by the handler; the sort key is the time the list was read at.
            fragment.loadData(LoadType.LOAD_MORE, fragment.page, fragment.sortOrder);
        }
    }
}
