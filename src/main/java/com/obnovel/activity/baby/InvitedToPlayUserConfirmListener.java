/*
 * Cancel handler for the user dialog. It dismisses the dialog and sets each allUsers flag to
 * whether the grid's items contain that object, dropping toggles made since the dialog opened.
 */
package com.obnovel.activity.baby;

import android.app.Dialog;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class InvitedToPlayUserConfirmListener implements View.OnClickListener {
	
	final InvitedToPlayActivity activity;
	private final Dialog dialog;
	
	InvitedToPlayUserConfirmListener(InvitedToPlayActivity invitedToPlayActivity, Dialog userDialog) {
		this.activity = invitedToPlayActivity;
		dialog = userDialog;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			dialog.dismiss();
			ArrayList selected = this.activity.selectedUserAdapter.getItems();
			// With no item list, the flags stay as toggled.
			if (selected != null) {
				// Restore the checked state from the users shown in the grid
				for (int i = 0; i < this.activity.allUsers.size(); i++) {
					// contains relies on JSONObject identity, which matches here because the
					// grid's objects were taken from allUsers.
					if (selected.contains(this.activity.allUsers.get(i))) {
						((JSONObject) this.activity.allUsers.get(i)).put("isChecked", true);
					} else {
						((JSONObject) this.activity.allUsers.get(i)).put("isChecked", false);
					}
				}
				return;
			}
		} catch (JSONException jsonException) {
			// On a JSON error the dialog is dismissed again and the flags may be only partly
			// reset.
			dialog.dismiss();
			jsonException.printStackTrace();
		}
	}
}
