/*
 * Handles the outcome codes of the phone login on the main thread. Success sets the login flag,
 * adjusts background services and closes the screen with RESULT_OK. Failure shows the error text
 * carried in msg.obj. Code 9999 shows a cancelable loading dialog.
 */
package com.obnovel.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.service.PushMsgService;
import com.obnovel.service.UploadUserLocationService;
import com.obnovel.util.DialogUtils;

final class LoginHandler extends Handler {
	private final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		/**
		 * 登录成功
		 */
		case 209:
			activity.dismissLoading();
			//登录成功后开启后台服务继续查询
			MyApplication.setLoginFlag(true);
			int msgNotice = MyApplication.getMsgNotice();
			// A notice setting of 0 starts PushMsgService and 1 stops it; any other value leaves
			// it as it is.
			if (msgNotice == 0) {
				activity.startService(new Intent(activity.getApplicationContext(),
						PushMsgService.class));
			} else if (msgNotice == 1) {
				Intent intent = new Intent(activity.getApplicationContext(),
						PushMsgService.class);
				activity.stopService(intent);
			}
			
			Object content = msg.obj;
			DialogUtils.showToast(activity.context, activity.getString(R.string.login_success_prompt), Toast.LENGTH_SHORT);
			//开始上传用户位置
			Intent service = new Intent(activity.context, UploadUserLocationService.class);
			activity.startService(service);
			// The result is set before finish so the calling activity receives RESULT_OK with no
			// data.
			activity.setResult(Activity.RESULT_OK, null);
			activity.finish();
			break;
		/**
		 * 登录失败
		 */
		case 210:
			activity.dismissLoading();
			// obj must be a String here, or the cast fails.
			String error = (String) msg.obj;
			DialogUtils.showToast(activity.context, error, Toast.LENGTH_SHORT);
			break;
		case 9999:
			activity.showCancelableLoading(activity.getString(R.string.loading));
			break;
		default:
			break;
		}

	}

}
