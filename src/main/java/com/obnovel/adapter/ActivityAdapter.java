/*
 * Feeds a list view with one row per JSON activity record. Each row shows the record's time,
 * title, description and image, plus a button that opens a detail screen for that record. The
 * first inflation of a row finds its child views once and stores them in an ActivityViewHolder set
 * as the view's tag; recycled rows reuse that holder and only refill the text, the image and the
 * click listener. addItems appends to the backing list and setItems replaces it, and both then ask
 * the list to redraw.
 */
package com.obnovel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovel.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ActivityAdapter extends BaseAdapter {
	
	/**
	 * Package-visible because ActivityClickListener starts the detail screen through this context.
	 */
	Context context;
	private LayoutInflater inflater;
	private ArrayList items;
	
	public ActivityAdapter(Context context){
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		// Raw list: every element must be a JSONObject, because getView casts each one.
		this.items = new ArrayList();
	}

	public final void addItems(ArrayList items1){
		items.addAll(items1);
		notifyDataSetChanged();
	}
	
	public final void setItems(ArrayList items1){
		
		// The caller's list itself becomes the backing store, so later changes the caller makes to
		// it show up on the next redraw.
		this.items=items1;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is just the row index, so ids shift when setItems swaps in a different list.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		JSONObject item = (JSONObject) this.items.get(position);
		ActivityViewHolder holder;
		if ( convertView == null ){
			convertView = inflater.inflate(R.layout.activity_listitem, null);
			holder = new ActivityViewHolder(this);
			holder.timeView = (TextView)convertView.findViewById(R.id.time);
			holder.image = (ImageView)convertView.findViewById(R.id.activity_image);
			holder.titleView = (TextView)convertView.findViewById(R.id.title);
			holder.descriptionView = (TextView)convertView.findViewById(R.id.description);
			holder.button = (Button)convertView.findViewById(R.id.look);
			convertView.setTag(holder);
		
		}else{
			holder = (ActivityViewHolder)convertView.getTag();
		}
		
		// optString with an empty default turns a missing key into blank text instead of an
		// exception.
		holder.timeView.setText(item.optString("createTime", ""));
		holder.titleView.setText(item.optString("activityTitle", ""));
		holder.descriptionView.setText(item.optString("activityDescription", ""));
		ImageLoader.getInstance().displayImage(item.optString("activityImageUrl", ""), holder.image);
		// A new listener is set on every bind, so a recycled row's button acts on the item it now
		// shows.
		holder.button.setOnClickListener(new ActivityClickListener(this, item));
		
		return convertView;
	}

}
