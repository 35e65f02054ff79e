/*
 * Backs a list with a compact row per JSON activity record, showing only its title and creation
 * time. The first time a row is built, its two text views are looked up and kept in a
 * SimpleViewHolder stored as the view's tag, so recycled rows skip the lookups. addItems appends
 * to the current list and setItems swaps in the caller's list; both then trigger a redraw.
 */
package com.obnovel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnovel.R;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ActivitySimpleAdapter extends BaseAdapter {
	
	private Context context;

	private LayoutInflater inflater;

	private ArrayList items;


	public ActivitySimpleAdapter(Context context){

		this.inflater = LayoutInflater.from(context);
		this.context = context;
		// Starts empty, so getCount is 0 until data arrives; elements must be JSONObjects because
		// getView casts them.
		this.items = new ArrayList();
	}

	public final void addItems(ArrayList items1){
		items.addAll(items1);
		notifyDataSetChanged();
	}

	public final void setItems(ArrayList items1){

		this.items=items1;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(final int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		JSONObject item = (JSONObject) this.items.get(position);
		SimpleViewHolder holder;
		if ( convertView == null ){
			convertView = inflater.inflate(R.layout.activity_simpleitem, null);
			holder = new SimpleViewHolder(this);
			holder.titleView = (TextView)convertView.findViewById(R.id.title);
			holder.timeView = (TextView)convertView.findViewById(R.id.activity_time);
			convertView.setTag(holder);

		}else{
			holder = (SimpleViewHolder)convertView.getTag();
		}

		holder.titleView.setText(item.optString("activityTitle", ""));
		holder.timeView.setText(item.optString("createTime", ""));
		return convertView;
	}

}
