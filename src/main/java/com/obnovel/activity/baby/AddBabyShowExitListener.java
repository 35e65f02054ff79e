/*
 * Confirm callback that finishes AddBabyShowActivity when the user accepts the exit prompt.
 */
package com.obnovel.activity.baby;

import com.obnovel.customWidget.ConfirmCallback;

final class AddBabyShowExitListener implements ConfirmCallback {

	final AddBabyShowActivity activity;

	AddBabyShowExitListener(AddBabyShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.finish();
	}
}
