package com.obnovel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one user row, looked up once and stored as its tag.
 */
final class UserViewHolder2 {
	ImageView avatar;
	TextView nickname;
	final UserListAdapter2 adapter;

	UserViewHolder2(UserListAdapter2 adapter) {
		this.adapter = adapter;
	}
}
