/*
 * Click handler for the popup's cancel control, whose action depends on how many entries
 * imagePaths holds.
 */
package com.obnovel.activity.baby;

import android.view.View;

final class AddBabyShowCancelClickListener implements View.OnClickListener {

	final AddBabyShowActivity activity;

	AddBabyShowCancelClickListener(AddBabyShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int selectedImageCount = activity.imagePaths.size();
		// With exactly one entry the screen finishes; any other count, zero included, only
		// dismisses confirmPopup and keeps the screen open.
		if (selectedImageCount != 1) {
			activity.confirmPopup.dismiss();
		}
		else {
			activity.finish();
		}
	}
}
