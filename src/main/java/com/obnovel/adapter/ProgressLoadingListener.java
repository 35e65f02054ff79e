/*
 * Ties a ProgressBar to one image load: the bar appears when loading starts and is hidden when the
 * load completes or fails.
 */
package com.obnovel.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ProgressLoadingListener extends SimpleImageLoadingListener {
    final BabyShowImageDetailsAdapter adapter;
    private final ProgressBar progressBar;

    ProgressLoadingListener(final BabyShowImageDetailsAdapter adapter, final ProgressBar progressBar) {
	this.adapter = adapter;
	this.progressBar = progressBar;
    }

    /**
     * Completion and failure both hide the bar, so it goes away whether or not an image arrived.
     * Cancellation is not overridden and keeps SimpleImageLoadingListener's empty handling, which
     * leaves the bar as it was.
     */
    @Override
    public final void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
	this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingFailed(final String imageUri, final View view, final FailReason failReason) {
	this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingStarted(final String imageUri, final View view) {
	this.progressBar.setVisibility(View.VISIBLE);
    }
}
