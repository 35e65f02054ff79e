/*
 * Closes the attention-and-fans activity when the back view is clicked.
 */
package com.obnovel.activity.mine.attention;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final ActivityAttentionAndFans activity;
	
	BackClickListener(ActivityAttentionAndFans activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
