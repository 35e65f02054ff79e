/*
 * Login screen for both phone/password login and third-party authorization. Phone login runs as a
 * task that posts to a LoginHandler. Callbacks from the sharing SDK are forwarded as numbered
 * messages through UIHandler to handleMessage here, which shows one toast per code. A static
 * instance lets the forgotten-password flow close this screen after a reset.
 */
package com.obnovel.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.utils.UIHandler;

import com.obnovel.BaseActivity;
import com.obnovel.R;
import com.obnovel.net.task.LoginTask;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements Handler.Callback,
		PlatformActionListener {
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this object, so
	 * destroying an older instance cannot clear a newer one.
	 */
	public static LoginActivity instance = null;
	private LinearLayout backLayout;
	private LinearLayout registerLayout;
	private TextView forgetPasswordText;
	private Button loginButton;
	EditText phoneInput;
	EditText passwordInput;
	private Button qqButton;
	private Button weiboButton;

	Context context;
	Handler handler;

	// 登录
	LoginTask loginTask;

	/** 显示第三方登录的提示信息 */
	final void showPlatformMessage(final String platName) {
		// Code 2 carries the platform name in obj; handleMessage formats it into the logining
		// string.
		Message msg = new Message();
		msg.what = 2;
		msg.obj = platName;
		UIHandler.sendMessage(msg, this);
	}

	/** 显示第三方授权结果的提示 */
	@Override
	public boolean handleMessage(Message msg) {
		String text = null;
		// Codes: 1 already authorized, 2 logging in with a platform, 3 cancelled, 4 failed, 5
		// authorized; any other code shows nothing.
		switch (msg.what) {
		case 1: {

			text = getString(R.string.auth_complete_tip);
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		}
			break;
		case 2: {
			text = getString(R.string.logining, msg.obj);
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		}
			break;
		case 3: {
			// 取消
			text = getString(R.string.auth_cancel_tip);
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		}
			break;
		case 4: {
			// 失败
			text = getString(R.string.auth_error_tip);
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		}
			break;
		case 5: {
			// 成功
			text = getString(R.string.auth_success_tip);
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		}
			break;
		}

		return false;
	}

	public void onCancel(Platform platform, int action) {
		// Only cancellations of the user-info action are reported; others are ignored.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(3, this);
		}

	}

	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {

		// Posts the success code, then a code-2 message naming the platform, in that order.
		if (action == Platform.ACTION_USER_INFOR) { //授权成功
			UIHandler.sendEmptyMessage(5, this);
			String userName = platform.getName();

			PlatformDb db = platform.getDb();
			String userId = db.getUserId();

			showPlatformMessage(userName);
		}
		// The raw result map is printed for every action, not only user info.
		System.out.println(res);

	}

	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(4, this);
		}
		// The stack trace is printed for every action, while the toast is limited to user-info
		// errors.
		t.printStackTrace();

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		context = this;
		handler = new LoginHandler(this);
		// ForgetPasswordHandler uses this to close the login screen.
		instance = this;
		backLayout = (LinearLayout) findViewById(R.id.account_manage_back);
		forgetPasswordText = (TextView) findViewById(R.id.login_forget_password);

		phoneInput = (EditText) findViewById(R.id.login_phone);
		passwordInput = (EditText) findViewById(R.id.login_password);
		loginButton = (Button) findViewById(R.id.login_btn);
		registerLayout = (LinearLayout) findViewById(R.id.login_register_layout);
		qqButton = (Button) findViewById(R.id.login_qq_btn);
		weiboButton = (Button) findViewById(R.id.login_weibo_btn);

		LoginClickListener lcl = new LoginClickListener(this);
		backLayout.setOnClickListener(lcl);
		forgetPasswordText.setOnClickListener(lcl);
		loginButton.setOnClickListener(lcl);
		registerLayout.setOnClickListener(lcl);
		qqButton.setOnClickListener(lcl);
		weiboButton.setOnClickListener(lcl);
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

}
