/*
 * Opens the ActivityDetails screen for one activity record when its row button is clicked. It
 * passes the record's collect flag, id and detail URL, using 0 or empty text when a key is absent.
 */
package com.obnovel.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovel.activity.activity.ActivityDetails;

import org.json.JSONObject;

final class ActivityClickListener implements android.view.View.OnClickListener{
	
	final ActivityAdapter adapter;
	private final JSONObject item;

	ActivityClickListener(ActivityAdapter adapter,JSONObject item) {
		super();
		this.adapter = adapter;
		this.item = item;
	} 
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.context, ActivityDetails.class);
		intent.putExtra("isCollect", this.item.optInt("isCollect",0));
		intent.putExtra("activityId",this.item.optString("activityId",""));
		intent.putExtra("activityDetailUrl",this.item.optString("activityDetailUrl",""));
		adapter.context.startActivity(intent);
	}
}
