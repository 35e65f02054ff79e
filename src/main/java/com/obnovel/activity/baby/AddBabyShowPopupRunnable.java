/*
 * Runnable that shows the activity's confirm popup over its grid view, passing 17 as the gravity
 * and -1 for both offsets.
 */
package com.obnovel.activity.baby;

final class AddBabyShowPopupRunnable implements Runnable {
	final AddBabyShowActivity activity;
	
	AddBabyShowPopupRunnable(AddBabyShowActivity addBabyShowActivity) {
		this.activity = addBabyShowActivity;
	}
	
	@Override
	public final void run() {
		this.activity.confirmPopup.showAtLocation(this.activity.gridView, 17, -1, -1);
	}
}
