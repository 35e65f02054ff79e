/*
 * Adds or changes a favourite under the "personalSaveCollect" action, sending collectId, action
 * and type exactly as given. On code 0 it posts 223 with the collectId in obj, so the handler can
 * tell which item was saved. 9999 is forwarded; other codes or exceptions post 224.
 */
package com.obnovel.net.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

import org.json.JSONObject;

/**
 * 保存收藏
 * 
 * 
 */
public final class SaveCollectTask implements Runnable {

	private String result;// 信息内容

	private Handler handler;
	private Context context;

	private String collectId;// 收藏的ID
	private int action;
	private int type;

	public SaveCollectTask(Handler handler, Context context, String collectId, int type, int action) {
		this.handler = handler;
		this.context = context;

		this.collectId = collectId;
		this.type = type;
		this.action = action;

	}

	/**
	 * getResult and getMessage return the same field.
	 */
	public final String getResult() {
		return result;
	}

	public final String getMessage() {
		return result;
	}

	@Override
	public final void run() {

		try {

			JSONObject requestBody = new JSONObject();
			requestBody.put("collectId", collectId);
			requestBody.put("action", action);
			requestBody.put("type", type);

			ApiRequest request = new ApiRequest("personalSaveCollect",
					requestBody, context);
			ApiResult response = request.send();

			final int CODE = response.getCode();
			// Stored before the code is checked, so the text is kept for every reply, including
			// 9999; it stays null when the request throws before a reply.
			result = response.getMessage();

			if (CODE == 0) {
				Message msg = handler.obtainMessage();
				msg.what = 223;
				msg.obj = collectId;
				handler.sendMessage(msg);
			} else if (CODE == 9999) {
				handler.sendEmptyMessage(9999);
			} else {
				handler.sendEmptyMessage(224);
			}

		} catch (Exception e) {
			handler.sendEmptyMessage(224);
		}

	}

}
