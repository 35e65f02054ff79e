/*
 * Dialog button listener that keeps a SettingsHandler reference but takes no action when its
 * button is clicked.
 */
package com.obnovel.activity.mine;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {

	final SettingsHandler settingsHandler;

	DialogCancelListener(SettingsHandler settingsHandler) {
		super();
		this.settingsHandler = settingsHandler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
