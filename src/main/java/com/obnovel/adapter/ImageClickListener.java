/*
 * Reports a tap on a grid cell's remove button by passing the position it was created with to the
 * adapter's OnImageRemovedListener.
 */
package com.obnovel.adapter;

import android.view.View;

final class ImageClickListener implements View.OnClickListener {
	private final ImageGridAdapter owner;
	private final int position;

	ImageClickListener(ImageGridAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.clickListener.onImageRemoved(this.position);

	}

}
