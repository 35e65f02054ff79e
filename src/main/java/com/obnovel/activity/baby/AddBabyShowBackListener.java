/*
 * Confirm-dialog callback that closes the add-show screen by finishing AddBabyShowActivity once
 * the user accepts.
 */
package com.obnovel.activity.baby;

import com.obnovel.customWidget.ConfirmCallback;

final class AddBabyShowBackListener implements ConfirmCallback {

	final AddBabyShowActivity activity;

	AddBabyShowBackListener(AddBabyShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.finish();
	}
}
