package com.obnovel.activity.mine;

import android.content.DialogInterface;

/**
 * Confirming the dialog downloads the update from the url kept in nickname. The progress and the
 * outcome are posted to the activity's handler.
 */
final class PersonalSettingsOkListener implements DialogInterface.OnClickListener {

	final SettingsHandler settingsHandler;

	PersonalSettingsOkListener(SettingsHandler settingsHandler) {
		super();
		this.settingsHandler = settingsHandler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		settingsHandler.activity.saveTask.downloadUpdate(settingsHandler.activity.context, settingsHandler.activity.nickname,
				settingsHandler.activity.birthday, settingsHandler.activity.handler);
	}
}
