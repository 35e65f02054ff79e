/*
 * Caches the square image view and remove button of one ImageGridAdapter cell.
 */
package com.obnovel.adapter;

import android.widget.ImageView;

import com.obnovel.customWidget.SquareImageView;

final class ImageGridViewHolder {
	private final ImageGridAdapter owner;
	SquareImageView	imageView;
	ImageView		removeButton;

	ImageGridViewHolder(ImageGridAdapter owner) {
		super();
		this.owner = owner;
	}
}
