/*
 * Confirm handler for the user dialog. It rebuilds selectedUsers from allUsers in list order,
 * keeping each object whose isChecked is true, hands the list to the grid adapter and dismisses
 * the dialog.
 */
package com.obnovel.activity.baby;

import android.app.Dialog;
import android.view.View;

import com.obnovel.adapter.SelectedUserAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

final class InvitedToPlayUserDialogOkListener implements View.OnClickListener {
	
	final InvitedToPlayActivity activity;
	private final Dialog dialog;
	
	InvitedToPlayUserDialogOkListener(InvitedToPlayActivity invitedToPlayActivity, Dialog userDialog) {
		this.activity = invitedToPlayActivity;
		dialog = userDialog;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.selectedUsers.clear();
		for (int i = 0; i < this.activity.allUsers.size(); i++) {
			JSONObject user = (JSONObject) this.activity.allUsers.get(i);
			// A missing flag counts as unchecked; flags true, false, true add the first and third
			// users.
			boolean checked = user.optBoolean("isChecked", false);
			if (checked) {
				this.activity.selectedUsers.add(user);
			}
		}
		SelectedUserAdapter selectedUserAdapter = this.activity.selectedUserAdapter;
		ArrayList selectedUsers = this.activity.selectedUsers;
		selectedUserAdapter.setItems(selectedUsers);
		dialog.dismiss();
	}
}
