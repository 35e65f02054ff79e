/*
 * Click listener that only dismisses the dialog it was given. The picker dialog uses it for its
 * cancel button.
 */
package com.obnovel.customWidget;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	private final Dialog dialog;

	DismissClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
