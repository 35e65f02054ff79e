/*
 * Caches the child views of one activity row so ActivityAdapter can refill a recycled row without
 * searching its view tree again.
 */
package com.obnovel.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ActivityViewHolder {
	
	final ActivityAdapter adapter;
	TextView timeView;
	ImageView image;
	TextView titleView;
	TextView descriptionView;
	Button button;

	ActivityViewHolder(ActivityAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
}
