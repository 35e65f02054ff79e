/*
 * Pager selection callback that refreshes the position counter text and then calls loadHdImage on
 * the activity for the newly selected position.
 */
package com.obnovel.activity.baby;

import com.obnovel.R;
import com.obnovel.customWidget.PageSelectedCallback;

final class BabyImagePageListener implements PageSelectedCallback {

    final BabyShowImageDetailsActivity activity;

    BabyImagePageListener(BabyShowImageDetailsActivity activity) {
        this.activity = activity;
    }

    public final void onSelected(int position) {
        // The position is zero-based, so index 2 in a five-page adapter is shown as 3 and 5 in the
        // indicator string.
        activity.counterText.setText(activity.getString(R.string.viewpager_indicator, new Object[] { Integer.valueOf(1 + position), Integer.valueOf(activity.imagePager.getAdapter().getCount()) }));
        activity.loadHdImage(position);
    }
}
