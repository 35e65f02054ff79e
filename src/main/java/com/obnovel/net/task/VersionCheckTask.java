/*
 * Asks the checkVersion endpoint whether an update exists and maps the reply's upIndex to a
 * Handler message. An upIndex of 0 posts 9000 with upContent; 1 or 2 posts 9001 or 9002 with
 * updateUrl and upContent. 9007 is posted when upIndex is not 0 and the url is missing, or when
 * the result code is neither 0 nor 9999. run is synchronized, so concurrent calls on one instance
 * take turns.
 */
package com.obnovel.net.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class VersionCheckTask implements Runnable {

	// 消息循环器
	private Handler handler;

	// 上下文
	private Context context;

	/**
	 * @param mHandler
	 *            消息循环器
	 * @param ctx
	 *            上下文
	 */
	public VersionCheckTask(Handler mHandler, Context ctx) {

		this.handler = mHandler;

		this.context = ctx;
	}

	@Override
	public final synchronized void run() {

		JSONObject json = new JSONObject();

		// The request has no parameters, and nothing in run catches an exception from building or
		// sending it, so such an exception leaves run without posting any message.
		ApiRequest request = new ApiRequest("checkVersion", json, this.context);

		ApiResult result = request.send();

		// 结果代码
		int resultCode = result.getCode();

		// 结果内容
		JSONObject resultMsg = result.getBody();

		if (resultCode == 0) { // success
			int upIndex = resultMsg.optInt("upIndex", -1);

			if (upIndex == 0) {
				try {
					JSONObject body = new JSONObject();

					body.put("upContent", resultMsg.optString("upContent", ""));

					Message msg = handler.obtainMessage();
					msg.what = 9000;
					msg.obj = body;
					handler.sendMessage(msg);
				} catch (final Exception e) {
					e.printStackTrace();
				}
			} else {
				// Example: a missing upIndex becomes -1 and reaches this point; with no url key,
				// 9007 is posted, and with a url, none of the branches below matches and no
				// message is sent.
				String updateUrl = resultMsg.optString("url", null);

				if (updateUrl == null) {
					this.handler.sendEmptyMessage(9007);
				} else {
					if (upIndex == 1) {
						try {
							JSONObject body = new JSONObject();

							body.put("updateUrl", updateUrl);

							body.put("upContent", resultMsg.optString("upContent", ""));

							Message msg = handler.obtainMessage();
							msg.what = 9001;
							msg.obj = body;
							handler.sendMessage(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else if (upIndex == 2) {
						try {
							JSONObject body = new JSONObject();

							body.put("updateUrl", updateUrl);

							body.put("upContent", resultMsg.optString("upContent", ""));

							Message msg = handler.obtainMessage();
							msg.what = 9002;
							msg.obj = body;
							handler.sendMessage(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} else if (resultCode == 9999) {
			this.handler.sendEmptyMessage(9999);
		} else {
			this.handler.sendEmptyMessage(9007);
		}

	}

}
