/*
 * Posts a JSON object built by the caller to inviteUserPlay as it is, adding nothing. It signals
 * 215 on code 0, 216 on any other code or exception, and forwards 9999. The server message is kept
 * for getMessage only on code 0 and on other codes except 9999.
 */
package com.obnovel.net.task;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

/**
 * 请求服务器发送邀请
 */
public final class InviteUserPlayTask implements Runnable {

	// 申明上下文
	private Context context;
	// 申明Handler
	private Handler handler;
	// 创建返回信息
	private String message;
	
	// json内容
	private JSONObject params;
	

	/*
	 * 构造函数
	 */
	public InviteUserPlayTask(Handler handler, Context context,JSONObject params) {
		this.handler = handler;
		this.context = context;
		// Stored by reference, so changes the caller makes before run executes are sent as well.
		this.params  = params;
	}
	
	/*
	 * 返回信息
	 */
	public final String getMessage() {
		return message;
	}

	@Override
	public final void run() {
		try {
			
			// 发送请求并得到返回的JSON包
			ApiRequest request = new ApiRequest("inviteUserPlay", params, context);
			ApiResult json = request.send();
			
			// 获取返回的代码
			int code = json.getCode();
			

			// 根据返回的代码来判断执行的结果
			if (code == 0) {
				message = json.getMessage();
				handler.sendEmptyMessage(215);
			} else if (code == 9999) {
				handler.sendEmptyMessage(9999);
			} else {
				// 返回失败信息
				message = json.getMessage();
				handler.sendEmptyMessage(216);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(216);
		}
	}
}
