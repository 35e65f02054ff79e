/*
 * Opens the detail screen for a tapped member. memberType 0, or a missing type, goes to the play
 * details screen and any other type goes to the read details screen; both receive memberId as an
 * extra.
 */
package com.obnovel.activity.rearing;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;

import com.obnovel.fragment.baby.ItemClickListener;
import com.obnovel.fragment.baby.PLA_AdapterView;

import org.json.JSONObject;

/**
 * 成员项点击监听
 * */
final class MemberItemClickListener implements ItemClickListener {
	final ThemeMemberListActivity activity;

	MemberItemClickListener(ThemeMemberListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(PLA_AdapterView adapterView, View view,
			int position, long id) {
		// The adapter item at the tapped position is cast to a JSONObject; the intent built below
		// is also kept in the activity's intent field.
		JSONObject member = (JSONObject) ((Adapter) adapterView
				.getAdapter()).getItem(position);

		int memberType = member.optInt("memberType", 0);
		if (memberType == 0) {
			activity.intent = new Intent(activity,
					ThemeMemberPlayDetailsActivity.class);
			activity.intent.putExtra("memberId",
					member.optString("memberId", ""));
			activity.startActivity(activity.intent);
		} else {
			activity.intent = new Intent(activity,
					ThemeMemberReadDetailsActivity.class);
			activity.intent.putExtra("memberId",
					member.optString("memberId", ""));
			activity.startActivity(activity.intent);
		}
	}
}
