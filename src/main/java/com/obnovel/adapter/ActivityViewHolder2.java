package com.obnovel.adapter;

import android.widget.TextView;

/**
 * Title and time views of one activity row, cached through the row tag.
 */
final class ActivityViewHolder2 {
	TextView title, startTime, endTime;
	final ActivityListAdapter adapter;

	ActivityViewHolder2(ActivityListAdapter adapter) {
		this.adapter = adapter;
	}
}
