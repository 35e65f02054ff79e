/*
 * Caches the image, title, theme and read count views of one recycled member row.
 */
package com.obnovel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MemberViewHolder {
	ImageView icon;
	TextView title, theme, readCount;
	final MemberListAdapter adapter;

	MemberViewHolder(MemberListAdapter adapter) {
		this.adapter = adapter;
	}
}
