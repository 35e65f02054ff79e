/*
 * Click handler that opens ActivityMessageCenter from a BabyFragment's host activity, so the
 * fragment must be attached.
 */
package com.obnovel.fragment;

import android.content.Intent;
import android.view.View;

import com.obnovel.activity.msgCenter.ActivityMessageCenter;

final class BabyMessageClickListener implements View.OnClickListener{
	
	/**
	 * Fragment that owns this listener.
	 */
	final BabyFragment fragment;
	
	/**
	 * Constructor.
	 */
	BabyMessageClickListener(BabyFragment fragment){
		this.fragment = fragment;
	}
	
	/**
	 * OnClick callback interface.
	 */
	public final void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(),ActivityMessageCenter.class);
		fragment.getActivity().startActivity(intent);
	}

}
