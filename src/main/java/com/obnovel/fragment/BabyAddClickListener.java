/*
 * Click handler for adding a baby show: logged-in users go to AddBabyShowActivity, and everyone
 * else gets the login prompt.
 */
package com.obnovel.fragment;

import android.content.Intent;
import android.view.View;

import com.obnovel.MyApplication;
import com.obnovel.activity.baby.AddBabyShowActivity;
import com.obnovel.customWidget.LoginDialogs;

final class BabyAddClickListener implements View.OnClickListener{
	
	/**
	 * Fragment that owns this listener.
	 */
	final BabyFragment fragment;
	
	/**
	 * Constructor.
	 */
	BabyAddClickListener(BabyFragment fragment){
		this.fragment = fragment;
	}
	
	/**
	 * OnClick callback interface.
	 */
	public final void onClick(View v) {
		// Login state is read at click time, so a later login takes effect with no new listener.
		if (MyApplication.isLoggedIn()){
			Intent intent = new Intent(fragment.getActivity(),AddBabyShowActivity.class);
			fragment.getActivity().startActivity(intent);
		} else {
			LoginDialogs.showLoginPrompt(fragment.getActivity());
		}
		
	}
}
