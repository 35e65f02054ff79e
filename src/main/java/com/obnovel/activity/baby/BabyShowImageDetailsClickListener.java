/*
 * Routes clicks on the image-details screen. The top layout finishes the activity. The share and
 * return buttons each rotate the current bitmap a quarter turn, share by -90 degrees and return by
 * +90. The save button loads the current page's image URL through the image loader, whose listener
 * saves the result. A rotation reads and replaces the activity's currentBitmap and shows it in the
 * image view of the pager's current page.
 */
package com.obnovel.activity.baby;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.obnovel.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

final class BabyShowImageDetailsClickListener implements View.OnClickListener {
	final BabyShowImageDetailsActivity activity;
	
	BabyShowImageDetailsClickListener(BabyShowImageDetailsActivity babyShowImageDetailsActivity) {
		this.activity = babyShowImageDetailsActivity;
	}
	
	@Override
	public final void onClick(View v) {
		Bitmap source;
		Matrix matrix;
		switch (v.getId()) {
		default:
			break;
		
		case R.id.baby_show_details_top_layout:
			this.activity.finish();
			break;
		
		case R.id.baby_show_image_details_share_button:
			// The image view is looked up in the pager's current page on every click, so the
			// rotation appears on the page the user is viewing.
			this.activity.zoomImageView = (ImageViewTouch) this.activity.pagerAdapter.getCurrentView().findViewById(R.id.image);
			matrix = new Matrix();
			// A scale of 1 leaves the size unchanged; only the rotation changes the pixels.
			matrix.postScale(1.0F, 1.0F);
			matrix.postRotate(-90F);
			// With no current bitmap the click only refreshes zoomImageView and nothing is
			// rotated.
			if (this.activity.currentBitmap != null) {
				source = this.activity.currentBitmap;
				int width = this.activity.currentBitmap.getWidth();
				int height = this.activity.currentBitmap.getHeight();
				// Builds a new bitmap from the whole source through the matrix with filtering on;
				// a 400x300 source rotated 90 degrees comes out 300x400.
				Bitmap rotated = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
				this.activity.currentBitmap = rotated;
				this.activity.zoomImageView.setImageBitmap(this.activity.currentBitmap);
				// Resets the view's scale to 1 so the rotated bitmap is not shown at the previous
				// zoom.
				this.activity.zoomImageView.zoomTo(1.0F, 1.0F);
			}
			break;
		
		case R.id.baby_show_image_details_return_bottom_layout:
			this.activity.zoomImageView = (ImageViewTouch) this.activity.pagerAdapter.getCurrentView().findViewById(R.id.image);
			matrix = new Matrix();
			matrix.postScale(1.0F, 1.0F);
			matrix.postRotate(90F);
			if (this.activity.currentBitmap != null) {
				source = this.activity.currentBitmap;
				int width = this.activity.currentBitmap.getWidth();
				int height = this.activity.currentBitmap.getHeight();
				Bitmap rotated = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
				this.activity.currentBitmap = rotated;
				this.activity.zoomImageView.setImageBitmap(this.activity.currentBitmap);
				this.activity.zoomImageView.zoomTo(1.0F, 1.0F);
			}
			break;
		
		case R.id.baby_show_image_details_save_button:
			// The URL is taken from imageUrls at the pager's current index, so imageUrls must be
			// in the same order as the pager pages.
			ImageLoader.getInstance().loadImage((String) this.activity.imageUrls.get(this.activity.imagePager.getCurrentItem()), new BabyShowImageLoadListener(this));
			break;
		}
	}
}
