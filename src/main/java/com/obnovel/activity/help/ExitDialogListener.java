/*
 * Confirm callback for the back button's dialog; it reaches the publish activity through the click
 * listener and finishes it.
 */
package com.obnovel.activity.help;

import com.obnovel.customWidget.ConfirmCallback;

final class ExitDialogListener implements ConfirmCallback {
	final PublishClickListener listener;
	ExitDialogListener(PublishClickListener from) {
		listener = from;
	}
	@Override
	public final void onConfirm() {
		listener.activity.finish();
	}
}
