/*
 * Dispatches taps on the login screen. Back finishes it, and the login button validates input and
 * starts a LoginTask on a new thread. The register and forgot-password entries open their screens.
 * The QQ and Weibo buttons either report an existing authorization or start one with LoginActivity
 * as listener.
 */
package com.obnovel.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.obnovel.R;
import com.obnovel.activity.register.RegisterActivity;
import com.obnovel.net.task.LoginTask;
import com.obnovel.util.DialogUtils;
import com.obnovel.util.PasswordHasher;

final class LoginClickListener implements OnClickListener {
	private final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		switch (v.getId()) {
		case R.id.account_manage_back:
			activity.finish();
			break;
		case R.id.login_btn:
			// Phone emptiness is checked before password, and only the first failure's message is
			// shown.
			String errorInfo = TextUtils.isEmpty(activity.phoneInput.getText()) ? activity
					.getString(R.string.login_input_empty_error)
					: TextUtils.isEmpty(activity.passwordInput.getText()) ? activity
							.getString(R.string.forget_password_input_empty_error)
							: null;
			if (!TextUtils.isEmpty(errorInfo)) {
				DialogUtils.showToast(activity.context, errorInfo, Toast.LENGTH_SHORT);
			} else {
				
				activity.showLoadingWithTitle(null, activity.getString(R.string.requesting));
				
				// The task receives the upper-cased PasswordHasher.hash of the password. Its
				// outcome reaches LoginHandler through activity.handler.
				activity.loginTask = new LoginTask(activity.handler, activity.context, activity.phoneInput
						.getText().toString(),
						PasswordHasher.hash(activity.passwordInput.getText().toString())
								.toUpperCase());

				new Thread(activity.loginTask).start();
			}
			break;
		case R.id.login_register_layout:
			Intent intent = new Intent(activity.context, RegisterActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.login_forget_password:
			Intent search = new Intent(activity.context, ForgetPasswordActivity.class);
			activity.startActivity(search);
			break;
		case R.id.login_qq_btn:

			Platform qq = new QZone(activity.context);
			// Treated as authorized only when the platform reports valid and its stored user id is
			// non-empty; then code 1 and the platform-name message are posted.
			if (qq.isValid() && !TextUtils.isEmpty(qq.getDb().getUserId())) {
				// 已授权，直接提示
				UIHandler.sendEmptyMessage(1, activity);
				activity.showPlatformMessage(qq.getName());
			} else {
				qq.setPlatformActionListener(activity);
				// Otherwise the platform is asked for user info, and the outcome arrives in
				// LoginActivity's onComplete, onError or onCancel.
				qq.showUser(null);
			}
			break;
		case R.id.login_weibo_btn:
			Platform weibo = new SinaWeibo(activity.context);
			// Same authorization check as the QQ branch.
			if (weibo.isValid() && !TextUtils.isEmpty(weibo.getDb().getUserId())) {
				// 已授权，直接提示
				UIHandler.sendEmptyMessage(1, activity);
				activity.showPlatformMessage(weibo.getName());
			} else {
				weibo.setPlatformActionListener(activity);
				weibo.showUser(null);
			}
			break;
		default:
			break;
		}

	}

}
