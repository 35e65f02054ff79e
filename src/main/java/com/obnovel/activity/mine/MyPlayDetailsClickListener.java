package com.obnovel.activity.mine;

import android.content.Intent;
import android.view.View;

import com.obnovel.R;
import com.obnovel.activity.baby.BabyShowRecordActivity;

/**
 * Back, three tab switches, and two screens opened from the detail page.
 */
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
				// Tab indices run 0 to 2 across the three buttons.
				activity.switchTab(0);
				break;
			case R.id.back_activity_publish_btn:
				activity.switchTab(1);
				break;
			case R.id.back_message_btn:
				activity.switchTab(2);
				break;
			case R.id.message_detail_layout:
				Intent babyShowRecordIntent = new Intent(activity.context, BabyShowRecordActivity.class);
				// detailJson is filled by MyPlayDetailsHandler when a detail load succeeds.
				babyShowRecordIntent.putExtra("userInfo", activity.detailJson.toString());
				activity.startActivity(babyShowRecordIntent);
				break;
			case R.id.mine_look_at_this_way_layout:
				Intent intent = new Intent(activity.context, MyPlayLookThisWayActivity.class);
				// getText returns a CharSequence, so the receiver must read it with
				// getCharSequenceExtra.
				intent.putExtra("address", activity.addressText.getText());
				activity.startActivity(intent);
				break;
		}
	}
}
