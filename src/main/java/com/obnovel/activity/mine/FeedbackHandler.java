/*
 * Handler for FeedbackActivity, created in its onCreate, that maps task messages to UI changes.
 * 9999 shows a cancelable loading dialog. 230 closes it, toasts success and finishes the activity.
 * 231 closes it and toasts failure while leaving the screen open, so the text can be sent again.
 */
package com.obnovel.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.util.DialogUtils;

final class FeedbackHandler extends Handler {

	final FeedbackActivity activity;

	FeedbackHandler(FeedbackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 9999:
			activity.showCancelableLoading(activity.getString(R.string.is_commit_data));
			break;
		case 230:
			activity.dismissLoading();
			DialogUtils.showToast(activity.context, activity.getString(R.string.data_submit_success), Toast.LENGTH_SHORT);
			activity.finish();
			break;
		case 231:
			activity.dismissLoading();
			DialogUtils.showToast(activity.context, activity.getString(R.string.data_submit_fail), Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}
}
