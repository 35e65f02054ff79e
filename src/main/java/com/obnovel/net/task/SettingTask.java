/*
 * Saves three personal settings under the "personalSetting" action, sending msgNotice, babyShow
 * and sharedLocation as the ints the caller passed. Only a status comes back: 232 on code 0, 9999
 * forwarded, and 233 for other codes and for any exception.
 */
package com.obnovel.net.task;

import android.content.Context;
import android.os.Handler;

import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

import org.json.JSONObject;

/**
 * 
 * 个人设置
 * 
 */
public final class SettingTask implements Runnable {

	private Handler handler;
	private Context context;

	private int msgNotice;
	private int babyShow;
	private int sharedLocation;

	public SettingTask(Handler handler, Context context, int msgNotice, int babyShow, int sharedLocation) {
		this.handler = handler;
		this.context = context;

		this.msgNotice = msgNotice;
		this.babyShow = babyShow;
		this.sharedLocation = sharedLocation;
	}

	@Override
	public final void run() {

		try {

			JSONObject requestBody = new JSONObject();
			// This key is always included in the body with a fixed empty value; the caller cannot
			// set it.
			requestBody.put("iosMsgIdentifier", "");
			requestBody.put("msgNotice", msgNotice);
			requestBody.put("babyShow", babyShow);
			requestBody.put("sharedLocation", sharedLocation);

			ApiRequest request = new ApiRequest("personalSetting",
					requestBody, context);
			ApiResult response = request.send();

			final int CODE = response.getCode();

			if (CODE == 0) {
				handler.sendEmptyMessage(232);
			} else if (CODE == 9999) {
				handler.sendEmptyMessage(9999);
			} else {
				handler.sendEmptyMessage(233);
			}

		} catch (Exception e) {
			handler.sendEmptyMessage(233);
		}

	}

}
