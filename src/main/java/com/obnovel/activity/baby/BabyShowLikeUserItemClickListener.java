/*
 * Opens BabyShowRecordActivity for the tapped user and passes that user's JSON object, turned into
 * a string, as the userInfo extra.
 */
package com.obnovel.activity.baby;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import org.json.JSONObject;

final class BabyShowLikeUserItemClickListener implements AdapterView.OnItemClickListener {
	final BabyShowLikeUserActivity activity;
	
	BabyShowLikeUserItemClickListener(BabyShowLikeUserActivity babyShowLikeUserActivity) {
		this.activity = babyShowLikeUserActivity;
	}
	
	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		// The cast needs the adapter to hold JSONObject items; any other item type throws
		// ClassCastException here.
		JSONObject item = (JSONObject) ((Adapter) adapterView.getAdapter()).getItem(position);
		Intent intent = new Intent(this.activity.context, BabyShowRecordActivity.class);
		String userInfo = item.toString();
		intent.putExtra("userInfo", userInfo);
		this.activity.context.startActivity(intent);
	}
}
