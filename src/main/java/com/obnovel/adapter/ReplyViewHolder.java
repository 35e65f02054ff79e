/*
 * Caches the avatar, title, reply count and reply time views of one reply row; refreshItemView
 * looks up the last two again.
 */
package com.obnovel.adapter;

import android.widget.TextView;

import com.obnovel.customWidget.CircleImageView;

final class ReplyViewHolder {
	private final ReplyListAdapter	owner;
	CircleImageView	avatarView;
	TextView				titleText;
	TextView				replyCountText;
	TextView				replyTimeText;

	ReplyViewHolder(ReplyListAdapter owner) {
		super();
		this.owner = owner;
	}
}
