/*
 * Routes clicks on the info-show screen: the top layout closes the activity, and the detail text
 * opens the edit screen and then closes this one.
 */
package com.obnovel.activity.mine.info;

import android.content.Intent;
import android.view.View;

import com.obnovel.R;

final class InfoShowClickListener implements View.OnClickListener {
	final InfoShowActivity activity;

	InfoShowClickListener(final InfoShowActivity paramInfoShowActivity) {
		activity = paramInfoShowActivity;
	}
	
	@Override
	public final void onClick(final View paramView) {
		switch (paramView.getId()) {
		case R.id.baby_show_details_top_layout:
			activity.finish();
			break;
		case R.id.textDetail:
			activity.intent = new Intent(activity,
					InfoEditActivity.class);
			activity.startActivity(activity.intent);
			// Finishing right after the start takes this screen off the back stack, so Back from
			// the edit screen does not return here.
			activity.finish();
			break;
		}
	}
}
