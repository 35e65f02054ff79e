package com.obnovel.activity.baby;

import android.view.View;

final class AddBabyShowPopupFirstClickListener implements View.OnClickListener {

	final AddBabyShowActivity activity;

	AddBabyShowPopupFirstClickListener(AddBabyShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AddBabyShowActivity.access$6500(activity);
		// The popup closes after the first option's action has run.
		activity.confirmPopup.dismiss();
	}
}
