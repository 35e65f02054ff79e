/*
 * Caches the four child views of a baby_info row so BabyInfoAdapter can rebind a recycled row
 * without calling findViewById again.
 */
package com.obnovel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.obnovel.customWidget.CircleImageView;

final class BabyInfoViewHolder {
	CircleImageView avatar;
	TextView babyInfo;
	TextView nickname;
	ImageView sexIcon;
	final BabyInfoAdapter adapter;

	BabyInfoViewHolder(final BabyInfoAdapter adapter) {
		this.adapter = adapter;
	}
}
