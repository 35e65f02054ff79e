/*
 * Opens ActivityDetails for a tapped activity, passing the activity id, collect flag and detail
 * URL read from that row's JSONObject.
 */
package com.obnovel.fragment;

import android.content.Intent;
import android.view.View;

import com.obnovel.activity.activity.ActivityDetails;
import com.obnovel.fragment.baby.ItemClickListener;
import com.obnovel.fragment.baby.PLA_AdapterView;

import org.json.JSONObject;

final class ActivityItemClickListener implements ItemClickListener{
	
	/**
	 * Fragment that owns this listener.
	 */
	final ActivityFragment fragment;
	
	/**
	 * Constructor.
	 */
	ActivityItemClickListener(ActivityFragment fragment){
		this.fragment = fragment;
	}
	
	/**
	 * OnItemClick callback interface.
	 */
	public final void onItemClick(PLA_AdapterView<?> parent, View view,int position, long id) {
		Intent intent = new Intent(fragment.getActivity(),ActivityDetails.class);
    	// Every item in the list must be a JSONObject; a missing key falls back to an empty
    	// string, or to 0 for isCollect.
    	JSONObject item = (JSONObject)parent.getItemAtPosition(position);
    	intent.putExtra("activityId", item.optString("activityId", ""));
		intent.putExtra("isCollect", item.optInt("isCollect", 0));
		intent.putExtra("activityDetailUrl", item.optString("activityDetailUrl", ""));
		fragment.startActivity(intent);

	}
	
}
