/*
 * Caches both the even-named and odd-named child views of a record_item_new row.
 * BabyShowFeedAdapter shows one set and hides the other by position parity, and refreshCounts
 * later reaches the count views through the row's tag.
 */
package com.obnovel.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovel.customWidget.SquareImageView;

final class BabyShowFeedViewHolder {
	TextView evenTime;
	
	ImageView oddIcon;
	
	ImageView evenIcon;
	
	LinearLayout evenCounts;
	
	LinearLayout oddCounts;
	
	LinearLayout evenHeader;
	
	LinearLayout oddHeader;
	
	SquareImageView evenPhoto;
	
	SquareImageView oddPhoto;
	
	TextView evenContent;
	
	TextView oddContent;
	
	TextView oddTime;
	
	TextView evenCommentCount;
	
	TextView oddCommentCount;
	
	TextView evenLikeCount;
	
	TextView oddLikeCount;
	
	final BabyShowFeedAdapter adapter;
	
	BabyShowFeedViewHolder(final BabyShowFeedAdapter adapter) {
		this.adapter = adapter;
	}
}
