/*
 * Sends the user's dealType for one invitation to inviteEventsDeal. It reports 218 on code 0, 219
 * on any other code or exception, and forwards 9999. message is taken from the reply only on codes
 * other than 9999. After 9999 or an exception, getMessage returns null, or whatever an earlier run
 * of this same instance stored.
 */
package com.obnovel.net.task;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

/**
 * 处理邀请请求
 */
public final class InviteEventsDealTask implements Runnable {

	// 申明上下文
	private Context context;
	// 申明Handler
	private Handler handler;
	// 创建返回信息
	private String message;
	
	private String inviteId;
	
	// 处理方式
	private int dealType;
	

	/*
	 * 构造函数
	 */
	public InviteEventsDealTask(Handler handler, Context context,int dealType,String inviteId) {
		this.handler = handler;
		this.context = context;
		this.inviteId  = inviteId;
		this.dealType  = dealType;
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
			// 创建JSON参数
			JSONObject params = new JSONObject();
			params.put("inviteId", inviteId);
			params.put("dealType", dealType);
			

			// 发送请求并得到返回的JSON包
			ApiRequest request = new ApiRequest("inviteEventsDeal", params, context);
			ApiResult json = request.send();
			
			// 获取返回的代码
			int code = json.getCode();
			

			// 根据返回的代码来判断执行的结果
			if (code == 0) {
				message = json.getMessage();
				handler.sendEmptyMessage(218);
			} else if (code == 9999) {
				handler.sendEmptyMessage(9999);
			} else {
				// 返回失败信息
				message = json.getMessage();
				handler.sendEmptyMessage(219);
			}
		} catch (Exception e) {
			// No message is set on this path, so the receiver of 219 may find getMessage null.
			handler.sendEmptyMessage(219);
		}
	}
}
