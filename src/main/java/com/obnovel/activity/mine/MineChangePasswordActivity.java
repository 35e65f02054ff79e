/*
 * Password change screen. checkInput reports the first problem with the three fields, or null when
 * they pass. submitPasswordChange hashes the old and new passwords with PasswordHasher, uppercases
 * both hashes and sends them in an EditPasswordTask on a new thread, with ChangePasswordHandler
 * receiving its messages. The back row and submit button share one ChangePasswordClickListener.
 */
package com.obnovel.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obnovel.BaseActivity;
import com.obnovel.R;
import com.obnovel.net.task.EditPasswordTask;
import com.obnovel.util.PasswordHasher;

public class MineChangePasswordActivity extends BaseActivity {

	private LinearLayout backLayout;
	Context context = MineChangePasswordActivity.this;
	Handler handler;

	EditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;
	private Button submitButton;

	/**
	 * Returns the error message for the current input, or null if the input is valid.
	 */
	String checkInput() {
		// The checks run in a fixed order: every emptiness check first, then the six-character
		// minimum per field, then the match. The first failing rule picks the message; e.g. old
		// "abc" with an empty new field gives password_empty, not password_too_short.
		if (TextUtils.isEmpty(oldPasswordEdit.getText())) {
			return getString(R.string.password_empty);
		}
		if (TextUtils.isEmpty(newPasswordEdit.getText())) {
			return getString(R.string.password_empty);
		}
		if (TextUtils.isEmpty(confirmPasswordEdit.getText())) {
			return getString(R.string.password_empty);
		}
		if (oldPasswordEdit.getText().toString().length() < 6) {
			return getString(R.string.password_too_short);
		}
		if (newPasswordEdit.getText().toString().length() < 6) {
			return getString(R.string.password_too_short);
		}
		if (confirmPasswordEdit.getText().toString().length() < 6) {
			return getString(R.string.password_too_short);
		}
		// Only the new and confirm fields are compared; the old password is not checked against
		// anything here.
		if (!newPasswordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
			return getString(R.string.password_not_match);
		}
		return null;
	}

	void submitPasswordChange() {
		showLoadingWithTitle(null, getString(R.string.saving_data));
		String oldPassword = oldPasswordEdit.getText().toString();
		String newPassword = newPasswordEdit.getText().toString();
		// Only the uppercased hashes reach the task; the confirm field is never sent.
		EditPasswordTask editTask = new EditPasswordTask(handler, context, PasswordHasher.hash(oldPassword).toUpperCase(),
				PasswordHasher.hash(newPassword).toUpperCase());
		Thread thread = new Thread(editTask);
		thread.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_change_password);

		// Created before the listener is attached, so submitPasswordChange always has a handler to
		// pass to the task.
		handler = new ChangePasswordHandler(this);

		backLayout = (LinearLayout) findViewById(R.id.help_back_layout);
		oldPasswordEdit = (EditText) findViewById(R.id.change_password_old_password);
		newPasswordEdit = (EditText) findViewById(R.id.change_password_new_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.change_password_confirm);
		submitButton = (Button) findViewById(R.id.change_password_submit_layout);

		ChangePasswordClickListener listener = new ChangePasswordClickListener(this);
		backLayout.setOnClickListener(listener);
		submitButton.setOnClickListener(listener);
	}

}
