/*
 * Routes grid taps in multi-pick mode to the adapter, which toggles the tapped item's selection
 * and also receives the activity's pathSize extra.
 */
package com.obnovel.gallery.select.photo;

import android.view.View;
import android.widget.AdapterView;

final class MultiPickItemClickListener implements AdapterView.OnItemClickListener {

	final PickMoreImageGalleryActivity activity;

	MultiPickItemClickListener(PickMoreImageGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		activity.adapter.toggleSelection(view, position,activity.pathSize);
	}

}
