/*
 * Click handler for the theme list screen; only the back button has an action, which finishes the
 * activity.
 */
package com.obnovel.activity.help;

import android.view.View;

import com.obnovel.R;

final class HelpMoreClickListener implements View.OnClickListener {
	final HelpFragmentMoreActivity activity;
	HelpMoreClickListener(HelpFragmentMoreActivity from) {
		this.activity = from;
	}
	@Override
	public final void onClick(View v) {
		switch(v.getId()) {
		case R.id.back_button:
			activity.finish();
			break;
		default:
			break;
		}
	}
}
