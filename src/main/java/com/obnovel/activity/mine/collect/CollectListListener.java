/*
 * Turns XListView pull gestures into FragmentRearing loads. The fragment's loading flag lets only
 * one request run at a time; CollectListHandler clears it when any reply arrives.
 */
package com.obnovel.activity.mine.collect;

import com.obnovel.MyApplication;
import com.obnovel.customWidget.xListView.XListViewListener;
import com.obnovel.util.LoadType;

final class CollectListListener implements XListViewListener
{
	final FragmentRearing fragment;
	
	CollectListListener(FragmentRearing paramFragmentRearing)
	{
		this.fragment = paramFragmentRearing;
	}

	@Override
	public final void onLoadMore()
	{
		if (!this.fragment.loading)
		{
			this.fragment.loading = true;
			// Requests the page that the last successful reply stored on the fragment.
			this.fragment.loadData(LoadType.LOAD_MORE, this.fragment.page);
		}
	}

	@Override
	public final void onRefresh()
	{
		if (!this.fragment.loading)
		{
			this.fragment.loading = true;
			this.fragment.listView.setRefreshTime(MyApplication.getCurrentTime());
			// A refresh always restarts at page 0, after stamping the refresh time on the list
			// header.
			this.fragment.page = 0;
			this.fragment.loadData(LoadType.REGET, this.fragment.page);
		}
	}
}
