/*
 * Holds the time, behaviour and integral TextViews of one recycled points record row.
 */
package com.obnovel.adapter;

import android.widget.TextView;

final class IntegralRecordViewHolder {
	TextView time, behaviour, integral;
	final IntegralRecordAdapter adapter;

	IntegralRecordViewHolder(IntegralRecordAdapter adapter) {
		this.adapter = adapter;
	}
}
