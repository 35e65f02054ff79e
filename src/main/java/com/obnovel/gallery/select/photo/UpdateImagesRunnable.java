/*
 * Loads every image path, hands the list to the adapter, then shows emptyView only when the
 * adapter has no items; it runs on the activity handler's thread.
 */
package com.obnovel.gallery.select.photo;

import android.view.View;

final class UpdateImagesRunnable implements Runnable {
	
	final LoadImagesThread loader;

	UpdateImagesRunnable(LoadImagesThread loader) {
		this.loader = loader;
	}
	
	@Override
	public final void run() {
		loader.activity.adapter.setPhotos(loader.activity.loadImages());
		if (loader.activity.adapter.isEmpty())
			loader.activity.emptyView.setVisibility(View.VISIBLE);
		else
			loader.activity.emptyView.setVisibility(View.GONE);
	}

}
