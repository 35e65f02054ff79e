/*
 * Turns XListView refresh and load-more gestures into FragmentActivity.loadData calls. The
 * fragment's loading flag allows only one request at a time until ActivityListHandler clears it.
 */
package com.obnovel.activity.mine.collect;

import com.obnovel.MyApplication;
import com.obnovel.customWidget.xListView.XListViewListener;
import com.obnovel.util.LoadType;

/**
*
*@Title ActivityRefreshListener
*活动列表的下拉刷新与加载更多
 */
final class ActivityRefreshListener implements XListViewListener
{
	final FragmentActivity fragment;

	ActivityRefreshListener(FragmentActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		// A gesture that arrives while a request is in flight is ignored; its header is not
		// stopped here.
		if(!this.fragment.loading) {
			this.fragment.loading = true;
			this.fragment.listView.setRefreshTime(MyApplication.getCurrentTime());
			// Refresh restarts at page 0 and stamps the refresh time.
			this.fragment.page = 0;
			this.fragment.loadData(LoadType.REGET, this.fragment.page);
		}
	}

	@Override
	public final void onLoadMore() {
		if(!this.fragment.loading) {
			this.fragment.loading = true;
			// Load more reuses the page number the handler stored after the last success.
			this.fragment.loadData(LoadType.LOAD_MORE, this.fragment.page);
		}
	}
}
