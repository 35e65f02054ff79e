/*
 * Starts comment reloads from the list's pull gestures. hasMore serves as a busy flag, which
 * CommentListHandler clears on any message, so a gesture made during a running load is ignored.
 */
package com.obnovel.activity.rearing;

import com.obnovel.MyApplication;
import com.obnovel.customWidget.xListView.XListViewListener;
import com.obnovel.util.LoadType;

/**
 * 评论列表刷新监听
 * */
final class CommentListRefreshListener implements XListViewListener {

	final ThemeMemberCommentListActivity activity;

	CommentListRefreshListener(ThemeMemberCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		if (!activity.hasMore) {
			activity.hasMore = true;
			activity.commentList.setRefreshTime(MyApplication.getCurrentTime());
			activity.pageIndex = 0;
			activity.loadComments(LoadType.REGET, activity.pageIndex, "0");
		}
	}

	@Override
	public final void onLoadMore() {
		if (!activity.hasMore) {
			activity.hasMore = true;
			// Load more continues from the pageIndex and sortKey stored from the last page.
			activity.loadComments(LoadType.LOAD_MORE, activity.pageIndex, activity.sortKey);
		}
	}
}
