/*
 * Logs in with a mobile number and password through the login request, with type always 0. On code
 * 0 it stores the returned userInfo and personalSetting in MyApplication, sets the user type to 1
 * and sends 209 with the server message as obj. Other codes send 210 with that message, 9999 is
 * forwarded, and any exception sends 210 with a localized network-failure string.
 */
package com.obnovel.net.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

import org.json.JSONObject;

/**
 * 请求服务器获取用户登陆信息
 */
public final class LoginTask implements Runnable {

	// 申明上下文
	private Context context;
	// 申明Handler
	private Handler handler;

	// 日志
	@SuppressWarnings("unused")
	private String tag = "LoginInvokeItem";
	// 登录方式
	private int type;
	// 用户名
	private String userMobile;
	// 用户密码
	private String userPassword;

	/*
	 * 构造函数
	 */
	public LoginTask(Handler handler, Context context,String username, String password) {
		this.handler = handler;
		this.context = context;
		// Fixed at 0; this constructor offers no other login type.
		this.type = 0;
		userMobile = username;
		userPassword = password;
	}

	@Override
	public final void run() {
		try {
			// 创建JSON参数
			JSONObject params = new JSONObject();
			params.put("type", type);

			params.put("userMobile", userMobile);
			params.put("userPassword", userPassword);

			// 发送请求并得到返回的JSON包
			ApiRequest request = new ApiRequest("login", params, context);
			ApiResult json = request.send();

			// 获取返回的代码
			int code = json.getCode();

			// 创建消息
			Message msg = handler.obtainMessage();
			// Attached once here and reused by both the 209 and the 210 branch.
			msg.obj = json.getMessage();

			// 根据返回的代码来判断执行的结果
			if (code == 0) {
				// 保存用户信息、登录状态和个人设置
				JSONObject userInfo = json.getBody().optJSONObject("userInfo");
				MyApplication.setUserInfoMessage(userInfo);
				// If the body lacks userInfo, this line throws at the latest, and the catch
				// reports 210 with the network-failure string.
				MyApplication.userId = userInfo.optString("userId", "");
				MyApplication.userType = 1;
				MyApplication.setUserType(1);
				MyApplication.saveNoticeSettings(json.getBody().optJSONObject("personalSetting"));
				msg.what = 209;
				handler.sendMessage(msg);
			} else if (code == 9999) {
				handler.sendEmptyMessage(9999);
			} else {
				// 返回失败信息
				msg.what = 210;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			handler.sendMessage(handler.obtainMessage(210, context.getString(R.string.fail_network)));
		}
	}
}
