/*
 * Scroll listener for the details screen; both callbacks have empty bodies, so attaching it leaves
 * scrolling as it is.
 */
package com.obnovel.activity.help;

import android.widget.AbsListView;

final class HelpDetailsScrollListener implements AbsListView.OnScrollListener {
	final HelpTopicDetailsActivity activity;
	HelpDetailsScrollListener(HelpTopicDetailsActivity from) {
		this.activity = from;
	}
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {}
}
