/*
 * Handles the back area in MineActivity's action bar by finishing the screen; other view ids are
 * ignored.
 */
package com.obnovel.activity.activity;

import android.view.View;

import com.obnovel.R;

final class MineClickListener implements View.OnClickListener {
	final MineActivity owner;
	
	MineClickListener(MineActivity mineActivity) {
		owner = mineActivity;
	}
	
	@Override
	public final void onClick(View v) {
		switch(v.getId()) {
		case R.id.action_bar_back_layout:
			owner.finish();
			break;
		}
	}
}
