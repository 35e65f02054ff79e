/*
 * Caches the views of one ShowRecordAdapter row, including the follow button that carries the
 * invite action and the grid for the post's images.
 */
package com.obnovel.adapter;

import android.widget.TextView;

import com.obnovel.customWidget.CircleImageView;
import com.obnovel.customWidget.MyGridView;

final class ShowRecordViewHolder {

	private final ShowRecordAdapter owner;

	ShowRecordViewHolder(ShowRecordAdapter owner) {
		super();
		this.owner = owner;
	}

	CircleImageView	avatarView;
	TextView		nicknameText;

	TextView		babyInfoText;
	TextView		contentText;
	TextView		timeText;
	TextView		followButton;
	TextView		distanceText;
	MyGridView		imageGrid;
}
