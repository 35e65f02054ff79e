/*
 * Shows progressBar while the details image loads and hides it when loading completes, fails or is
 * cancelled.
 */
package com.obnovel.activity.baby;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class BabyShowDetailsImageLoadingListener implements ImageLoadingListener {

	final BabyShowDetailsActivity activity;

	BabyShowDetailsImageLoadingListener(BabyShowDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap image) {
		// The bitmap's width and height are given to showImageView before the bitmap itself is
		// set.
		activity.progressBar.setVisibility(View.GONE);
		activity.showImageView.setImageWidth(image.getWidth());
		activity.showImageView.setImageHeight(image.getHeight());
		activity.showImageView.setImageBitmap(image);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		activity.progressBar.setVisibility(View.VISIBLE);
	}
}
