/*
 * Asks for the next page of records when the list stops scrolling with its last row in view.
 */
package com.obnovel.activity.baby;

import android.widget.AbsListView;

import com.obnovel.util.LoadType;

final class BabyShowRecordScrollListener implements AbsListView.OnScrollListener {
	final BabyShowRecordActivity activity;
	
	BabyShowRecordScrollListener(BabyShowRecordActivity babyShowRecordActivity) {
		this.activity = babyShowRecordActivity;
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Scroll state 0 is SCROLL_STATE_IDLE; the last row must be visible, so with 20 rows the
		// last visible position must be 19. A pageIndex of -1 means no further page is requested.
		if (scrollState == 0 && view.getLastVisiblePosition() == -1 + view.getCount() && this.activity.pageIndex != -1) {
			BabyShowRecordActivity recordActivity = this.activity;
			LoadType loadType = LoadType.LOAD_MORE;
			int pageIndex = this.activity.pageIndex;
			BabyShowRecordActivity.requestRecords(recordActivity, loadType, pageIndex);
		}
	}
}
