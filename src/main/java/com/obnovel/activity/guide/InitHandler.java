/*
 * Main-thread message handler for the info screen. It shows or dismisses the loading dialog
 * according to the message code, and for code 102 it moves on to HomeActivity.
 */
package com.obnovel.activity.guide;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.home.HomeActivity;
import com.obnovel.util.DialogUtils;

final class InitHandler extends Handler {
	final InitializationInfoActivity activity;
	InitHandler(InitializationInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only codes 102, 103 and 9999 are handled; any other code does nothing.
	 */
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			// Code 102 starts HomeActivity and closes this screen. Code 103 only shows a network
			// toast and stays. Code 9999 shows a cancelable loading dialog.
			case 102:
				activity.dismissLoading();
				Intent intent = new Intent(activity.context, HomeActivity.class);
				activity.startActivity(intent);
				activity.finish();
				break;
			case 103:
				activity.dismissLoading();
				DialogUtils.showToast(activity.context, activity.getString(R.string.network_problem), Toast.LENGTH_SHORT);
				break;
			case 9999:
				activity.showCancelableLoading(activity.getString(R.string.upload_data));
				break;
			default:
				break;
		}
	}
}
