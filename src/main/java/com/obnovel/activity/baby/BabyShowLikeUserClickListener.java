package com.obnovel.activity.baby;

import android.view.View;

/**
 * Only the back id is handled. Other clicks are ignored.
 */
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
		
		case 2131165231:
			this.activity.finish();
			break;
		}
	}
}
