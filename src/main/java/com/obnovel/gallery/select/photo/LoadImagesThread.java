/*
 * Background thread whose only work is posting an UpdateImagesRunnable to the activity's handler,
 * so the image query runs on the thread that created that handler.
 */
package com.obnovel.gallery.select.photo;

import android.os.Looper;

final class LoadImagesThread extends Thread {
	
	final PickMoreImageGalleryActivity activity;

	LoadImagesThread(PickMoreImageGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Looper.prepare();
		activity.handler.post(new UpdateImagesRunnable(this));
		Looper.myLooper().quit();
		Looper.loop();
	}
	
}
