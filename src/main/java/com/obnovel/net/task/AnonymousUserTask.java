/*
 * Registers an anonymous user by sending the user info and liked ids under the
 * "anonymousUserSetting" action, then signals the Handler. On code 0 it stores the returned
 * anonymous user id in MyApplication and marks the first run done, and only then posts 102. 9999
 * is forwarded unchanged; other codes or exceptions post 103.
 */
package com.obnovel.net.task;

import android.content.Context;
import android.os.Handler;

import com.obnovel.MyApplication;
import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 匿名用户
 * 
 */
public final class AnonymousUserTask implements Runnable {

	private Handler handler;
	private Context context;

	private JSONObject userInfo;
	private JSONArray likeGangIds;

	public AnonymousUserTask(Handler handler, Context context,
			JSONObject userInfo, JSONArray likeGangIds) {
		this.handler = handler;
		this.context = context;
		this.userInfo = userInfo;
		this.likeGangIds = likeGangIds;
	}

	@Override
	public final void run() {

		try {

			// The two values sit one level down, so the body has the form {"anonymousUser":
			// {"userInfo": ..., "likeGangId": ...}}.
			JSONObject requestBody1 = new JSONObject();
			requestBody1.put("userInfo", userInfo);
			requestBody1.put("likeGangId", likeGangIds);

			JSONObject requestBody = new JSONObject();
			requestBody.put("anonymousUser", requestBody1);

			ApiRequest request = new ApiRequest(
					"anonymousUserSetting", requestBody, context);
			ApiResult response = request.send();

			final int CODE = response.getCode();

			if (CODE == 0) {
				// A reply without "anonymousUserId" yields the empty string, which is still saved
				// and still marks the first run done.
				MyApplication.userId = response.getBody().optString(
						"anonymousUserId", "");
				MyApplication.setAnonymousUserId(MyApplication.userId);
				MyApplication.markFirstInDone();
				handler.sendEmptyMessage(102);
			} else if (CODE == 9999) {
				handler.sendEmptyMessage(9999);
			} else {
				handler.sendEmptyMessage(103);
			}

		} catch (Exception e) {
			handler.sendEmptyMessage(103);
		}

	}

}
