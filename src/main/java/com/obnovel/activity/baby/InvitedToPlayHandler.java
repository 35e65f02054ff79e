/*
 * Handles invite results on the UI thread and re-enables the submit view in each handled case.
 * Message 215 hides the loading dialog, toasts the task's message and finishes the screen, and 216
 * does the same without finishing. Message 9999 shows a cancelable loading dialog with the
 * no-connection text.
 */
package com.obnovel.activity.baby;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.util.DialogUtils;

final class InvitedToPlayHandler extends Handler {
	final InvitedToPlayActivity activity;
	
	InvitedToPlayHandler(InvitedToPlayActivity invitedToPlayActivity) {
		this.activity = invitedToPlayActivity;
	}
	
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		
		case 9999:
			this.activity.submitView.setEnabled(true);
			String text = this.activity.getString(R.string.common_toast_net_not_connect);
			this.activity.showCancelableLoading(text);
			break;
		
		case 215:
			this.activity.submitView.setEnabled(true);
			this.activity.dismissLoading();
			DialogUtils.showToast(this.activity.context, this.activity.inviteTask.getMessage(), Toast.LENGTH_SHORT);
			this.activity.finish();
			break;
		
		case 216:
			this.activity.submitView.setEnabled(true);
			this.activity.dismissLoading();
			DialogUtils.showToast(this.activity.context, this.activity.inviteTask.getMessage(), Toast.LENGTH_SHORT);
			break;
		}
	}
}
