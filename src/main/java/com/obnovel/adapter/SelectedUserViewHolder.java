/*
 * Caches the avatar and nickname views of one recycled selected-user row.
 */
package com.obnovel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SelectedUserViewHolder {
	ImageView avatar;
	TextView nickname;
	final SelectedUserAdapter adapter;

	SelectedUserViewHolder(SelectedUserAdapter adapter) {
		this.adapter = adapter;
	}
}
