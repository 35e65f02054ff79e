/*
 * Click handler for the popup's first option; it calls takePhoto and then dismisses confirmPopup.
 */
package com.obnovel.activity.baby;

import android.view.View;

final class AddBabyShowPopupFirstClickListener implements View.OnClickListener {

	final AddBabyShowActivity activity;

	AddBabyShowPopupFirstClickListener(AddBabyShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.takePhoto();
		activity.confirmPopup.dismiss();
	}
}
