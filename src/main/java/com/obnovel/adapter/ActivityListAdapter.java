/*
 * Feeds a list view with activity entries held as JSONObjects, one row per entry showing a title,
 * a start time and an end time. The first inflation of item_activity caches its three TextViews in
 * an ActivityListViewHolder stored as the view tag, and recycled rows read them back from that
 * tag. addItems appends and setItems replaces the backing list; both call notifyDataSetChanged so
 * the list view asks again for getCount and getView.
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

public final class ActivityListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList items;

	public ActivityListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = new ArrayList();
	}

	public final void addItems(ArrayList items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Keeps the caller's list object itself rather than a copy, so later changes made to that list
	 * appear on the next redraw.
	 */
	public final void setItems(ArrayList items) {
		this.items = items;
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
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Every element must be a JSONObject, because the cast fails for any other type.
		JSONObject activity = (JSONObject) this.items.get(position);
		ActivityListViewHolder holder = null;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_activity, null);
			holder = new ActivityListViewHolder(this);

			holder.title = ((TextView) convertView
					.findViewById(R.id.item_title));
			holder.startTime = ((TextView) convertView
					.findViewById(R.id.item_activity_start_time));
			holder.endTime = ((TextView) convertView
					.findViewById(R.id.item_activity_end_time));

			convertView.setTag(holder);
		} else {
			holder = (ActivityListViewHolder) convertView.getTag();
		}
		// Each optString uses an empty default, so a missing key blanks the field instead of
		// leaving the text of the row this recycled view showed before.
		holder.title.setText(activity.optString("activityTitle", ""));

		holder.startTime.setText(activity.optString("startTime", ""));
		holder.endTime.setText(activity.optString("endTime", ""));
		return convertView;
	}
}
