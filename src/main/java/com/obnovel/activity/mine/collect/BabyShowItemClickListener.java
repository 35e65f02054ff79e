/*
 * Opens the baby show details screen for a tapped row, passing the show id and the row's userInfo
 * object as a JSON string.
 */
package com.obnovel.activity.mine.collect;

import android.content.Intent;
import android.view.View;

import com.obnovel.activity.baby.BabyShowDetailsActivity;
import com.obnovel.fragment.baby.ItemClickListener;
import com.obnovel.fragment.baby.PLA_AdapterView;

import org.json.JSONObject;

/**
*
*@Title BabyShowItemClickListener
*点击宝宝秀列表项，打开宝宝秀详情
 */
final class BabyShowItemClickListener implements ItemClickListener
{
	final FragmentBabyShow fragment;

	BabyShowItemClickListener(FragmentBabyShow fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(PLA_AdapterView adapterView, View view, int position, long id) {
		JSONObject obj = (JSONObject)adapterView.getAdapter().getItem(position);
		// The user object is kept on the fragment as selectedUser as well as being sent in the
		// intent.
		this.fragment.selectedUser = obj.optJSONObject("userInfo");
		Intent intent = new Intent(fragment.context, BabyShowDetailsActivity.class);
		intent.putExtra("showId", obj.optString("showId", ""));
		intent.putExtra("userInfo", fragment.selectedUser.toString());
		// Started without a request code, so nothing comes back to onActivityResult;
		// FragmentBabyShow instead reloads from page 0 in onResume when it is visible.
		this.fragment.startActivity(intent);
	}
}
