/*
 * Applies member load results to the member list screen. Message 100 stores the next page index
 * and sort key, then replaces or appends adapter items by load type; 101 ends the loading state;
 * 9999 stops both list headers and shows the not-connected prompt.
 */
package com.obnovel.activity.rearing;

import android.os.Handler;
import android.os.Message;

import com.obnovel.R;
import com.obnovel.util.LoadType;

/**
 * 成员列表消息处理
 * */
final class MemberListHandler extends Handler {

	final ThemeMemberListActivity activity;

	MemberListHandler(ThemeMemberListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// Clearing isLoading for every message lets MemberListRefreshListener accept the next
		// gesture.
		activity.isLoading = false;

		switch (msg.what) {
		case 100:
			activity.pageIndex = activity.memberTask
					.getNextPage(activity.pageIndex);
			activity.sortKey = activity.memberTask.getSortKey();
			// -1 from getNextPage means no more pages, so pull-to-load is disabled.
			if (activity.pageIndex == -1) {
				activity.memberList.setPullLoadEnable(false);
			} else {
				activity.memberList.setPullLoadEnable(true);
			}
			// 获取成员
			activity.members = activity.memberTask.getList();

			if (activity.memberTask.getLoadType() == LoadType.FIRST_GET) {
				// 首次请求
				activity.dismissLoading();
				activity.memberAdapter.setItems(activity.members);
			} else if (activity.memberTask.getLoadType() == LoadType.REGET) {
				// 刷新请求
				activity.memberAdapter.setItems(activity.members);
				activity.memberList.stopRefresh();
			} else if (activity.memberTask.getLoadType() == LoadType.LOAD_MORE) {
				// 加载更多请求
				activity.memberAdapter
						.addItems(activity.members);
				activity.memberList.stopLoadMore();
			}
			break;
		case 101:
			activity.dismissLoading();
			if (activity.memberTask.getLoadType() == LoadType.REGET) {
				activity.memberList.stopRefresh();
			} else if (activity.memberTask.getLoadType() == LoadType.LOAD_MORE) {
				activity.memberList.stopLoadMore();
			}
			break;
		case 9999:
			activity.memberList.stopRefresh();
			activity.memberList.stopLoadMore();
			activity.showCancelableLoading(activity
					.getString(R.string.common_toast_net_not_connect));
			break;
		}
	}
}
