/*
 * Routes taps in ActivityDetails by view id. Back finishes with the collect result, the more
 * button toggles the popup, share opens sharing and closes the popup, and collect sends a request
 * when the user is logged in or shows a login prompt otherwise.
 */
package com.obnovel.activity.activity;

import android.view.View;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.customWidget.LoginDialogs;

final class DetailsClickListener implements View.OnClickListener {
	final ActivityDetails owner;
	
	DetailsClickListener(ActivityDetails detailsActivity) {
		owner = detailsActivity;
	}
	
	@Override
	public final void onClick(View v) {
		switch(v.getId()) {
		case R.id.action_bar_back_layout:
			owner.finishWithResult();
			break;
		case R.id.action_bar_more_button:
			// A second tap on the more button closes the popup instead of opening it again.
			if(owner.popupMenu.isShowing()) {
				owner.popupMenu.dismiss();
			} else {
				owner.popupMenu.showAsDropDown(owner.moreButton);
			}
			break;
		case R.id.popup_window_details_share:
			owner.share();
			owner.popupMenu.dismiss();
			break;
		case R.id.popup_window_details_collect:
			if(MyApplication.isLoggedIn()) {
				// Requests the opposite of the current state: 0 sends flag 1 (add) and any other
				// value sends 0 (cancel). The state itself changes only when the handler reports
				// success.
				if(owner.collectState == 0) {	// collect this activity
					owner.saveCollect(1);
				} else {	// cancel collect
					owner.saveCollect(0);
				}
				owner.popupMenu.dismiss();
			} else {
				owner.popupMenu.dismiss();
				LoginDialogs.showLoginPrompt(owner.context);
			}
			break;
		}
	}
}
