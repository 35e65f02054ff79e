/*
 * Caches the avatar, feed icon, text fields and image grid of one recycled feed row;
 * ShowFeedAdapter.getView fills it once and then reads it back from the view tag.
 */
package com.obnovel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.obnovel.customWidget.CircleImageView;
import com.obnovel.customWidget.MyGridView;

final class FeedViewHolder {
	CircleImageView avatar;
	ImageView icon;
	TextView nickname, babyInfo, time, commentCount, likeCount, content;
	MyGridView grid;
	final ShowFeedAdapter adapter;

	FeedViewHolder(ShowFeedAdapter adapter) {
		this.adapter = adapter;
	}
}
