/*
 * Finishes the picker without setting a result, so the caller receives the default canceled
 * result.
 */
package com.obnovel.gallery.select.photo;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	final PickMoreImageGalleryActivity activity;

	CancelClickListener(PickMoreImageGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
