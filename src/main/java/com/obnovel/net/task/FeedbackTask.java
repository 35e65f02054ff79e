/*
 * Sends the user's feedback text under the "personalFeedback" action and reports only a status:
 * 230 on code 0, 9999 forwarded, 231 for any other code or thrown exception. No reply text or data
 * is kept, so the handler learns only whether the call worked.
 */
package com.obnovel.net.task;

import android.content.Context;
import android.os.Handler;

import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

import org.json.JSONObject;

public final class FeedbackTask implements Runnable {

	private Handler handler;
	private Context context;
	private String content;

	public FeedbackTask(Handler handler, Context context, String content) {
		this.handler = handler;
		this.context = context;
		this.content = content;
	}

	@Override
	public final void run() {

		try {

			JSONObject requestBody = new JSONObject();
			requestBody.put("feedbackContent", content);

			ApiRequest request = new ApiRequest("personalFeedback",
					requestBody, context);
			ApiResult response = request.send();

			final int CODE = response.getCode();

			if (CODE == 0) {
				handler.sendEmptyMessage(230);
			} else if (CODE == 9999) {
				handler.sendEmptyMessage(9999);
			} else {
				handler.sendEmptyMessage(231);
			}

		} catch (Exception e) {
			handler.sendEmptyMessage(231);
		}

	}

}
