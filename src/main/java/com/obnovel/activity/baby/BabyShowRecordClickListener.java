/*
 * Click listener for the record screen. The top layout finishes the activity, and the sex icon
 * opens AddBabyShowActivity. The follow button calls addAttention with 0 or 1, chosen by
 * lastLoadedCount. The icon and the follow button both require MyApplication.isLoggedIn(); when
 * not logged in they show the login prompt instead.
 */
package com.obnovel.activity.baby;

import android.content.Intent;
import android.view.View;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.customWidget.LoginDialogs;

final class BabyShowRecordClickListener implements View.OnClickListener {
	final BabyShowRecordActivity activity;
	
	BabyShowRecordClickListener(BabyShowRecordActivity babyShowRecordActivity) {
		this.activity = babyShowRecordActivity;
	}
	
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		
		case R.id.baby_show_details_top_layout:
			this.activity.finish();
			break;
		
		case R.id.baby_show_record_head_sex_icon:
			// Logged-out users never reach the add screen; LoginDialogs shows its prompt on the
			// activity context instead.
			if (MyApplication.isLoggedIn()) {
				Intent intent = new Intent(this.activity.context, AddBabyShowActivity.class);
				this.activity.startActivity(intent);
			} else {
				android.content.Context context = this.activity.context;
				LoginDialogs.showLoginPrompt(context);
			}
			break;
		
		case R.id.baby_show_record_head_follow_button:
			if (MyApplication.isLoggedIn()) {
				// addAttention gets 0 when the flag is 0 and 1 for any other value.
				if (this.activity.lastLoadedCount == 0)
					BabyShowRecordActivity.addAttention(this.activity, 0);
				else
					BabyShowRecordActivity.addAttention(this.activity, 1);
			} else {
				android.content.Context context = this.activity.context;
				LoginDialogs.showLoginPrompt(context);
			}
			break;
		}
	}
}
