package com.obnovel.activity.mine;

import android.content.DialogInterface;

/**
 * Confirming the dialog saves the activity's current nickname and birthday. The outcome is posted
 * to the activity's handler.
 */
final class PersonalSettingsOkListener implements DialogInterface.OnClickListener {

	final SettingsHandler settingsHandler;

	PersonalSettingsOkListener(SettingsHandler settingsHandler) {
		super();
		this.settingsHandler = settingsHandler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		settingsHandler.activity.saveTask.saveBabyInfo(settingsHandler.activity.context, settingsHandler.activity.nickname,
				settingsHandler.activity.birthday, settingsHandler.activity.handler);
	}
}
