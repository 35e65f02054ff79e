/*
 * Caches the avatar, nickname, creation time, status and speech views of one recycled invite row
 * for InviteListAdapter.
 */
package com.obnovel.adapter;

import android.widget.TextView;

import com.obnovel.customWidget.CircleImageView;

final class InviteViewHolder {
	CircleImageView avatar;
	TextView nickname, createTime, status, speech;
	final InviteListAdapter adapter;

	InviteViewHolder(InviteListAdapter adapter) {
		this.adapter = adapter;
	}
}
