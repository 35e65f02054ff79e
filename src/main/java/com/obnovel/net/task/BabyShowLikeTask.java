/*
 * Sends a like for one baby show under the "submitBabyShowLike" action and reports to the Handler:
 * 220 for code 0, 9999 unchanged, 221 for other codes or any exception. The server's message is
 * kept for getMessage only when a code other than 9999 came back.
 */
package com.obnovel.net.task;

import android.content.Context;
import android.os.Handler;

import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

import org.json.JSONObject;

public final class BabyShowLikeTask implements Runnable {

	private String result;

	private Handler handler;
	private Context context;
	private String showId;
	/**
	 * Set to 0 in the constructor and sent as the "type" field; no member here changes it.
	 */
	private int type;

	public BabyShowLikeTask(Handler handler, Context context,
			String showId) {
		this.handler = handler;
		this.context = context;

		this.showId = showId;
		type = 0;
	}

	public final String getMessage() {
		return result;
	}

	@Override
	public final void run() {

		try {

			JSONObject requestBody = new JSONObject();
			requestBody.put("showId", showId);
			requestBody.put("type", type);

			ApiRequest request = new ApiRequest("submitBabyShowLike",
					requestBody, context);

			ApiResult response = request.send();

			final int CODE = response.getCode();

			if (CODE == 0) {
				result = response.getMessage();
				handler.sendEmptyMessage(220);
			} else if (CODE == 9999) {
				handler.sendEmptyMessage(9999);
			} else {
				result = response.getMessage();
				handler.sendEmptyMessage(221);
			}

		} catch (Exception e) {
			handler.sendEmptyMessage(221);
		}

	}

}
