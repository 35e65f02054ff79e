package com.obnovel.gallery.select.photo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

final class DoneClickListener implements View.OnClickListener {
	
	final PickMoreImageGalleryActivity activity;
	
	DoneClickListener(PickMoreImageGalleryActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Returns the adapter's selected paths in its order under "all_path" with result
	 * RESULT_OK. An empty selection yields an empty array.
	 */
	@Override
	public final void onClick(View v) {
		ArrayList selectedPhotos = activity.adapter.getSelectedPhotos();
		String[] pathArray = new String[selectedPhotos.size()];
		for (int i = 0; i < pathArray.length; i++){
			pathArray[i] = ((PhotoItem)selectedPhotos.get(i)).path;
		}
		Intent inte = new Intent().putExtra("all_path", pathArray);
		activity.setResult(Activity.RESULT_OK, inte);
		activity.finish();
	}
	
}
