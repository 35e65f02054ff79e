/*
 * Keeps the avatar, action button and two text views of one user row so FollowUserAdapter can
 * rebind recycled rows without new lookups.
 */
package com.obnovel.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.obnovel.customWidget.CircleImageView;

final class FollowUserViewHolder {
	
	final FollowUserAdapter adapter;
	CircleImageView avatar;
	
	Button actionButton;
	
	TextView nameView;
	
	TextView areaView;
	
	FollowUserViewHolder(FollowUserAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
