/*
 * Caches the three row views of a DownloadAdapter row so that recycled rows skip findViewById.
 */
package com.obnovel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class DownloadViewHolder {
	final DownloadAdapter adapter;
	ImageView thumbnail;
	TextView titleText;
	TextView statusText;
	DownloadViewHolder(DownloadAdapter adapter){
		this.adapter = adapter;
	}
}
