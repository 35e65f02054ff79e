/*
 * Toggles the tapped user's isChecked flag in the dialog list and redraws the list. The new flag
 * is kept or undone when the dialog's confirm or cancel button runs.
 */
package com.obnovel.activity.baby;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

final class InvitedToPlayUserItemClickListener implements AdapterView.OnItemClickListener {
	final InvitedToPlayActivity activity;
	
	InvitedToPlayUserItemClickListener(InvitedToPlayActivity invitedToPlayActivity) {
		this.activity = invitedToPlayActivity;
	}
	
	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		JSONObject item = (JSONObject) ((Adapter) adapterView.getAdapter()).getItem(position);
		try {
			// The flag is flipped on the adapter's own item; no list is rebuilt until a dialog
			// button is pressed.
			boolean checked = item.optBoolean("isChecked", false);
			if (checked)
				item.put("isChecked", false);
			else
				item.put("isChecked", true);
			this.activity.userListAdapter.notifyDataSetChanged();
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
		}
	}
}
