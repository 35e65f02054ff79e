/*
 * Asks the server to change the login password by sending the old and new passwords under the
 * "editPassword" action. Code 0 posts an empty 234 and 9999 is forwarded unchanged. Every failure
 * posts 235 with a String in obj: the server's message for a rejected request, or the app's
 * network-failure string when anything throws.
 */
package com.obnovel.net.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.obnovel.R;
import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

import org.json.JSONObject;

/**
 * 
 * 修改登录密码
 * 
 */
public final class EditPasswordTask implements Runnable {

	private Handler handler;
	private Context context;
	private String oldPassword;
	private String newPassword;

	public EditPasswordTask(Handler handler, Context context,
			String oldPassword, String newPassword) {
		this.handler = handler;
		this.context = context;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	@Override
	public final void run() {

		try {

			JSONObject requestBody = new JSONObject();
			requestBody.put("oldPWD", oldPassword);
			requestBody.put("newPWD", newPassword);

			ApiRequest request = new ApiRequest("editPassword",
					requestBody, context);
			ApiResult response = request.send();

			final int CODE = response.getCode();

			if (CODE == 0) {
				handler.sendEmptyMessage(234);
			} else if (CODE == 9999) {
				handler.sendEmptyMessage(9999);
			} else {
				// The reason text travels in obj because this task has no getter for it.
				Message msg = handler.obtainMessage();
				msg.what = 235;
				msg.obj = response.getMessage();
				handler.sendMessage(msg);
			}

		} catch (Exception e) {
			handler.sendMessage(handler.obtainMessage(235, context.getString(R.string.fail_network)));
		}

	}
}
