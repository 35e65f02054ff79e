/*
 * Image-loader callback for the save button. A loaded bitmap is handed with its URI to the details
 * activity's saveImage. A failed load shows a short toast with the save_image_f text, and the
 * start of loading is ignored.
 */
package com.obnovel.activity.baby;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import com.obnovel.R;

final class BabyShowImageLoadListener extends SimpleImageLoadingListener {
	final BabyShowImageDetailsClickListener listener;
	
	BabyShowImageLoadListener(BabyShowImageDetailsClickListener clickListener) {
		this.listener = clickListener;
	}
	
	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		this.listener.activity.saveImage(imageUri, bitmap);
	}
	
	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// The activity is reached through the click listener that created this callback.
		android.content.Context context = this.listener.activity.context;
		String message = this.listener.activity.getResources().getString(R.string.save_image_f);
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.show();
	}
	
	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}
}
