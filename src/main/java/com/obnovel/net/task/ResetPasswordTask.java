/*
 * Submits a mobile number, a verification code and a new password to forgetPassword, and reports
 * to a Handler: 211 on result code 0, 9999 for 9999, and 212 for other codes or any exception.
 * When the server answers with code 0 or a code other than 9999, its message is stored in result
 * before 211 or 212 is posted.
 */
package com.obnovel.net.task;

import android.content.Context;
import android.os.Handler;

import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

import org.json.JSONObject;

/**
 * 忘记密码任务
 */
public final class ResetPasswordTask implements Runnable {

	private String tag = "LoginInvokeItem";

	private Handler handler;

	private Context context;

	private String mobile;

	private String code;

	/**
	 * Holds the server message; it stays null after a 9999 result or an exception.
	 */
	private String result;

	private String password;

	public ResetPasswordTask(Handler _handler, Context context, String mobile, String code, String password) {

		this.handler = _handler;

		this.context = context;

		this.code = code;

		this.mobile = mobile;

		this.password = password;
	}

	public final String getResult() {
		return this.result;
	}

	@Override
	public final void run() {

		try {

			JSONObject json = new JSONObject();

			json.put("userMobile", this.mobile);
			json.put("identifyingCode", this.code);
			json.put("userPassword", this.password);

			ApiRequest request = new ApiRequest("forgetPassword", json, this.context);

			ApiResult apiResult = request.send();

			// 结果代码
			int resultCode = apiResult.getCode();

			if (resultCode == 0) {

				this.result = apiResult.getMessage();

				this.handler.sendEmptyMessage(211);
			} else if (resultCode == 9999) {
				this.handler.sendEmptyMessage(9999);
			} else {
				this.result = apiResult.getMessage();

				this.handler.sendEmptyMessage(212);
			}

		} catch (Exception e) {
			// result is not set on this path, so a 212 caused by an exception carries no message.
			this.handler.sendEmptyMessage(212);
		}
	}

}
