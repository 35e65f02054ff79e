/*
 * Dispatches clicks on the read details screen to its ThemeMemberReadDetailsActivity: the top
 * layout finishes the activity, share and comments open their targets, and collect asks for the
 * opposite of collectState.
 */
package com.obnovel.activity.rearing;

import android.content.Intent;
import android.view.View;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.customWidget.LoginDialogs;

class ReadDetailsClickListener implements View.OnClickListener {

	ThemeMemberReadDetailsActivity readDetailsActivity;
	
	ReadDetailsClickListener(ThemeMemberReadDetailsActivity playDetailsActivity){
		
		this.readDetailsActivity = playDetailsActivity;
		
		
	}
	
	
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		
			case R.id.baby_show_details_top_layout:
				readDetailsActivity.finish();
				break;
				
			case R.id.share_layout:
				
				ThemeMemberReadDetailsActivity.share(readDetailsActivity);
				
				break;	
				
			case R.id.comment_layout:
				Intent intent = new Intent(readDetailsActivity.context, ThemeMemberCommentListActivity.class);
				intent.putExtra("memberId", readDetailsActivity.memberId);
				intent.putExtra("memberTitle", readDetailsActivity.detailLoader.getTitle());
				readDetailsActivity.startActivity(intent);
				
				break;
				
			case R.id.collect_layout:
				if (MyApplication.isLoggedIn()) {
					// Logged-in users request 1 when collectState is 0 and 0 otherwise; the shown
					// state is flipped later by the handler's 223 case, while logged-out users
					// only get the login prompt.
					if (readDetailsActivity.collectState == 0) {
						ThemeMemberReadDetailsActivity.collect(readDetailsActivity, 1);
					} else {
						ThemeMemberReadDetailsActivity.collect(readDetailsActivity, 0);
					}
				} else {

					LoginDialogs.showLoginPrompt(readDetailsActivity.context);
				}
				break;
			
		}

	}
	
}
