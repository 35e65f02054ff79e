/*
 * Follows or unfollows a help topic by sending themeId and type to joinHelpTopic. Code 0 sends
 * what 226 with themeId as obj so the receiver knows which topic changed. Code 9999 is forwarded,
 * and any other code or exception sends 227.
 */
package com.obnovel.net.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

/**
 * 关注或取消关注相应的求助主题
 */
public final class JoinHelpTopicTask implements Runnable {

	// 申明上下文
	private Context context;
	// 申明Handler
	private Handler handler;
	// 创建返回信息
	private String message;
	
	// 关注的主题ID
	private String themeId;
	
	// 操作类型
	private int type;
	

	/*
	 * 构造函数
	 */
	
	public JoinHelpTopicTask(Handler handler, Context context,int type,String themeId) {
		this.handler = handler;
		this.context = context;
		this.themeId  = themeId;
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
			params.put("themeId", themeId);
			params.put("type", type);
			
			// 发送请求并得到返回的JSON包
			ApiRequest request = new ApiRequest("joinHelpTopic", params, context);
			ApiResult json = request.send();
			
			// 获取返回的代码
			int code = json.getCode();
			
			// Set for every reply, including 9999; it stays null only when the request itself
			// throws.
			message = json.getMessage();

			// 根据返回的代码来判断执行的结果
			if (code == 0) {
				Message msg = handler.obtainMessage();
				msg.what=226;
				msg.obj=themeId;
				handler.sendMessage(msg);
			} else if (code == 9999) {
				handler.sendEmptyMessage(9999);
			} else {
				// 返回失败信息
				handler.sendEmptyMessage(227);
			}
		} catch (Exception e) {
			// 返回失败信息
			handler.sendEmptyMessage(227);
		}
	}
}
