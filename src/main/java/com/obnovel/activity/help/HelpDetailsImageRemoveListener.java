/*
 * Removes the image at the given position from the details screen's pending comment images, hides
 * the strip when none remain, and rebuilds the image layout from the paths that are left.
 */
package com.obnovel.activity.help;

import android.view.View;

final class HelpDetailsImageRemoveListener implements OnImageRemovedListener {
	final HelpTopicDetailsActivity activity;
	HelpDetailsImageRemoveListener(HelpTopicDetailsActivity from) {
		this.activity = from;
	}
	@Override
	public final void onImageRemoved(int position) {
		activity.imagePaths.remove(position);
		if(activity.imagePaths.isEmpty()) {
			activity.imageScroll.setVisibility(View.GONE);
		}
		activity.imageLayout.removeAllViews();
		activity.refreshImages(activity.imagePaths);
		activity.imageLayout.setAdapter(activity.imageAdapter);
	}
}
