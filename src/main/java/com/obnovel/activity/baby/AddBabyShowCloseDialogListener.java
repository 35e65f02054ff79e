/*
 * Confirm callback created by the toolbar's left-button handler; on confirm it reaches the
 * activity through that handler's activity field and finishes it.
 */
package com.obnovel.activity.baby;

import com.obnovel.customWidget.ConfirmCallback;

final class AddBabyShowCloseDialogListener implements ConfirmCallback {

	final AddBabyShowToolbarClickListener activity;

	AddBabyShowCloseDialogListener(AddBabyShowToolbarClickListener activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		this.activity.activity.finish();
	}
}
