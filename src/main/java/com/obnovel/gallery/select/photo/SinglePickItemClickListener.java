package com.obnovel.gallery.select.photo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class SinglePickItemClickListener implements AdapterView.OnItemClickListener{

	final PickMoreImageGalleryActivity activity;

	SinglePickItemClickListener(PickMoreImageGalleryActivity activity) {
		this.activity = activity;
	}

	/**
	 * The first tap ends the picker, returning that one path under "single_path" with result
	 * RESULT_OK.
	 */
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		PhotoItem photo = activity.adapter.getPhoto(position);
		Intent inte = new Intent().putExtra("single_path", photo.path);
		activity.setResult(Activity.RESULT_OK, inte);
		activity.finish();
	}

}
