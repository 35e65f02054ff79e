/*
 * Loads the personal-centre data set under the "personalShowCollect" action and hands it straight
 * to the Handler. On code 0 the "personalInfo" object travels in obj of message 100 and is not
 * kept in the task. 9999 is forwarded; other codes or exceptions post 101.
 */
package com.obnovel.net.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

import org.json.JSONObject;

/**
 * 
 * 个人中心数据集合
 * 
 */
public final class ShowCollectTask implements Runnable {

	private Handler handler;
	private Context context;

	public ShowCollectTask(Handler handler, Context context) {
		this.handler = handler;
		this.context = context;
	}

	@Override
	public final void run() {

		try {

			ApiRequest request = new ApiRequest("personalShowCollect",
					null, context);
			ApiResult response = request.send();

			final int CODE = response.getCode();

			if (CODE == 0) {
				// optJSONObject gives null when the key is missing, so message 100 can carry a
				// null obj.
				JSONObject responseObj = response.getBody().optJSONObject(
						"personalInfo");
				Message msg = handler.obtainMessage();
				msg.what = 100;
				msg.obj = responseObj;
				handler.sendMessage(msg);
			} else if (CODE == 9999) {
				handler.sendEmptyMessage(9999);
			} else {
				handler.sendEmptyMessage(101);
			}

		} catch (Exception e) {
			handler.sendEmptyMessage(101);
		}
	}

}
