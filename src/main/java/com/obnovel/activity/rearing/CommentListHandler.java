/*
 * Applies results from the comment load and post tasks to the comment list screen. Message 100 is
 * a loaded page and 101 a failed load. 213 clears the input and reloads from page 0, while 214
 * only reports the post task's message. 9999 shows the not-connected prompt. The load type stored
 * on commentTask decides whether a page replaces the adapter data or is appended to it.
 */
package com.obnovel.activity.rearing;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.util.AppUtils;
import com.obnovel.util.DialogUtils;
import com.obnovel.util.LoadType;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 评论列表消息处理
 * */
final class CommentListHandler extends Handler {

	final ThemeMemberCommentListActivity activity;

	CommentListHandler(ThemeMemberCommentListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// hasMore is cleared for every message, so CommentListRefreshListener accepts the next
		// gesture; it acts as an in-flight flag rather than a more-pages flag.
		activity.hasMore = false;
		switch (msg.what) {
		case 100:
			activity.pageIndex = activity.commentTask.getNextPage(activity.pageIndex);
			activity.sortKey = activity.commentTask.getSortKey();
			// getNextPage returning -1 means there is no further page, so pull-to-load is turned
			// off; any other value turns it back on.
			if (activity.pageIndex == -1) {
				activity.commentList.setPullLoadEnable(false);
			} else {
				activity.commentList.setPullLoadEnable(true);
			}
			
			// 获取评论
			ArrayList<JSONObject> comments = activity.commentTask.getList();

			// FIRST_GET and REGET replace the adapter data and swap in the empty view when the
			// list is null or has no items; LOAD_MORE appends without that check.
			if (activity.commentTask.getLoadType() == LoadType.FIRST_GET) {
				// 首次请求
				if(comments != null && comments.size() != 0){
					activity.emptyLayout.setVisibility(View.GONE);
					activity.commentList.setVisibility(View.VISIBLE);
				}else{
					activity.commentList.setVisibility(View.GONE);
					activity.emptyLayout.setVisibility(View.VISIBLE);
					activity.emptyImage.setImageResource(R.drawable.comment_empty);
					activity.emptyTitle.setText(activity.getString(R.string.hint_h));
					activity.emptyMessage.setText(activity.getString(R.string.hint_i));
				}
				// Only the first load dismisses the loading dialog; a refresh ends the pull-down
				// header instead.
				activity.dismissLoading();
				activity.commentAdapter.setData(comments);
			} else if (activity.commentTask.getLoadType() == LoadType.REGET) {
				// 刷新请求
				if(comments != null && comments.size() != 0){
					activity.emptyLayout.setVisibility(View.GONE);
					activity.commentList.setVisibility(View.VISIBLE);
				}else{
					activity.commentList.setVisibility(View.GONE);
					activity.emptyLayout.setVisibility(View.VISIBLE);
					activity.emptyImage.setImageResource(R.drawable.comment_empty);
					activity.emptyTitle.setText(activity.getString(R.string.hint_h));
					activity.emptyMessage.setText(activity.getString(R.string.hint_i));
				}
				activity.commentAdapter.setData(comments);
				activity.commentList.stopRefresh();
			} else if (activity.commentTask.getLoadType() == LoadType.LOAD_MORE) {
				// 加载更多请求
				activity.commentAdapter.addData(comments);
				activity.commentList.stopLoadMore();
			}
			break;
		case 101:
			activity.dismissLoading();
			if (activity.commentTask.getLoadType() == LoadType.REGET) {
				activity.commentList.stopRefresh();
			} else if (activity.commentTask.getLoadType() == LoadType.LOAD_MORE) {
				activity.commentList.stopLoadMore();
			}
			break;
		// The input and reply target are reset and the list is reloaded the same way
		// CommentListRefreshListener.onRefresh does it: REGET from page 0 with sort key "0".
		case 213:
			activity.dismissLoading();
			activity.userId = "-1";
			activity.commentInput.setText("");
			activity.commentInput.setHint("");
			activity.pageIndex = 0;
			
			AppUtils.hideKeyboard(activity.emojiToggle);
			activity.emojiContainer.setVisibility(View.GONE);
			// Submit becomes usable again here, after being disabled by CommentClickListener.
			activity.submitButton.setEnabled(true);
			activity.loadComments(LoadType.REGET, activity.pageIndex, "0");
			DialogUtils.showToast(activity.context,
					activity.postTask.getMessage(), Toast.LENGTH_SHORT);
			break;
		case 214:
			activity.submitButton.setEnabled(true);
			activity.dismissLoading();
			DialogUtils.showToast(activity.context,
					activity.postTask.getMessage(), Toast.LENGTH_SHORT);
			break;
		case 9999:
			activity.submitButton.setEnabled(true);
			// This prompt is cancelable; unlike 101, this case does not stop the refresh or
			// load-more header.
			activity.showCancelableLoading(activity
					.getString(R.string.common_toast_net_not_connect));
			break;
		}
	}
}
