/*
 * Click listener for the like-user screen: only a click on the top layout does anything, finishing
 * the activity, and every other view ID is ignored.
 */
package com.obnovel.activity.baby;

import android.view.View;

import com.obnovel.R;

final class BabyShowLikeUserClickListener implements View.OnClickListener {
	final BabyShowLikeUserActivity activity;
	
	BabyShowLikeUserClickListener(BabyShowLikeUserActivity babyShowLikeUserActivity) {
		this.activity = babyShowLikeUserActivity;
	}
	
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		
		case R.id.baby_show_details_top_layout:
			this.activity.finish();
			break;
		}
	}
}
