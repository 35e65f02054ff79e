/*
 * Positive-button listener for the login prompt that starts LoginActivity with the context the
 * prompt was built with.
 */
package com.obnovel.customWidget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.obnovel.activity.login.LoginActivity;

final class LoginClickListener implements DialogInterface.OnClickListener {

	private final Context context;

	LoginClickListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent in = new Intent(context, LoginActivity.class);
		// Without FLAG_ACTIVITY_NEW_TASK, this start needs an Activity context.
		context.startActivity(in);
	}
}
