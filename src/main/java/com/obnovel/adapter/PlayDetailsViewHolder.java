/*
 * Holds one MessageAdapter row's title, subtitle and detail text views, its portrait and its icon
 * together in one object.
 */
package com.obnovel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.obnovel.customWidget.CircleImageView;

final class PlayDetailsViewHolder {
	final MessageAdapter owner;
	TextView titleText;
	TextView subtitleText;
	TextView detailText;
	CircleImageView portrait;
	ImageView icon;
	
	PlayDetailsViewHolder(MessageAdapter owner){
		this.owner = owner;
	}
}
