/*
 * Applies background task results to BabyShowDetailsActivity, switching on msg.what. Each task has
 * a success code and a failure code: details 100/101, comment 213/214, like 220/221, collect
 * 223/224 and comment list 238/239. Code 9999 re-enables sendButton and shows a cancelable loading
 * dialog. Success paths copy data from the task into activity fields and call the activity's
 * static bind or mark helpers. Failure paths dismiss loading and toast the task's message, except
 * 101, which only dismisses loading, and 239, which toasts a string resource.
 */
package com.obnovel.activity.baby;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.util.AppUtils;
import com.obnovel.util.DialogUtils;

final class BabyShowDetailsHandler extends Handler {

	final BabyShowDetailsActivity activity;

	BabyShowDetailsHandler(BabyShowDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// The detail fields are all copied from detailTask before bindShowDetail runs;
			// collectState comes from getLikeStatus, and case 223 later flips it.
			case 100:
				activity.dismissLoading();
				activity.showInfo = activity.detailTask.getShowInfo();
				activity.likeUserList = activity.detailTask.getLikeList();
				activity.likedFlag = activity.detailTask.getLikedFlag();
				activity.collectState = activity.detailTask.getLikeStatus();
				activity.likeCount = activity.detailTask.getLikeCount();
				BabyShowDetailsActivity.bindShowDetail(activity);
				break;
			case 101:
				activity.dismissLoading();
				break;
			// -- 回复评论
			case 213:
				activity.dismissLoading();
				BabyShowDetailsActivity.markCommentSucceeded(activity);
				MyApplication.finishedTasks.add(activity.showId);
				// replyCommentId goes back to "0", the same default
				// BabyShowDetailsReplyItemListener uses, and the reply hint that listener set is
				// cleared.
				activity.replyCommentId = "0";
				activity.commentInput.setText("");
				activity.commentInput.setHint("");
				AppUtils.hideKeyboard(activity.emojiButton);
				activity.emojiLayout.setVisibility(View.GONE);
				// sendButton is re-enabled on both the success and failure paths of a comment.
				activity.sendButton.setEnabled(true);
				activity.loadComments();
				DialogUtils.showToast(activity.context, activity.submitCommentTask.getMessage(), Toast.LENGTH_SHORT);
				break;
			case 214:
				activity.sendButton.setEnabled(true);
				activity.dismissLoading();
				DialogUtils.showToast(activity.context, activity.submitCommentTask.getMessage(), Toast.LENGTH_SHORT);
				break;
			// -- 加赞
			case 220:
				activity.dismissLoading();
				MyApplication.isCrashReportEnabled = true;
				BabyShowDetailsActivity.markLikeSucceeded(activity);
				MyApplication.pendingTasks.add(activity.showId);
				// The like button's image changes locally before the details are reloaded from the
				// server task.
				activity.likeButton.setBackgroundResource(R.drawable.haoll);
				activity.loadShowDetail();
				DialogUtils.showToast(activity.context, activity.likeTask.getMessage(), Toast.LENGTH_SHORT);
				break;
			case 221:
				activity.dismissLoading();
				DialogUtils.showToast(activity.context, activity.likeTask.getMessage(), Toast.LENGTH_SHORT);
				break;
			case 223:
				activity.dismissLoading();
				// Flips collectState locally between 0 and 1, and popupDelete then offers the
				// opposite action.
				if (activity.collectState == 0) {
					activity.collectState = 1;
					activity.popupDelete.setText(activity.getString(R.string.data_baby_show_cancel_like));
				}
				else {
					activity.collectState = 0;
					activity.popupDelete.setText(activity.getString(R.string.data_baby_show_like));
				}
				DialogUtils.showToast(activity.context, activity.collectTask.getMessage(), Toast.LENGTH_SHORT);
				break;
			case 224:
				activity.dismissLoading();
				DialogUtils.showToast(activity.context, activity.collectTask.getMessage(), Toast.LENGTH_SHORT);
				break;
			// -- 评论列表
			case 238:
				// commentList is replaced with the task's result and then bound through the static
				// bindComments helper.
				activity.commentList = activity.commentsTask.getComments();
				BabyShowDetailsActivity.bindComments(activity);
				break;
			case 239:
				// A failed comment-list load only shows a toast; commentList keeps its old value.
				String deleteException = activity.getString(R.string.no_deep_connection);
				DialogUtils.showToast(activity.context, deleteException, Toast.LENGTH_SHORT);
				break;
			case 9999:
				activity.sendButton.setEnabled(true);
				activity.showCancelableLoading(activity.getString(R.string.data_loading));
				break;
		}
	}
}
