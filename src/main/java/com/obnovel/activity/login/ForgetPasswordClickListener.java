/*
 * Handles taps on the forgotten-password screen. Back closes it. Get-code validates the phone
 * number, requests a code on a new thread and starts the resend countdown. Submit validates the
 * form and sends a reset request on a new thread. Both requests report through the activity's
 * handler, which reads the task stored on the activity.
 */
package com.obnovel.activity.login;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.net.task.IdentifyingCodeFetcher;
import com.obnovel.net.task.ResetPasswordTask;
import com.obnovel.util.AppUtils;
import com.obnovel.util.DialogUtils;
import com.obnovel.util.PasswordHasher;

final class ForgetPasswordClickListener implements OnClickListener {
	private final ForgetPasswordActivity activity;

	ForgetPasswordClickListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_manage_back:
			activity.finish();
			break;
		case R.id.forget_password_get_code_btn:
			// Taps for which AppUtils.isFastClick() returns true are ignored.
			if (!AppUtils.isFastClick()) {
				// The number must be exactly 11 characters; returning here skips the loading
				// dialog, the request and the countdown.
				if (TextUtils.isEmpty(activity.phoneInput.getText())
						|| activity.phoneInput.getText().toString().length() != 11) {
					DialogUtils.showToast(activity.context, activity.getString(R.string.login_phone_hint), Toast.LENGTH_SHORT);
					return;
				}

				activity.showLoadingWithTitle(null, activity.getString(R.string.requesting));

				// 获取验证码
				activity.sendCodeTask = new IdentifyingCodeFetcher(activity.handler, activity.context, activity.phoneInput
						.getText().toString(), 1);

				new Thread(activity.sendCodeTask).start();
				// The button stays disabled until the handler's 99999 case re-enables it, even if
				// the code request fails.
				activity.getCodeButton.setEnabled(false);
				// 开启计时器
				activity.startCountdown();
			}
			break;
		case R.id.forget_password_submit_btn:
			if (!AppUtils.isFastClick()) {
				// Checks run in order and the first failure supplies the message: with a filled
				// phone, an empty code and password "abc", the code-empty text is shown.
				String errorInfo = TextUtils.isEmpty(activity.phoneInput.getText()) ? activity
						.getString(R.string.login_input_empty_error)
						: TextUtils.isEmpty(activity.codeInput.getText()) ? activity
								.getString(R.string.forget_password_code_empty_error)
								: TextUtils.isEmpty(activity.passwordInput.getText()) ? activity
										.getString(R.string.forget_password_input_empty_error)
										: activity.passwordInput.getText().toString().length() < 6 ? activity
												.getString(R.string.forget_password_length_error)
												: null;

				if (!TextUtils.isEmpty(errorInfo)) {
					DialogUtils.showToast(activity.context, errorInfo, Toast.LENGTH_SHORT);
					return;
				} else {
					activity.showLoadingWithTitle(null, activity.getString(R.string.requesting));
					// The task gets the upper-cased PasswordHasher.hash of the password, not the
					// typed text.
					activity.resetPasswordTask = new ResetPasswordTask(activity.handler, activity.context,
							activity.phoneInput.getText().toString(), activity.codeInput.getText().toString(),
							PasswordHasher.hash(activity.passwordInput.getText().toString()).toUpperCase());
					new Thread(activity.resetPasswordTask).start();
				}
			}

			break;
		default:
			break;
		}

	}

}
