/*
 * Caches the avatar view of a praise_avatar_item row so PraiseAvatarAdapter can reuse it.
 */
package com.obnovel.adapter;

import com.obnovel.customWidget.CircleImageView;

final class PraiseViewHolder {
	final PraiseAvatarAdapter adapter;

	/**
	 * icon_gr
	 */
	CircleImageView avatar;
	
	PraiseViewHolder(final PraiseAvatarAdapter adapter) {
        this.adapter = adapter;
    }
}
