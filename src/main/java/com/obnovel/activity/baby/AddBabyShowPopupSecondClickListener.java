/*
 * Click handler for the popup's second option; it calls pickPhotos and then dismisses
 * confirmPopup.
 */
package com.obnovel.activity.baby;

import android.view.View;

final class AddBabyShowPopupSecondClickListener implements View.OnClickListener {

	final AddBabyShowActivity activity;

	AddBabyShowPopupSecondClickListener(AddBabyShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pickPhotos();
		activity.confirmPopup.dismiss();
	}
}
