/*
 * Caches a grid cell's icon view in the cell's tag so getView skips findViewById on reuse.
 */
package com.obnovel.emoji;

import android.widget.ImageView;

final class GridViewHolder {
 	final EmojiGridAdapter adapter;
 	ImageView icon;
 	
 	GridViewHolder(EmojiGridAdapter adapter) {
 		this.adapter = adapter;
 	}
 }
