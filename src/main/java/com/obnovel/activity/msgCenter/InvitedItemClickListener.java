/*
 * Opens MyPlayDetailsActivity for a tapped invite event and passes its inviteId; a missing
 * inviteId is sent as an empty string.
 */
package com.obnovel.activity.msgCenter;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;

import com.obnovel.activity.mine.MyPlayDetailsActivity;
import com.obnovel.fragment.baby.ItemClickListener;
import com.obnovel.fragment.baby.PLA_AdapterView;

import org.json.JSONObject;

final class InvitedItemClickListener implements ItemClickListener {
	final FragmentInvited fragment;

	InvitedItemClickListener(final FragmentInvited paramFragmentInvited) {
		fragment = paramFragmentInvited;
	}

	@Override
	public final void onItemClick(final PLA_AdapterView paramAdapterView,
			final View paramView, final int paramInt, final long paramLong) {
		// The adapter is expected to hold a JSONObject at each position.
		JSONObject event = (JSONObject) ((Adapter) paramAdapterView.getAdapter()).getItem(paramInt);
		Intent intent = new Intent(fragment.context, MyPlayDetailsActivity.class);
		intent.putExtra("inviteId", event.optString("inviteId", ""));
		// The start goes through the fragment rather than its saved context, so the fragment must
		// still be attached when the tap arrives.
		fragment.startActivity(intent);
	}
}
