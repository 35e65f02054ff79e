/*
 * Click listener for the invite screen's views. Back finishes the screen, share opens the QZone
 * share, and the place field opens SelectAddressActivity for a result. The time field opens a
 * date-time picker that writes into partyTimeView, the user button shows a new user dialog, and
 * submit validates and sends the invitation.
 */
package com.obnovel.activity.baby;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.customWidget.DateTimePickerDialog;
import com.obnovel.util.DialogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class InvitedToPlayClickListener implements View.OnClickListener {
	
	final InvitedToPlayActivity activity;
	
	InvitedToPlayClickListener(InvitedToPlayActivity invitedToPlayActivity) {
		this.activity = invitedToPlayActivity;
	}
	
	@Override
	public final void onClick(View v) {
		
		switch (v.getId()) {
		default:
			break;
		
		case R.id.baby_show_details_top_layout:
			this.activity.finish();
			break;
		
		case R.id.share:
			InvitedToPlayActivity.shareToQZone(this.activity);
			break;
		
		case R.id.submit: {
			// Submit is disabled at once so repeat taps are ignored; it is enabled again below on
			// a validation error and later by InvitedToPlayHandler.
			this.activity.submitView.setEnabled(false);
			String error = InvitedToPlayActivity.readInput(this.activity);
			if (!TextUtils.isEmpty(error)) {
				this.activity.submitView.setEnabled(true);
				DialogUtils.showToast(this.activity.context, error, Toast.LENGTH_SHORT);
				break;
			}
			try {
				JSONObject params = new JSONObject();
				params.put("place", this.activity.place);
				params.put("partyTime", this.activity.partyTime);
				params.put("inviteSpeech", this.activity.inviteSpeech);
				JSONArray inviteList = new JSONArray();
				for (int i = 0; i < this.activity.checkedUsers.size(); i++) {
					// Each checked user must hold a userInfo object; only the userIds are sent, so
					// two checked users give a two-element array of IDs.
					String userId = ((JSONObject) this.activity.checkedUsers.get(i)).optJSONObject("userInfo").optString("userId", "");
					inviteList.put(userId);
				}
				params.put("inviteList", inviteList);
				InvitedToPlayActivity.startInviteTask(this.activity, params);
			} catch (JSONException jsonException) {
				jsonException.printStackTrace();
			}
			break;
		}
		
		case R.id.invite_play_place: {
			Intent intent = new Intent(this.activity.context, SelectAddressActivity.class);
			// The current address is passed so the picker starts from it; request code 100 matches
			// the activity's REQUEST_CODE_ADDRESS.
			intent.putExtra("address", this.activity.address);
			this.activity.startActivityForResult(intent, 100);
			break;
		}
		
		case R.id.invite_play_time:
			DateTimePickerDialog.showDateTimePicker(this.activity.context, this.activity.partyTimeView).show();
			break;
		
		case R.id.selcet_user_button:
			this.activity.createUserDialog().show();
			break;
		}
	}
}
