/*
 * Forgotten-password screen: onCreate binds the views, builds the handler and one shared click
 * listener, and the listener starts background tasks that report back as messages to that handler.
 * startCountdown runs a one-second timer whose ticks also go through the handler, which drives the
 * label and state of the resend button.
 */
package com.obnovel.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obnovel.BaseActivity;
import com.obnovel.R;
import com.obnovel.net.task.IdentifyingCodeFetcher;
import com.obnovel.net.task.ResetPasswordTask;

import java.util.Timer;

public class ForgetPasswordActivity extends BaseActivity {

	private LinearLayout backLayout;
	EditText phoneInput;
	EditText passwordInput;
	EditText codeInput;
	Button getCodeButton;
	private Button submitButton;
	Context context;
	/**
	 * Created in onCreate before the listener is attached, so every click path and background task
	 * can post to it.
	 */
	Handler handler;

	// 发送验证码
	IdentifyingCodeFetcher sendCodeTask;
	// 重置密码
	ResetPasswordTask resetPasswordTask;

	// 计时器
	Timer countdownTimer = null;

	/**
	 * Equals the message code at which ForgetPasswordHandler ends the countdown.
	 */
	private final int countdownFinished = 99999;

	/**
	 * The first tick fires at once (delay 0), then every 1000 ms, until the handler cancels the
	 * timer on code 99999.
	 */
	public final void startCountdown() {
		countdownTimer = new Timer();
		// 每秒发送一次倒计时消息
		countdownTimer.schedule(new CountdownTask(this), 0L, 1000L);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		context = this;

		handler = new ForgetPasswordHandler(this);
		backLayout = (LinearLayout) findViewById(R.id.account_manage_back);
		phoneInput = (EditText) findViewById(R.id.forget_password_phone);
		passwordInput = (EditText) findViewById(R.id.forget_password_repassword);
		codeInput = (EditText) findViewById(R.id.forget_password_code);
		submitButton = (Button) findViewById(R.id.forget_password_submit_btn);

		getCodeButton = (Button) findViewById(R.id.forget_password_get_code_btn);

		ForgetPasswordClickListener fpcl = new ForgetPasswordClickListener(this);
		backLayout.setOnClickListener(fpcl);
		submitButton.setOnClickListener(fpcl);
		getCodeButton.setOnClickListener(fpcl);
		// The phone field's id has no case in the listener, so taps on it fall through to the
		// default branch and do nothing.
		phoneInput.setOnClickListener(fpcl);
	}
}
