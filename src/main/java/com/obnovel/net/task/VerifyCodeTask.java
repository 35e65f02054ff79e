package com.obnovel.net.task;

import android.content.Context;
import android.os.Handler;

import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

import org.json.JSONObject;

/**
 * 验证码检测任务
 */
public final class VerifyCodeTask implements Runnable {

	private Handler handler;

	private Context context;

	// 手机号码
	private String mobile;

	// 验证码
	private String code;

	// 返回的Token
	private String token;

	public VerifyCodeTask(Handler _handler, Context context, String mobile, String code) {

		this.handler = _handler;

		this.context = context;

		this.mobile = mobile;

		this.code = code;
	}

	public final String getResultMessage() {
		return this.token;
	}

	/**
	 * Sends "checkIdentifyingCode" and posts one message: 203 on code 0, 9999 passed through
	 * unchanged, 204 for any other code.
	 */
	@Override
	public final void run() {

		try {

			JSONObject json = new JSONObject();

			json.put("userMobile", this.mobile);
			json.put("identifyingCode", this.code);

			ApiRequest request = new ApiRequest("checkIdentifyingCode", json, this.context);

			ApiResult result = request.send();

			// 结果代码
			int resultCode = result.getCode();

			// 结果消息
			String resultMsg = result.getMessage();

			// Assigned before the message is posted and for every result code, so after a failure
			// getResultMessage returns the failure message instead of a token.
			this.token = resultMsg;

			if (resultCode == 0) {
				this.handler.sendEmptyMessage(203);

			} else if (resultCode == 9999) {
				this.handler.sendEmptyMessage(9999);
			} else {
				this.handler.sendEmptyMessage(204);

			}

		} catch (final Exception e) {
			this.handler.sendEmptyMessage(204);
		}
	}

}
