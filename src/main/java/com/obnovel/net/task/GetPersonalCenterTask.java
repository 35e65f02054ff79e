/*
 * Requests personalCenter with no parameters. On code 0 it sends what 100 with the body's
 * personalInfo object as obj, which is null if the body lacks that key. Code 9999 is forwarded,
 * and any other code or exception sends 101 without logging.
 */
package com.obnovel.net.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

/**
 * 获得用户的详细信息
 */
public final class GetPersonalCenterTask implements Runnable {

	// 申明上下文
	private Context context;
	// 申明Handler
	private Handler handler;

	/*
	 * 构造函数
	 */
	public GetPersonalCenterTask(Handler handler, Context context) {
		this.handler = handler;
		this.context = context;

	}

	@Override
	public final void run() {
		try {
			// 发送请求并得到返回的JSON包
			ApiRequest request = new ApiRequest("personalCenter", null, context);
			ApiResult json = request.send();
			

			// 解析
			int code = json.getCode();

			if (code == 0) {

				JSONObject result = json.getBody().optJSONObject("personalInfo");

				Message msg = handler.obtainMessage();
				msg.what = 100;
				msg.obj = result;

				handler.sendMessage(msg);
			} else if (code == 9999) {
				handler.sendEmptyMessage(9999);
			} else {
				handler.sendEmptyMessage(101);
			}

		} catch (Exception e) {
			handler.sendEmptyMessage(101);
		}
	}
}
