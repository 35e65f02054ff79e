/*
 * Closes the comic reader when the top bar is tapped, saving the reading record and closing the
 * local store before the activity finishes.
 */
package com.obnovel.activity.rearing;

import android.view.View;

import com.obnovel.R;

/**
 * 关闭点击监听
 * */
final class CloseClickListener implements View.OnClickListener {

	final LookCaricatureActivity activity;

	CloseClickListener(LookCaricatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.baby_show_details_top_layout:
			activity.saveRecord();
			activity.localStore.close();
			activity.finish();
			break;
		}
	}
}
