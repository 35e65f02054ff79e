/*
 * Opens the activity details screen for a tapped favorites row, passing the row's id, collect flag
 * and details URL taken from its JSONObject.
 */
package com.obnovel.activity.mine.collect;

import android.content.Intent;
import android.view.View;

import com.obnovel.activity.activity.ActivityDetails;
import com.obnovel.fragment.baby.ItemClickListener;
import com.obnovel.fragment.baby.PLA_AdapterView;

import org.json.JSONObject;

/**
*
*@Title ActivityItemClickListener
*点击活动列表项，打开活动详情
 */
final class ActivityItemClickListener implements ItemClickListener
{
	final FragmentActivity fragment;

	ActivityItemClickListener(FragmentActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(PLA_AdapterView adapterView, View view, int position, long id) {
		Intent intent = new Intent(fragment.context, ActivityDetails.class);
		// The adapter item at this position is cast straight to JSONObject, so every row must hold
		// one.
		JSONObject obj = (JSONObject)adapterView.getItemAtPosition(position);
		// Missing keys fall back to an empty string or 0 instead of failing.
		intent.putExtra("activityId", obj.optString("activityId", ""));				// 活动Id
		intent.putExtra("isCollect", obj.optInt("isCollect", 0));					// 活动是否被收藏
		intent.putExtra("activityDetailUrl", obj.optString("activityDetailUrl", ""));	// 活动详情地址
		// Request code 100 is the value FragmentActivity.onActivityResult checks before deciding
		// whether to reload the list.
		fragment.startActivityForResult(intent, 100);								// 开启Activity
	}
}
