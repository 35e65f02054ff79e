/*
 * Saves edited profile data under the "personalEditUserInfo" action. On code 0 the same JSONObject
 * that was sent is written into MyApplication before 236 is posted, so the local copy matches what
 * the server accepted. 9999 passes through; other codes or exceptions post 237.
 */
package com.obnovel.net.task;

import android.content.Context;
import android.os.Handler;

import com.obnovel.MyApplication;
import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

import org.json.JSONObject;

public final class EditUserInfoTask implements Runnable {

	private Handler handler;
	private Context context;
	private JSONObject userInfo;

	public EditUserInfoTask(Handler handler, Context context,
			JSONObject userInfo) {
		this.handler = handler;
		this.context = context;
		this.userInfo = userInfo;
	}

	@Override
	public final void run() {

		try {

			JSONObject requestBody = new JSONObject();
			requestBody.put("userInfo", userInfo);

			ApiRequest request = new ApiRequest("personalEditUserInfo",
					requestBody, context);
			ApiResult response = request.send();

			final int CODE = response.getCode();

			if (CODE == 0) {
				// Stores the request's userInfo, not anything taken from the reply body.
				MyApplication.setUserInfoMessage(userInfo);// 覆盖信息
				handler.sendEmptyMessage(236);
			} else if (CODE == 9999) {
				handler.sendEmptyMessage(9999);
			} else {
				handler.sendEmptyMessage(237);
			}

		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(237);
		}

	}

}
