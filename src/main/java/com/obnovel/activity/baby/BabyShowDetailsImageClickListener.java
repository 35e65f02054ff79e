/*
 * Opens BabyShowImageDetailsActivity to show a show's images at full size.
 */
package com.obnovel.activity.baby;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

final class BabyShowDetailsImageClickListener implements View.OnClickListener {

	final BabyShowDetailsActivity activity;

	/**
	 * Used only when imageUrls is null or empty.
	 */
	private final ArrayList fallbackImageUrls;
	private final ArrayList imageUrls;

	BabyShowDetailsImageClickListener(BabyShowDetailsActivity activity, ArrayList list, ArrayList list1) {
		super();
		this.activity = activity;
		this.imageUrls = list;
		this.fallbackImageUrls = list1;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity.context, BabyShowImageDetailsActivity.class);
		// Passes imageUrls as the "imageUrlHD" extra when it is non-empty, otherwise the fallback
		// list; the viewer always starts at position 0, and returnedFromDetail is reset to 0 after
		// launch.
		if (imageUrls != null && imageUrls.size() != 0) {
			intent.putStringArrayListExtra("imageUrlHD", imageUrls);
		}
		else {
			intent.putStringArrayListExtra("imageUrlHD", fallbackImageUrls);
		}
		intent.putExtra("position", 0);
		activity.context.startActivity(intent);
		activity.returnedFromDetail = 0;
	}

}
