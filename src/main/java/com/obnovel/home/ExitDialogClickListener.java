/*
 * Positive-button action of the exit dialog: it finishes HomeActivity whatever button index is
 * passed.
 */
package com.obnovel.home;

import android.content.DialogInterface;

final class ExitDialogClickListener implements DialogInterface.OnClickListener {

	final HomeActivity activity;

	ExitDialogClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog,int which) {
		activity.finish();
	}

}
