/*
 * Keeps the avatar, button and text views of one user row so UserAdapter can reuse them when the
 * list recycles that row.
 */
package com.obnovel.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.obnovel.customWidget.CircleImageView;

final class UserViewHolder {

	final UserAdapter adapter;
	CircleImageView avatar;
	
	Button actionButton;
	
	TextView nameView;
	
	TextView areaView;
	
	UserViewHolder(UserAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
