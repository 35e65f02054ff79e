/*
 * Records each page the comic pager selects on the activity and passes index + 1 and the adapter's
 * page count to the indicator string, so index 0 of 12 pages gives 1 and 12.
 */
package com.obnovel.activity.rearing;

import com.obnovel.R;
import com.obnovel.customWidget.PageSelectedCallback;

/**
 * 漫画图片切换监听
 * */
final class CaricaturePageListener implements PageSelectedCallback {

	final LookCaricatureActivity activity;

	CaricaturePageListener(LookCaricatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSelected(int index) {
		activity.currentPosition = index;
		String format = activity.getString(R.string.viewpager_indicator, index + 1,
				activity.imagePager.getAdapter().getCount());
		activity.pageCounter.setText(format);
		// isShowing changes only on an end page: it is true when another part exists in that
		// direction and false at the first or last part; middle pages leave it unchanged.
		if (activity.currentPosition == 0) {
			if (activity.partIndex == 0) {
				activity.isShowing = false;
			} else {
				activity.isShowing = true;
			}
		} else if (activity.currentPosition == activity.imagePager.getAdapter()
				.getCount() - 1) {
			if (activity.partIndex == activity.partList.size() - 1) {
				activity.isShowing = false;
			} else {
				activity.isShowing = true;
			}
		}
	}
}
