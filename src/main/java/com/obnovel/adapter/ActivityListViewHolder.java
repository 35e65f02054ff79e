/*
 * Caches the three TextViews of one recycled activity row, so getView skips repeated findViewById
 * lookups.
 */
package com.obnovel.adapter;

import android.widget.TextView;

final class ActivityListViewHolder {
	TextView title, startTime, endTime;
	final ActivityListAdapter adapter;

	ActivityListViewHolder(ActivityListAdapter adapter) {
		this.adapter = adapter;
	}
}
