/*
 * Opens BabyShowImageDetailsActivity for a tapped image, passing the adapter's image URLs and the
 * tapped index under "position".
 */
package com.obnovel.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovel.activity.baby.BabyShowImageDetailsActivity;

final class BabyShowImageClickListener implements View.OnClickListener {
    final BabyShowImageAdapter adapter;
    private final int position;

    BabyShowImageClickListener(final BabyShowImageAdapter adapter, final int position) {
	this.adapter = adapter;
	this.position = position;
    }

    @Override
    public final void onClick(final View view) {
	Intent intent = new Intent(this.adapter.context,
		BabyShowImageDetailsActivity.class);
	// The URL lists are read from the adapter at tap time, not at construction. detailUrls goes
	// under imageUrlHD when it is non-empty; a null or empty detailUrls falls back to imageUrls.
	if (adapter.detailUrls == null || adapter.detailUrls.size() == 0) {
	    intent.putStringArrayListExtra("imageUrlHD",
		    this.adapter.imageUrls);
	} else {
	    intent.putStringArrayListExtra("imageUrlHD",
		    this.adapter.detailUrls);
	}
	intent.putExtra("position", this.position);
	this.adapter.context.startActivity(intent);
    }
}
