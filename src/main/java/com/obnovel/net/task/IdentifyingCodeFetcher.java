/*
 * Asks the "getIdentifyingCode" API to act on a mobile number with a given type, and keeps the
 * server's message text. run sends the request on the calling thread and reports through empty
 * handler messages: 201 for server code 0, 9999 for 9999, and 202 for other codes or any
 * exception. getMessage and getResultMessage both return the same stored text.
 */
package com.obnovel.net.task;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

public final class IdentifyingCodeFetcher implements Runnable {

	private String message;
	private Handler handler;
	private Context context;
	private String userMobile;
	private int codeType;

	public IdentifyingCodeFetcher(Handler handler, Context context,
			String userMobile, int codeType) {
		this.handler = handler;
		this.context = context;
		this.userMobile = userMobile;
		this.codeType = codeType;
	}

	public final String getMessage() {
		return message;
	}

	public final String getResultMessage() {
		return message;
	}

	@Override
	public final void run() {
		try {
			JSONObject requestBody = new JSONObject();
			requestBody.put("userMobile", userMobile);
			requestBody.put("type", codeType);
			ApiRequest apiRequest = new ApiRequest("getIdentifyingCode",
					requestBody, context);
			ApiResult apiResult = apiRequest.send();
			int errorCode = apiResult.getCode();
			// The message is stored before the code check, so the text of a failure reply can also
			// be read. If an exception is thrown first, the field keeps its earlier value, which
			// is null on a new instance.
			message = apiResult.getMessage();
			if (errorCode == 0) {
				handler.sendEmptyMessage(201);
			} else if (errorCode == 9999) {
				handler.sendEmptyMessage(9999);
			} else {
				handler.sendEmptyMessage(202);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(202);
		}
	}

}
