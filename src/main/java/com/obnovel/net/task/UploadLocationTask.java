/*
 * Sends the device's longitude and latitude under the "uploadUserLocation" action without any
 * Handler, so no outcome is signalled to callers. The server message is stored in result for every
 * reply except code 9999, and exceptions are caught and dropped.
 */
package com.obnovel.net.task;

import android.content.Context;

import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

import org.json.JSONObject;

/**
 * 
 * 上传位置
 * 
 */
public final class UploadLocationTask implements Runnable {

	private Context context;
	private double longitude;
	private double latitude;

	private String result;

	public UploadLocationTask(Context context, double longitude, double latitude) {
		this.context = context;
		this.longitude = longitude;
		this.latitude = latitude;
	}

	@Override
	public final void run() {

		try {

			JSONObject requestBody = new JSONObject();
			// A NaN or infinite coordinate makes put throw JSONException; the empty catch then
			// swallows it and nothing is sent.
			requestBody.put("longitude", longitude);
			requestBody.put("latitude", latitude);

			ApiRequest request = new ApiRequest("uploadUserLocation",
					requestBody, context);
			ApiResult response = request.send();

			final int CODE = response.getCode();

			if (CODE == 0) {
				result = response.getMessage();
			} else if (CODE == 9999) {
				//静默处理
			} else {
				result = response.getMessage();
			}

		} catch (Exception e) {
		}

	}

}
