/*
 * Caches the image and three text views of one theme row for ThemeAdapter's view recycling.
 */
package com.obnovel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ThemeViewHolder {
	
	final ThemeAdapter adapter;
	ImageView image;
	TextView nameView;
	TextView memberCountView;
	TextView topicCountView;
	
	ThemeViewHolder(ThemeAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
