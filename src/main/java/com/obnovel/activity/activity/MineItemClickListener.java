/*
 * Opens ActivityDetails for a tapped list entry, copying its id, collect flag and detail URL from
 * the entry's JSONObject into the Intent. Missing fields become an empty string or 0.
 */
package com.obnovel.activity.activity;

import android.content.Intent;
import android.view.View;

import com.obnovel.fragment.baby.ItemClickListener;
import com.obnovel.fragment.baby.PLA_AdapterView;

import org.json.JSONObject;

final class MineItemClickListener implements ItemClickListener {
	final MineActivity owner;

	MineItemClickListener(MineActivity mineActivity) {
		owner = mineActivity;
	}

	@Override
	public final void onItemClick(PLA_AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(owner.context, ActivityDetails.class);
		JSONObject activity = (JSONObject) parent.getItemAtPosition(position);
		intent.putExtra("activityId", activity.optString("activityId", ""));
		intent.putExtra("isCollect", activity.optInt("isCollect", 0));
		intent.putExtra("activityDetailUrl", activity.optString("activityDetailUrl", ""));
		// A plain startActivity, so the isCollect result that ActivityDetails sets is not read
		// back here.
		owner.startActivity(intent);
	}
}
