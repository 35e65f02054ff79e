/*
 * Holds the title and time views of one compact activity row for reuse by ActivitySimpleAdapter.
 */
package com.obnovel.adapter;

import android.widget.TextView;

final class SimpleViewHolder {
	
	final ActivitySimpleAdapter adapter;
	TextView timeView;
	TextView titleView;

	SimpleViewHolder(ActivitySimpleAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
