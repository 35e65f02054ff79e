/*
 * Confirm callback for the publish screen's back-press dialog; confirming finishes the activity
 * without setting a result.
 */
package com.obnovel.activity.help;

import com.obnovel.customWidget.ConfirmCallback;

final class BackDialogListener implements ConfirmCallback {
	final HelpTopicPublishActivity activity;
	BackDialogListener(HelpTopicPublishActivity from) {
		this.activity = from;
	}
	@Override
	public final void onConfirm() {
		activity.finish();
	}
}
