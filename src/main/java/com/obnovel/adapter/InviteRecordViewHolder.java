/*
 * Caches the text, relative time and party time TextViews of one recycled invitation record row.
 */
package com.obnovel.adapter;

import android.widget.TextView;

final class InviteRecordViewHolder {
	TextView text, time, partyTime;
	final InviteRecordAdapter adapter;

	InviteRecordViewHolder(InviteRecordAdapter adapter) {
		this.adapter = adapter;
	}
}
