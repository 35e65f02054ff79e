/*
 * Stores the decoded bitmap on the owning detail activity when an image load finishes. Start and
 * failure events do nothing.
 */
package com.obnovel.activity.baby;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class BabyImageLoadListener extends SimpleImageLoadingListener {

    final BabyShowImageDetailsActivity activity;

    BabyImageLoadListener(BabyShowImageDetailsActivity activity) {
        this.activity = activity;
    }

    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Each completed load overwrites the field, so currentBitmap holds the bitmap from
        // whichever load completed most recently.
        activity.currentBitmap = loadedImage;
    }

    /**
     * A failed load leaves currentBitmap as it was.
     */
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    public final void onLoadingStarted(String imageUri, View view) {
    }
}
