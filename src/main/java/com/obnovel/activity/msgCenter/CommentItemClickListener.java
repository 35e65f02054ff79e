/*
 * Opens the baby show details screen for a tapped comment, passing the show id from the item's
 * babyShowDetail object and the current user info.
 */
package com.obnovel.activity.msgCenter;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;

import com.obnovel.MyApplication;
import com.obnovel.activity.baby.BabyShowDetailsActivity;
import com.obnovel.fragment.baby.ItemClickListener;
import com.obnovel.fragment.baby.PLA_AdapterView;

import org.json.JSONObject;

final class CommentItemClickListener implements ItemClickListener {
	final FragmentComment fragment;

	CommentItemClickListener(final FragmentComment paramFragmentComment) {
		fragment = paramFragmentComment;
	}

	@Override
	public final void onItemClick(final PLA_AdapterView paramAdapterView,
			final View paramView, final int paramInt, final long paramLong) {
		// The adapter item at the clicked position is cast to JSONObject, so the adapter must hold
		// JSONObject items.
		JSONObject item = ((JSONObject) ((Adapter) paramAdapterView.getAdapter())
				.getItem(paramInt)).optJSONObject("babyShowDetail");
		Intent intent = new Intent(fragment.context,BabyShowDetailsActivity.class);
		// A missing babyShowDetail object or showId gives an empty showId extra rather than a null
		// dereference.
		intent.putExtra("showId", item == null ? "" : item.optString("showId", ""));
		intent.putExtra("userInfo", MyApplication.getUserInfoMessage());
		fragment.context.startActivity(intent);
	}
}
