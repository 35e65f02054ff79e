/*
 * Shows the entries of a DownloadManager as list rows, each bound to a DownloadingPartViewHolder
 * that draws progress, state and an action control. mode is set from outside and is read by the
 * holders whenever they redraw. When a row's download has a task, getView attaches a
 * DownloadCallback as the delegate if the task's callback is a DelegatingCallback with none yet.
 * It then gives that callback a weak reference to the row's holder.
 */
package com.obnovel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obnovel.R;
import com.obnovel.download.DelegatingCallback;
import com.obnovel.download.DownloadInfo;
import com.obnovel.download.DownloadManager;

import java.lang.ref.WeakReference;

public final class DownloadingPartAdapter extends BaseAdapter {
	
	private final Context context;
	private final LayoutInflater inflater;
	int mode;
	DownloadManager downloads;

	public DownloadingPartAdapter(Context context, DownloadManager downloads) {
		this.context = context;
		this.downloads = downloads;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * Setting the mode does not redraw anything; rows pick up the new value on their next
	 * updateView.
	 */
	public final void setMode(int mode){
		this.mode=mode;
	}

	@Override
	public final int getCount() {
		// A null manager is treated as an empty list.
		return downloads == null ? 0 : downloads.getCount();
	}

	@Override
	public final Object getItem(final int position) {
		return downloads.getDownload(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		DownloadInfo download=downloads.getDownload(position);
		DownloadingPartViewHolder holder;
		if ( convertView == null ){
			convertView = inflater.inflate(R.layout.list_item_download, null);
			holder = new DownloadingPartViewHolder(this,download);
			com.b.a.h.a(holder, convertView);
			convertView.setTag(holder);
			holder.updateView();
		
		} else{
			holder = (DownloadingPartViewHolder) convertView.getTag();
			// A recycled holder is pointed at this position's download and redrawn at once.
			holder.setTask(download);
		}

		final com.b.a.d.c task = download.getTask();
		
		if(task !=null){

		com.b.a.d.a.d callback = task.b();

		if(callback instanceof DelegatingCallback){
		Object delegate = ((DelegatingCallback) callback).getDelegate();
		if(delegate == null){
		((DelegatingCallback)callback).setDelegate(new DownloadCallback(this, download));
		 }
		}
		// let the callback update this row's views
		callback.a(new WeakReference<DownloadingPartViewHolder>(holder));
		}


		return convertView;
	}
}
