/*
 * Registration screen that collects an account, a verification code and a password typed twice.
 * Sending a code and verifying one each show a loading dialog and run a network task on a new
 * thread, with results posted back through the RegisterActivityHandler created in onCreate.
 * checkInput validates the fields in a fixed order before submission, and startCountdown drives a
 * once-per-second CountdownTask on a Timer.
 */
package com.obnovel.activity.register;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obnovel.BaseActivity;
import com.obnovel.R;
import com.obnovel.net.task.IdentifyingCodeFetcher;
import com.obnovel.net.task.VerifyCodeTask;

import java.util.Timer;

public class RegisterActivity extends BaseActivity {
	Context context;
	EditText accountInput;
	EditText codeInput;
	EditText passwordInput;
	EditText confirmPasswordInput;
	Button   sendCodeButton;

	private Button registerButton;
	private LinearLayout container;

	VerifyCodeTask registerTask;
	IdentifyingCodeFetcher sendCodeTask;
	Handler handler;
	/**
	 * Public static reference, assigned to the latest instance in onCreate.
	 */
	public static RegisterActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		context = this;
		// The handler must exist before either task is built, since both tasks receive it to post
		// their results.
		handler = new RegisterActivityHandler(this);
		instance = this;
		
		// container is the view with id backButton, so its clicks reach the shared click
		// listener.
		container = (LinearLayout)findViewById(R.id.backButton);
		accountInput = (EditText)findViewById(R.id.account_input);
		passwordInput = (EditText)findViewById(R.id.password_input);
		confirmPasswordInput = (EditText)findViewById(R.id.confirm_password_input);
		codeInput = (EditText)findViewById(R.id.code_input);
		registerButton = (Button)findViewById(R.id.registerButton);
		sendCodeButton  = (Button)findViewById(R.id.sendCodeBtn);
		// One listener instance is shared by all five clickable views.
		RegisterActivityClickListener clickListener = new RegisterActivityClickListener(this);
		container.setOnClickListener(clickListener);
		codeInput.setOnClickListener(clickListener);
		registerButton.setOnClickListener(clickListener);
		accountInput.setOnClickListener(clickListener);
		sendCodeButton.setOnClickListener(clickListener);
	}
	
	/**
	 * Null until startCountdown runs; each call creates a new Timer and replaces this reference.
	 */
	Timer countdownTimer = null;
	private final int maxCountdown =  99999;
	
	// ticks once per second, starting immediately
	public final void startCountdown(){
		countdownTimer = new Timer();
		countdownTimer.schedule(new CountdownTask(this), 0, 1000);
	}

	void fetchIdentifyingCode(String account){
		showLoadingWithTitle(null, getString(R.string.common_toast_net_prompt_submit));
		// Each request builds a fresh task and thread, replacing the previous task in this field.
		sendCodeTask = new IdentifyingCodeFetcher(handler, context, account, 0);
		new Thread(sendCodeTask).start();
	}

	void verifyCode(String account, String code){
		showLoadingWithTitle(null, getString(R.string.common_toast_net_prompt_submit));
		registerTask = new VerifyCodeTask(handler, context, account, code);
		new Thread(registerTask).start();
	}

	// returns the first input error message, or null when all inputs are valid
	String checkInput(){
		// Checks run in the order account, code, password, confirmation, lengths, equality, and
		// the first failure wins; a password "abc12" with a matching confirmation returns
		// password_not_less_than_six.
		if (TextUtils.isEmpty(accountInput.getText())) {
			return getString(R.string.et_register_tel);
		}
		if (TextUtils.isEmpty(codeInput.getText())) {
			return getString(R.string.et_import_code);
		}
		if (TextUtils.isEmpty(passwordInput.getText())) {
			return getString(R.string.et_setting_login_password);
		}
		// An empty confirmation reuses the password prompt message.
		if (TextUtils.isEmpty(confirmPasswordInput.getText())) {
			return getString(R.string.et_setting_login_password);
		}
		if (passwordInput.getText().toString().length() < 6) {
			return getString(R.string.password_not_less_than_six);
		}
		if (confirmPasswordInput.getText().toString().length() < 6) {
			return getString(R.string.password_not_less_than_six);
		}
		// The two passwords are compared only after both have at least six characters.
		if (!passwordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
			return getString(R.string.password_not_equal);
		}
		return null;
	}

}
