/*
 * Removes a tapped user from the selected grid. It clears isChecked on every allUsers entry whose
 * userInfo text equals the tapped one, then drops the tapped object from selectedUsers and hands
 * the list back to the grid adapter.
 */
package com.obnovel.activity.baby;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.obnovel.adapter.SelectedUserAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class InvitedToPlayGridItemClickListener implements AdapterView.OnItemClickListener {
	final InvitedToPlayActivity activity;
	
	InvitedToPlayGridItemClickListener(InvitedToPlayActivity invitedToPlayActivity) {
		this.activity = invitedToPlayActivity;
	}
	
	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		JSONObject item = (JSONObject) ((Adapter) adapterView.getAdapter()).getItem(position);
		JSONObject userInfo = item.optJSONObject("userInfo");
		int index = 0;
		try {
			// Uncheck the matching entry in the full list
			for (; index < this.activity.allUsers.size(); index++) {
				JSONObject user = (JSONObject) this.activity.allUsers.get(index);
				// Entries are matched by the string form of userInfo, so separate objects with the
				// same JSON text also match; String.valueOf turns a missing userInfo into "null".
				String info = String.valueOf(user.optJSONObject("userInfo"));
				String removedInfo = String.valueOf(userInfo);
				if (info.equals(removedInfo))
					user.put("isChecked", false);
			}
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
		}
		// remove relies on JSONObject's identity equality, so the tapped item must be the very
		// object held in selectedUsers.
		this.activity.selectedUsers.remove(item);
		SelectedUserAdapter selectedUserAdapter = this.activity.selectedUserAdapter;
		ArrayList selectedUsers = this.activity.selectedUsers;
		selectedUserAdapter.setItems(selectedUsers);
	}
}
