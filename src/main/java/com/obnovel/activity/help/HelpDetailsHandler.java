/*
 * Applies results posted by the topic details screen's background tasks, keyed by message code.
 * Each case reads the outcome from the task object stored on the activity (load, upload, submit,
 * collect, refresh), so that task must be assigned before its message arrives. Sending a comment
 * with images takes two steps: code 205 stores the uploaded URLs and calls submitComment, whose
 * outcome then comes back as 213 or 214. Every failure code dismisses the loader, where one is
 * shown, and toasts a message.
 */
package com.obnovel.activity.help;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.util.AppUtils;
import com.obnovel.util.DialogUtils;

import java.util.ArrayList;

final class HelpDetailsHandler extends Handler {
	final HelpTopicDetailsActivity activity;
	HelpDetailsHandler(HelpTopicDetailsActivity from) {
		this.activity = from;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
		//主题信息加载成功
		case 100:
			activity.dismissLoading();
			// All loaded fields are copied from the load task before updateTopicView runs, so the
			// redraw sees the new values.
			activity.topicInfo = activity.loadTask.getTopicInfo();
			activity.title = activity.loadTask.getTitle();
			activity.summary = activity.loadTask.getSummary();
			activity.viewCount = activity.loadTask.getViewCount();
			activity.replyCount = activity.loadTask.getReplyCount();
			activity.timeText = activity.loadTask.getTimeText();
			activity.replyTime = activity.loadTask.getUnusedText();
			activity.gridImages = activity.loadTask.getGridImages();
			activity.extraImages = activity.loadTask.getExtraImages();
			activity.collectFlag = activity.loadTask.getCollectFlag();
			activity.topFlag = activity.loadTask.getTopFlag();
			activity.refinedFlag = activity.loadTask.getRefinedFlag();
			activity.imageFlag = activity.loadTask.getImageFlag();
			activity.updateTopicView();
			break;
		//主题信息加载失败
		case 101:
			activity.dismissLoading();
			DialogUtils.showToast(activity.context, "获取数据失败", Toast.LENGTH_SHORT);
			break;
		
		//图片上传成功，提交评论内容
		case 205:
			activity.commentImageUrls = new ArrayList();
			activity.commentImageUrls = activity.uploadTask.getUploadedUrls();
			// The uploaded URLs must be on the activity before submitComment runs; its outcome
			// arrives here as 213 or 214.
			activity.submitComment();
			break;
		//图片上传失败
		case 206:
			activity.dismissLoading();
			DialogUtils.showToast(activity.context, activity.getString(R.string.comment_image_fail), Toast.LENGTH_SHORT);
			break;
			
		//评论或回复发送成功
		case 213:
			activity.dismissLoading();
			activity.markCommentSubmitted();
			AppUtils.hideKeyboard(activity.emojiButton);
			activity.inputPanel.setVisibility(View.GONE);
			activity.imageLayout.removeAllViews();
			activity.imageAdapter.clear();
			activity.imageScroll.setVisibility(View.GONE);
			// Resets the reply target to "0", the same default the item click listener uses for a
			// comment without an id, then clears the typed text, hint and pending images.
			activity.replyToId = "0";
			activity.commentContent = "";
			activity.commentInput.setText("");
			activity.commentInput.setHint("");
			if(activity.imagePaths!=null && activity.imagePaths.size()!=0) {
				activity.imagePaths.clear();
			}
			if(activity.commentImageUrls!=null && activity.commentImageUrls.size()!=0) {
				activity.commentImageUrls.clear();
			}
			
			// Sets the scroll-to-bottom mark before refreshTopic reloads the topic with the new
			// comment.
			activity.markScrollToBottom();
			activity.refreshTopic();
			DialogUtils.showToast(activity.context, activity.submitTask.getResult(), Toast.LENGTH_SHORT);
			break;
		//评论或回复发送失败
		case 214:
			activity.dismissLoading();
			DialogUtils.showToast(activity.context, activity.submitTask.getResult(), Toast.LENGTH_SHORT);
			break;
			
		//贴子收藏成功
		case 223:
			activity.dismissLoading();
			// Success toggles the local collect flag: 0 becomes 1 and the label offers cancelling;
			// any other value becomes 0 and the label offers collecting.
			if(activity.collectFlag==0) {
				activity.collectFlag = 1;
				activity.popupLabel.setText(activity.getString(R.string.cancel_collect));
			} else {
				activity.collectFlag = 0;
				activity.popupLabel.setText(activity.getString(R.string.collect));
			}
			DialogUtils.showToast(activity.context, activity.topicLoadTask.getResult(), Toast.LENGTH_SHORT);
			break;
		//贴子收藏失败
		case 224:
			activity.dismissLoading();
			DialogUtils.showToast(activity.context, activity.topicLoadTask.getResult(), Toast.LENGTH_SHORT);
			break;
			
		//评论信息加载完成
		case 238:
			activity.comments = activity.refreshTask.getComments();
			activity.updateComments();
			break;
		case 239:
			DialogUtils.showToast(activity.context, activity.getString(R.string.down_comment_f), Toast.LENGTH_SHORT);
			break;
			
		//启动可取消加载框
		case 9999:
			// 9999 shows a loading dialog the user can cancel, with the not-connected message.
			activity.showCancelableLoading(activity.getString(R.string.common_toast_net_not_connect));
			break;
		default:
			break;
		}
	}
}
