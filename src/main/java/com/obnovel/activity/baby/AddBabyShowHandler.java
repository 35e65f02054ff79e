/*
 * Turns background task outcomes, keyed by msg.what, into UI changes on AddBabyShowActivity. When
 * an upload completes (205), the code either goes on to submitShare or fails in the same way as
 * 206. A successful submit (228) clears the draft and finishes the screen, and 229 shows the
 * submit task's message. Each end state re-enables sendButton, which the toolbar's send click
 * disables before checkAndUpload.
 */
package com.obnovel.activity.baby;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.util.DialogUtils;

final class AddBabyShowHandler extends Handler {

	final AddBabyShowActivity activity;

	AddBabyShowHandler(AddBabyShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 205:
				activity.imageUrls = activity.uploadTask.getImageUrls();
				// An upload that yields no URLs is treated as an error, and submitShare is not
				// called.
				if (activity.imageUrls.size() != 0) {
					// sendButton stays disabled on this path; only the later 228 or 229 messages
					// re-enable it.
					activity.submitShare();
				}
				else {
					activity.sendButton.setEnabled(true);
					activity.dismissLoading();
					String msgString = activity.getString(R.string.data_error);
					DialogUtils.showToast(activity.context, msgString, Toast.LENGTH_SHORT);
				}
				break;
			case 206:
				activity.sendButton.setEnabled(true);
				activity.dismissLoading();
				String uploadFail = activity.getString(R.string.data_error);
				DialogUtils.showToast(activity.context, uploadFail, Toast.LENGTH_SHORT);
				break;
			case 228:
				activity.dismissLoading();
				MyApplication.isTestMode = true;
				MyApplication.isNetworkAvailable = true;
				activity.shareText = "";
				activity.createTime = "";
				// The null and size checks guard the clears; the draft text, time and both lists
				// are emptied before finish.
				if (activity.imagePaths != null && activity.imagePaths.size() != 0) {
					activity.imagePaths.clear();
				}
				if (activity.imageUrls != null && activity.imageUrls.size() != 0) {
					activity.imageUrls.clear();
				}
				activity.sendButton.setEnabled(true);
				DialogUtils.showToast(activity.context, activity.submitTask.getMessage(), Toast.LENGTH_SHORT);
				activity.finish();
				break;
			case 229:
				activity.sendButton.setEnabled(true);
				activity.dismissLoading();
				DialogUtils.showToast(activity.context, activity.submitTask.getMessage(), Toast.LENGTH_SHORT);
				break;
			case 9999:
				activity.sendButton.setEnabled(true);
				activity.showCancelableLoading(activity.getString(R.string.data_loading));
				break;
		}
	}
}
