/*
 * Shows an alert titled with the app name and a message from the login_required_message resource.
 * The login button opens LoginActivity through LoginClickListener, and cancel only closes the
 * alert.
 */
package com.obnovel.customWidget;

import android.app.AlertDialog;
import android.content.Context;

import com.obnovel.R;

public final class LoginDialogs {

	public static void showLoginPrompt(Context context) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(context.getResources().getString(R.string.app_name));
		dialog.setMessage(context.getResources().getString(R.string.login_required_message));
		dialog.setPositiveButton(context.getResources().getString(R.string.button_login), new LoginClickListener(context));
		dialog.setNegativeButton(context.getResources().getString(R.string.button_cancel), null);
		dialog.show();
	}
}
