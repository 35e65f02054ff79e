/*
 * Ties one page's progress bar to Universal Image Loader callbacks: the bar is shown when loading
 * starts and hidden when loading completes or fails. Cancellation is not overridden and keeps the
 * empty SimpleImageLoadingListener behaviour.
 */
package com.obnovel.activity.rearing;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片加载进度监听
 * */
final class ImageLoadProgressListener extends SimpleImageLoadingListener {

    /**
     * The bar passed in is the only view these callbacks touch; their view argument is ignored.
     */
    private final ProgressBar progressBar;
    final RearingShowImageDetailsAdapter adapter;

    ImageLoadProgressListener(
            RearingShowImageDetailsAdapter adapter,
            ProgressBar progressBar) {
        super();
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view,
            FailReason failReason) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view,
            Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
    }
}
