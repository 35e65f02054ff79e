/*
 * Routes clicks on the invite detail screen. Back finishes the activity, and three buttons pass
 * deal codes to dealInvite. The detail row opens BabyShowRecordActivity with detailJson, and the
 * place row opens the route map with the shown place text.
 */
package com.obnovel.activity.mine;

import android.content.Intent;
import android.view.View;

import com.obnovel.R;
import com.obnovel.activity.baby.BabyShowRecordActivity;

final class MyPlayDetailsClickListener implements View.OnClickListener
{
	final MyPlayDetailsActivity activity;

	MyPlayDetailsClickListener(MyPlayDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		int id = v.getId();
		switch(id)
		{
			case R.id.help_back_layout:
				activity.finish();
				break;
			case R.id.change_password_submit_layout:
				// Deal types run 0 to 2 across the accept, refuse and cancel buttons.
				activity.dealInvite(0);
				break;
			case R.id.back_activity_publish_btn:
				activity.dealInvite(1);
				break;
			case R.id.back_message_btn:
				activity.dealInvite(2);
				break;
			case R.id.message_detail_layout:
				// detailJson stays null until MyPlayDetailsHandler receives a successful load, so
				// taps before then do nothing.
				if(activity.detailJson == null)
				{
					break;
				}
				Intent babyShowRecordIntent = new Intent(activity.context, BabyShowRecordActivity.class);
				// The JSON is sent as its toString text under the userInfo key.
				babyShowRecordIntent.putExtra("userInfo", activity.detailJson.toString());
				activity.startActivity(babyShowRecordIntent);
				break;
			case R.id.mine_look_at_this_way_layout:
				Intent intent = new Intent(activity.context, MyPlayLookThisWayActivity.class);
				// Sent as a String, which the receiver reads with getStringExtra.
				intent.putExtra("address", activity.placeText.getText().toString());
				activity.startActivity(intent);
				break;
		}
	}
}
