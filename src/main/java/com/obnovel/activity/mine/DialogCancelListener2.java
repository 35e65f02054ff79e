package com.obnovel.activity.mine;

import android.content.DialogInterface;

/**
 * Button handler that does nothing; AlertDialog dismisses itself after any button click.
 */
final class DialogCancelListener2 implements DialogInterface.OnClickListener
{
	final SettingsHandler parent;
	
	DialogCancelListener2(SettingsHandler handler)
	{
		this.parent = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		
	}
}
