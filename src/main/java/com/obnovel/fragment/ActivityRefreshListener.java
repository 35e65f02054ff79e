package com.obnovel.fragment;

import com.obnovel.MyApplication;
import com.obnovel.customWidget.xListView.XListViewListener;
import com.obnovel.util.LoadType;

/**
 * Pull gestures for the activity list. loaded, set by every load of the fragment, blocks another
 * request until the handler clears it.
 */
final class ActivityRefreshListener implements XListViewListener{
	
	/**
	 * Fragment that owns this listener.
	 */
	final ActivityFragment fragment;
	
	/**
	 * Constructor.
	 */
	ActivityRefreshListener(ActivityFragment fragment){
		this.fragment = fragment;
	}
	
	public final void onRefresh() {
		if (!this.fragment.loaded){
			this.fragment.loaded = true;
			this.fragment.listView.setRefreshTime(MyApplication.getCurrentTime());
			// A refresh always restarts from page 0.
			this.fragment.pageIndex = 0;
			this.fragment.loadData(LoadType.REGET, this.fragment.pageIndex);
		}
	}
	
	public final void onLoadMore() {
		if (!this.fragment.loaded){
			this.fragment.loaded = true;
			this.fragment.loadData(LoadType.LOAD_MORE, this.fragment.pageIndex);
		}
		
	}

}
