/*
 * Pull-to-refresh reloads from page 0, and load-more asks for currentPage. The loading flag drops
 * repeat gestures until CommentHandler clears it on any reply.
 */
package com.obnovel.activity.msgCenter;

import com.obnovel.MyApplication;
import com.obnovel.customWidget.xListView.XListViewListener;
import com.obnovel.util.LoadType;

final class CommentRefreshListener implements XListViewListener {
	final FragmentComment fragment;

	CommentRefreshListener(final FragmentComment paramFragmentComment) {
		fragment = paramFragmentComment;
	}
	@Override
	public final void onRefresh() {
		if (!fragment.loading) {
			fragment.loading = true;
			fragment.listView.setRefreshTime(MyApplication.getCurrentTime());
			// Resetting to 0 makes a refresh start from the first page again rather than from
			// where load-more stopped.
			fragment.currentPage = 0;
			fragment.loadData(LoadType.REGET, fragment.currentPage);
		}
	}
	
	@Override
	public final void onLoadMore() {
		if (!fragment.loading) {
			fragment.loading = true;
			fragment.loadData(LoadType.LOAD_MORE, fragment.currentPage);
		}
	}
}
