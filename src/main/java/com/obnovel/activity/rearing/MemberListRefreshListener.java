/*
 * Starts member reloads from the list's pull gestures, guarded by isLoading so that a gesture made
 * while a load runs does nothing until MemberListHandler clears the flag.
 */
package com.obnovel.activity.rearing;

import com.obnovel.MyApplication;
import com.obnovel.customWidget.xListView.XListViewListener;
import com.obnovel.util.LoadType;

/**
 * 成员列表刷新监听
 * */
final class MemberListRefreshListener implements XListViewListener {

	final ThemeMemberListActivity activity;

	MemberListRefreshListener(ThemeMemberListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		if (!activity.isLoading) {
			activity.isLoading = true;
			activity.memberList.setRefreshTime(MyApplication.getCurrentTime());
			activity.pageIndex = 0;
			// Refresh restarts at page 0 with sort key "0"; load more reuses the stored page and
			// key.
			activity.loadMembers(LoadType.REGET, activity.pageIndex, "0");
		}
	}

	@Override
	public final void onLoadMore() {
		if (!activity.isLoading) {
			activity.isLoading = true;
			activity.loadMembers(LoadType.LOAD_MORE, activity.pageIndex, activity.sortKey);
		}
	}
}
