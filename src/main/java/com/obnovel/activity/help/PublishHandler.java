/*
 * Applies background results of the publish screen by message code. 205 stores the uploaded URLs
 * and calls submitTopic, whose outcome comes back as 228 or 229. Codes 206, 229 and 9999 drop the
 * placeholder from the image list, refresh the grid and re-enable the publish button so the user
 * can try again.
 */
package com.obnovel.activity.help;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.util.DialogUtils;

import java.util.ArrayList;

//Handler主要是用来处理中线程传进来的消息
final class PublishHandler extends Handler {
	final HelpTopicPublishActivity activity;
	PublishHandler(HelpTopicPublishActivity from) {
		this.activity = from;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
		//图片上传成功，提交帖子内容
		case 205:
			activity.uploadedImageUrls = new ArrayList();
			activity.uploadedImageUrls = activity.imageUploadTask.getUploadedUrls();
			activity.submitTopic();
			break;
		//图片上传失败
		case 206:
			// The string is built the same way as the activity's placeholder, so remove matches it
			// by equality; when it is absent nothing changes.
			activity.imagePaths.remove("drawable://" + R.drawable.add_item_icon);
			activity.imageAdapter.setImages(activity.imagePaths);
			activity.publishButton.setEnabled(true);
			activity.dismissLoading();
			DialogUtils.showToast(activity.context, activity.getString(R.string.comment_image_fail), Toast.LENGTH_SHORT);
			break;
			
		//发帖成功
		case 228:
			activity.dismissLoading();
			// Sets the global update flag, clears the draft and uploaded URLs, then finishes with
			// RESULT_OK.
			MyApplication.isUpdateRequired = true;
			activity.topicTitle = "";
			activity.topicContent = "";
			if(activity.imagePaths!=null && activity.imagePaths.size()!=0) activity.imagePaths.clear();
			if(activity.uploadedImageUrls!=null && activity.uploadedImageUrls.size()!=0) activity.uploadedImageUrls.clear();
			activity.publishButton.setEnabled(true);
			DialogUtils.showToast(activity.context, activity.publishTask.getResult(), Toast.LENGTH_SHORT);
			activity.finishWithResult();
			break;
		//发帖失败
		case 229:
			activity.imagePaths.remove("drawable://" + R.drawable.add_item_icon);
			activity.imageAdapter.setImages(activity.imagePaths);
			activity.publishButton.setEnabled(true);
			activity.dismissLoading();
			DialogUtils.showToast(activity.context, activity.publishTask.getResult(), Toast.LENGTH_SHORT);
			break;
			
		//启动可取消加载框
		case 9999:
			activity.imagePaths.remove("drawable://" + R.drawable.add_item_icon);
			activity.imageAdapter.setImages(activity.imagePaths);
			activity.publishButton.setEnabled(true);
			// Shows a cancelable loading dialog with the not-connected message.
			activity.showCancelableLoading(activity.getString(R.string.common_toast_net_not_connect));
			break;
		default:
			break;
		}
	}
}
