/*
 * Sends a new baby show to the server under the "addBabyShow" action and reports the outcome to
 * the Handler as an empty message. Code 0 posts 228, 9999 is forwarded unchanged, and any other
 * code or thrown exception posts 229; the server's text is kept for getMessage.
 */
package com.obnovel.net.task;

import android.content.Context;
import android.os.Handler;

import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

import org.json.JSONObject;

public final class AddBabyShowTask implements Runnable {

	/**
	 * Null until a reply with a code other than 9999 arrives; it stays null after a 9999 reply or
	 * an exception.
	 */
	private String result;// 提示信息

	private Handler handler;
	private Context context;
	private JSONObject showDetail;

	public AddBabyShowTask(Handler handler, Context context,
			JSONObject showDetail) {
		this.handler = handler;
		this.context = context;

		this.showDetail = showDetail;
	}

	public final String getMessage() {
		return result;
	}

	@Override
	public final void run() {

		try {

			JSONObject requestBody = new JSONObject();
			requestBody.put("showDetail", showDetail);

			ApiRequest request = new ApiRequest("addBabyShow",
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
