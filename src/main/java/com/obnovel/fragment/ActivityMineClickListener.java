/*
 * Click handler that starts MineActivity from the fragment's host activity, so the fragment must
 * be attached when the click happens.
 */
package com.obnovel.fragment;

import android.content.Intent;
import android.view.View;

import com.obnovel.activity.activity.MineActivity;

final class ActivityMineClickListener implements View.OnClickListener{
	
	/**
	 * Fragment that owns this listener.
	 */
	final ActivityFragment fragment;
	
	/**
	 * Constructor.
	 */
	ActivityMineClickListener(ActivityFragment fragment){
		this.fragment = fragment;
	}
	
	/**
	 * OnClick callback interface.
	 */
	public final void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(),MineActivity.class);
		fragment.getActivity().startActivity(intent);
	}
}
