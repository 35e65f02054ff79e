/*
 * Binds one DownloadInfo to a download row: bind swaps in a task, and refresh rewrites the
 * checkbox icon, title, size text and status text from that task.
 */
package com.obnovel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovel.R;
import com.obnovel.download.DownloadInfo;
import com.obnovel.util.FileSizeFormatter;

final class DownloadItemHolder {
	TextView title, progress, status;
	ImageView icon;
	private DownloadInfo task;
	final DownloadedPartAdapter adapter;

	public DownloadItemHolder(DownloadedPartAdapter adapter, DownloadInfo task) {
		this.adapter = adapter;
		this.task = task;
	}

	public final void refresh() {
		// The owning adapter's selection field controls checkbox visibility: 0 hides it, 1 shows
		// it, and any other value leaves whatever visibility the recycled view already had.
		if (this.adapter.selection == 0) {
			this.icon.setVisibility(View.GONE);
		} else if (this.adapter.selection == 1) {
			this.icon.setVisibility(View.VISIBLE);
		}
		// The task's isVisible flag picks the checked or unchecked drawable, whether or not the
		// icon is currently shown.
		if (this.task.isVisible()) {
			this.icon.setBackgroundResource(R.drawable.ic_cb_selected);
		} else {
			this.icon.setBackgroundResource(R.drawable.ic_cb_normal);
		}
		this.title.setText(this.task.getSavePath());
		// Shows total size, then downloaded size; while nothing is downloaded the text is
		// cleared.
		if (this.task.getDownloadedBytes() > 0L) {
			this.progress.setText(FileSizeFormatter.formatFileSize(this.task
					.getTotalBytes())
					+ "/"
					+ FileSizeFormatter.formatFileSize(this.task
							.getDownloadedBytes()));
		} else {
			this.progress.setText("");
		}
		// Status text is shown only for the SUCCESS state.
		if ("SUCCESS".equals(this.task.getState().toString())) {
			this.status
					.setText(this.adapter.context
							.getString(R.string.download_state_success));
		} else {
			this.status.setText("");
		}
	}

	public final void bind(DownloadInfo task) {
		this.task = task;
		refresh();
	}
}
