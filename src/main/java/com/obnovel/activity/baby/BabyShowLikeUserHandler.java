/*
 * Handles messages for the like-user screen: 100 hides the loading dialog and fills the user
 * adapter from the task's users, 101 only hides the loading dialog, and 9999 shows a cancelable
 * loading dialog with the no-connection text.
 */
package com.obnovel.activity.baby;

import android.os.Handler;
import android.os.Message;

import com.obnovel.R;

final class BabyShowLikeUserHandler extends Handler {
	final BabyShowLikeUserActivity activity;
	
	BabyShowLikeUserHandler(BabyShowLikeUserActivity babyShowLikeUserActivity) {
		this.activity = babyShowLikeUserActivity;
	}
	
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		
		case 100:
			this.activity.dismissLoading();
			this.activity.userAdapter.setItems(this.activity.likeUsersTask.getUsers());
			break;
		
		case 101:
			this.activity.dismissLoading();
			break;
		
		case 9999:
			BabyShowLikeUserActivity likeUserActivity = this.activity;
			String text = this.activity.getString(R.string.common_toast_net_not_connect);
			likeUserActivity.showCancelableLoading(text);
			break;
		}
	}
}
