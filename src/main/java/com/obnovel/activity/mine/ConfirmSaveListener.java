package com.obnovel.activity.mine;

import android.content.DialogInterface;

/**
 * Positive-button handler for the save confirmation dialog; it reaches the activity through the
 * SettingsHandler it was built with.
 */
final class ConfirmSaveListener implements DialogInterface.OnClickListener
{
	final SettingsHandler parent;
	
	ConfirmSaveListener(SettingsHandler handler)
	{
		this.parent = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Downloads the update from the url kept in nickname; the activity's handler gets the
		// progress and the outcome.
		parent.activity.saveTask.downloadUpdate(parent.activity.context, parent.activity.nickname, parent.activity.birthday, parent.activity.handler);
	}
}
