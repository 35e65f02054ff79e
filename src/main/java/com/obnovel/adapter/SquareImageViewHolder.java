/*
 * Caches the square image view of a BabyShowGridAdapter row so that recycled rows skip
 * findViewById.
 */
package com.obnovel.adapter;

import com.obnovel.customWidget.SquareImageView;

final class SquareImageViewHolder {
	final BabyShowGridAdapter adapter;
	SquareImageView image;
	
	SquareImageViewHolder(BabyShowGridAdapter adapter){
		this.adapter = adapter;
	}
}
