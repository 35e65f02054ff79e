/*
 * Remove-button click for one image item; it passes its fixed position to the adapter's removal
 * listener.
 */
package com.obnovel.activity.help;

import android.view.View;

final class ImageRemoveClickListener implements View.OnClickListener {
	final HelpImageAdapter adapter;
	private final int position;
	ImageRemoveClickListener(HelpImageAdapter from, int position) {
		this.adapter = from;
		this.position = position;
	}
	@Override
	public final void onClick(View v) {
		adapter.listener.onImageRemoved(position);
	}
}
