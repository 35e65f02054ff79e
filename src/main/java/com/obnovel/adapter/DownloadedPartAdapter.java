package com.obnovel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obnovel.R;
import com.obnovel.download.DownloadInfo;
import com.obnovel.download.DownloadManager;

/**
 * List of downloads read straight from the DownloadManager. Row count and rows come from it on
 * demand.
 */
public final class DownloadedPartAdapter extends BaseAdapter {

	/**
	 * The context where this adapter will be used.
	 */
	final Context context;

	/**
	 * A layout inflater for inflating download item views.
	 */
	private final LayoutInflater inflater;

	private DownloadManager dataSource;

	int selection;

	public DownloadedPartAdapter(Context context, DownloadManager dataSource) {
		this.context = context;
		this.dataSource = dataSource;
		inflater = LayoutInflater.from(this.context);
	}

	public void setSelection(int index) {
		this.selection = index;
	}

	public int getCount() {
		// With no data source the list has no rows, so getView is never asked for a position.
		return (dataSource == null) ? 0 : dataSource.getCount();
	}

	public Object getItem(int position) {
		return dataSource.getDownload(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		/*
		 * Grab the download that corresponds with this position in the data set.
		 */
		DownloadInfo download = dataSource.getDownload(position);

		/*
		 * Check to see if we already have an available view to reuse, if so grab it. Otherwise, create a new holder.
		 */
		DownloadItemHolder holder;
		// A new row gets a fresh holder and an immediate refresh. A recycled row only rebinds its
		// existing holder to the new download.
		if (convertView == null) {

			/*
			 * Use the inflater to setup the view we want to show with its holder. Then bind the holder for future reference. At last, we just refresh the holder's binding to the download it just received.
			 */
			convertView = inflater.inflate(R.layout.downloaditem2, null);
			holder = new DownloadItemHolder(this, download);
			com.b.a.h.a(holder, convertView);
			convertView.setTag(holder);
			holder.refresh();
		} else {

			/*
			 * If we've been here before, we just need to bind the holder to the download it corresponds to.
			 */
			holder = (DownloadItemHolder) convertView.getTag();
			holder.bind(download);
		}

		return convertView;
	}
}
