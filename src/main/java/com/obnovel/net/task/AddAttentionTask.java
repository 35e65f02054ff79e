/*
 * Sends an addAttention request with a user id and an operation type, then reports the result to
 * the handler. Code 0 sends what 218 with the user id as obj, 9999 is passed through, and any
 * other code or exception sends 219. getMessage returns the server's message. That message is
 * stored before the code is checked, so it can be read after any reply, but it stays null if the
 * request itself threw.
 */
package com.obnovel.net.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

import org.json.JSONObject;

/**
 * 关注或取消关注用户
 */
public final class AddAttentionTask implements Runnable {

	// 申明上下文
	private Context context;
	// 申明Handler
	private Handler handler;
	// 创建返回信息
	private String message;
	
	private String userId;
	
	// 操作类型
	private int type;
	

	/*
	 * 构造函数
	 */
	public AddAttentionTask(Handler handler, Context context,int type,String userId) {
		this.handler = handler;
		this.context = context;
		this.userId  = userId;
		this.type  = type;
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
			params.put("userId", userId);
			params.put("type", type);
			

			// 发送请求并得到返回的JSON包
			ApiRequest request = new ApiRequest("addAttention", params, context);
			ApiResult json = request.send();
			
			// 获取返回的代码
			int code = json.getCode();
			
			message = json.getMessage();

			// 根据返回的代码来判断执行的结果
			if (code == 0) {
				Message msg = handler.obtainMessage();
				msg.what=218;
				// The id travels back in obj so the receiver of 218 knows which user the reply
				// refers to.
				msg.obj=userId;
				handler.sendMessage(msg);
			} else if (code == 9999) {
				handler.sendEmptyMessage(9999);
			} else {
				handler.sendEmptyMessage(219);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(219);
		}
	}
}
