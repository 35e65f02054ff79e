/*
 * Opens BabyShowDetailsActivity for a tapped record, passing the screen's userInfo, the record's
 * showId and comeFrom 0, and waits for a result with request code 100.
 */
package com.obnovel.activity.baby;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import org.json.JSONObject;

final class BabyShowRecordItemClickListener implements AdapterView.OnItemClickListener {
	final BabyShowRecordActivity activity;
	
	BabyShowRecordItemClickListener(BabyShowRecordActivity babyShowRecordActivity) {
		this.activity = babyShowRecordActivity;
	}
	
	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		// The tapped position is stored on the activity before the details screen opens.
		this.activity.selectedPosition = position;
		JSONObject item = (JSONObject) ((Adapter) adapterView.getAdapter()).getItem(position);
		Intent intent = new Intent(this.activity.context, BabyShowDetailsActivity.class);
		String userInfo = this.activity.userInfo.toString();
		intent.putExtra("userInfo", userInfo);
		// A record without a showId sends an empty string.
		String showId = item.optString("showId", "");
		intent.putExtra("showId", showId);
		intent.putExtra("comeFrom", 0);
		this.activity.startActivityForResult(intent, 100);
	}
}
