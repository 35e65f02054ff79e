/*
 * Drives paging for MyPlayActivity. onScroll sets isLoading whenever the last item is visible; for
 * example, first 5 plus 5 visible against 10 total sets it. When scrolling then comes to rest
 * (state 0) with page above 0, the next page is requested.
 */
package com.obnovel.activity.mine;

import android.widget.AbsListView;

final class MyPlayScrollListener implements AbsListView.OnScrollListener
{
	final MyPlayActivity activity;

	MyPlayScrollListener(MyPlayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		if ((firstVisibleItem + visibleItemCount) >= totalItemCount)
			activity.isLoading = true;
		else
			activity.isLoading = false;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if ((activity.isLoading) && (scrollState == 0) && (activity.page > 0))
			activity.loadPage(activity.page);
	}
}
