/*
 * Click handler that opens HelpFragmentMoreActivity through the fragment, so the fragment must be
 * attached to an activity.
 */
package com.obnovel.fragment;

import android.content.Intent;
import android.view.View;

import com.obnovel.activity.help.HelpFragmentMoreActivity;

final class HelpMoreClickListener implements View.OnClickListener{
	
	/**
	 * Fragment that owns this listener.
	 */
	final HelpFragment fragment;
	
	/**
	 * Constructor.
	 */
	HelpMoreClickListener(HelpFragment fragment){
		this.fragment = fragment;
	}
	
	/**
	 * OnClick callback interface.
	 */
	public final void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(),
				HelpFragmentMoreActivity.class);
		fragment.startActivity(intent);
	}

}
