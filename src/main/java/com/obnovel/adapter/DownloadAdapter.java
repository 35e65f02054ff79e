/*
 * Fills a list of download groups, one GroupSummary per row, showing its animationName, a status
 * with its count and a thumbnail from animationImagePath. The state chosen at construction decides
 * the status text for every row. Rows are recycled through DownloadViewHolder, so view lookups run
 * only when a row is first inflated.
 */
package com.obnovel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovel.R;
import com.obnovel.download.GroupSummary;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class DownloadAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private Context context;
	private List items;
	private int state;	// 1 已下载，其他 正在下载
	
	public DownloadAdapter(Context context, int state){
		this.context = context;
		this.state = state;
		this.inflater = LayoutInflater.from(this.context);
		this.items = new ArrayList();
	}
	
	// public method
	public final void addItems(List list){
		// Appends into whatever list is held. After setItems that is the caller's own list, so the
		// caller sees the new entries too.
		this.items.addAll(list);
		notifyDataSetChanged();
	}
	

	// public method
	public final void setItems(List list){
		this.items = list;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int item) {
		return items.get(item);
	}

	@Override
	public final long getItemId(int id) {
		return id;
	}


	@Override
	public final View getView(int position, View convertView, ViewGroup parent ) {

		DownloadViewHolder holder;
		// Items must be GroupSummary instances, or this cast fails.
		GroupSummary item = (GroupSummary) this.items.get(position);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.download_fragment_list_item, null);
			holder = new DownloadViewHolder(this);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.baby_show_details_user_portrait);
			holder.titleText = (TextView) convertView.findViewById(R.id.title);
			holder.statusText = (TextView) convertView.findViewById(R.id.status_text);
			convertView.setTag(holder);
		} else {
			holder = (DownloadViewHolder) convertView.getTag();
		}

		holder.titleText.setText(item.animationName);
		// State 1 shows the downloaded label and any other value shows the downloading label. For
		// example, count 5 gives "已下载（5）" or "正在下载（5）".
		if(state == 1){
			holder.statusText.setText("已下载（" + item.count +"）");
		}else{
			holder.statusText.setText("正在下载（" + item.count +"）");
		}
		ImageLoader.getInstance().displayImage(item.animationImagePath, holder.thumbnail);

		return convertView;
	}
	
	
}
