/*
 * Removes a picked image from imagePaths and hands the updated list back to the grid adapter.
 */
package com.obnovel.activity.baby;

import com.obnovel.R;
import com.obnovel.activity.help.OnImageRemovedListener;

final class AddBabyShowImageRemoveListener implements OnImageRemovedListener {

	final AddBabyShowActivity activity;

	AddBabyShowImageRemoveListener(AddBabyShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageRemoved(int position) {
		activity.imagePaths.remove(position);
		// Because the argument is a concatenated String, this call selects remove(Object) and
		// drops the first add-icon placeholder entry, not an index.
		activity.imagePaths.remove("drawable://" + R.drawable.add_item_icon);
		activity.imageAdapter.setImages(activity.imagePaths);
	}
}
