/*
 * Runs on the activity's handler and turns message codes into UI updates. Codes above 99999 are
 * countdown ticks. The listed lower codes close the loading dialog and report code-request or
 * reset results, so they never clash with tick values.
 */
package com.obnovel.activity.login;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.util.DialogUtils;

final class ForgetPasswordHandler extends Handler {
	private final ForgetPasswordActivity activity;

	ForgetPasswordHandler(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Example: 100059 shows 60s and 100000 shows 1s; the next tick, 99999, reaches the stop
		// case below.
		if (msg.what > 99999) {
			// 倒计时进行
			activity.getCodeButton.setText(msg.what - 99999 + "s后重新获取");
		} else {
			switch (msg.what) {
			/**
			 * 获取验证码成功
			 */
			case 201:
				activity.dismissLoading();
				// The text comes from sendCodeTask, so that field must already be set when code
				// 201 arrives.
				DialogUtils.showToast(activity.context, activity.sendCodeTask.getMessage(), Toast.LENGTH_SHORT);
				break;
			/**
			 * 获取验证码失败
			 */
			case 202:
				activity.dismissLoading();
				DialogUtils.showToast(activity.context, activity.getString(R.string.login_get_code_fail),
						Toast.LENGTH_SHORT);
				break;
			/**
			 * 重置密码成功
			 */
			case 211:
				activity.dismissLoading();
				// The text comes from resetPasswordTask. Then the login screen, reached through
				// its static instance, is closed along with this one.
				DialogUtils.showToast(activity.context, activity.resetPasswordTask.getResult(), Toast.LENGTH_SHORT);
				// 退出登录界面
				LoginActivity.instance.finish();
				// 退出忘记密码界面
				activity.finish();
				break;
			/**
			 * 重置密码失败
			 */
			case 212:
				activity.dismissLoading();
				DialogUtils.showToast(activity.context, activity.resetPasswordTask.getResult(), Toast.LENGTH_SHORT);
				break;
			case 9999:
				activity.showCancelableLoading(activity.getString(R.string.loading));
				break;
			// 倒计时停止
			case 99999:
				activity.getCodeButton.setText(activity.getString(R.string.forget_password_get_code));
				// The timer is stopped so no further ticks arrive before the button is enabled for
				// a new request.
				activity.countdownTimer.cancel();
				activity.getCodeButton.setEnabled(true);
				break;
			default:
				break;
			}
		}

	}

}
