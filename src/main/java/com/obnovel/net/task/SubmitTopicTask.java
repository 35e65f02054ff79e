/*
 * Submits a new topic under a theme through the "submitTopic" action, sending themeId and
 * topicDetail side by side. The Handler gets 228 for code 0, 9999 as is, and 229 for other codes
 * or any exception. The server text read through getResult is set for every reply except 9999 and
 * stays null after an exception.
 */
package com.obnovel.net.task;

import android.content.Context;
import android.os.Handler;

import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

import org.json.JSONObject;

public final class SubmitTopicTask implements Runnable {

	private String result;// 提示信息

	private Handler handler;
	private Context context;
	private String themeId;
	private JSONObject topicDetail;

	public SubmitTopicTask(Handler handler, Context context,
			String themeId, JSONObject topicDetail) {
		this.handler = handler;
		this.context = context;

		this.themeId = themeId;
		this.topicDetail = topicDetail;
	}

	public final String getResult() {
		return result;
	}

	@Override
	public final void run() {

		try {

			JSONObject requestBody = new JSONObject();
			requestBody.put("themeId", themeId);
			requestBody.put("topicDetail", topicDetail);

			ApiRequest request = new ApiRequest("submitTopic",
					requestBody, context);

			ApiResult response = request.send();

			final int CODE = response.getCode();

			if (CODE == 0) {
				result = response.getMessage();
				handler.sendEmptyMessage(228);
			} else if (CODE == 9999) {
				handler.sendEmptyMessage(9999);
			} else {
				result = response.getMessage();
				handler.sendEmptyMessage(229);
			}

		} catch (Exception e) {
			handler.sendEmptyMessage(229);
		}

	}

}
