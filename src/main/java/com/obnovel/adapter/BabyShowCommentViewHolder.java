/*
 * Holds the child views of one comment_item_new row; BabyShowCommentAdapter stores it in the row's
 * tag so recycled rows skip findViewById.
 */
package com.obnovel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.obnovel.customWidget.CircleImageView;

final class BabyShowCommentViewHolder {
	CircleImageView avatar;
	ImageView badge;
	TextView countText;
	TextView nickname;
	TextView replyTo;
	TextView time;
	final BabyShowCommentAdapter adapter;

	BabyShowCommentViewHolder(final BabyShowCommentAdapter adapter) {
		this.adapter = adapter;
	}
}
