/*
 * Requests getPersonalSetting with no parameters. On code 0 it sends what 100 with the body's
 * personalSetting object as obj, which is null if that key is absent. Code 9999 is forwarded, and
 * any other code or exception sends 101 without logging the error.
 */
package com.obnovel.net.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

import org.json.JSONObject;

/**
 * 请求服务器获取用户的个人设置
 */
public final class GetPersonalSettingTask implements Runnable {

	// 申明上下文
	private Context context;
	// 申明Handler
	private Handler handler;

	/*
	 * 构造函数
	 */
	public GetPersonalSettingTask(Handler handler, Context context) {
		this.handler = handler;
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			// 发送请求并得到返回的JSON包
			ApiRequest request = new ApiRequest("getPersonalSetting", null, context);
			ApiResult json = request.send();

			// 获取返回的代码
			int code = json.getCode();

			// 根据返回的代码来判断执行的结果
			if (code == 0) {
				JSONObject result = json.getBody().optJSONObject("personalSetting");
				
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
