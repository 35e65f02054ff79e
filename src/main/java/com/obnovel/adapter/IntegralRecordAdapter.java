/*
 * Shows a read-only list of points records, each a JSONObject with time, behaviour and integral.
 * Rows come from item_integral_record and are recycled, with their TextViews cached in an
 * IntegralRecordViewHolder on the view tag. setItems adopts the caller's list and notifies the
 * list view. isEnabled returns false for every position, so rows cannot be clicked or highlighted.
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

public final class IntegralRecordAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList items;

	public IntegralRecordAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = new ArrayList();
	}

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
		JSONObject growth = (JSONObject) this.items.get(position);
		IntegralRecordViewHolder holder = null;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_integral_record,
					null);
			holder = new IntegralRecordViewHolder(this);
			holder.time = ((TextView) convertView
					.findViewById(R.id.item_time));
			holder.behaviour = ((TextView) convertView
					.findViewById(R.id.item_integral_record_behaviour));
			holder.integral = ((TextView) convertView
					.findViewById(R.id.item_integral_record_value));
			convertView.setTag(holder);
		} else {
			holder = (IntegralRecordViewHolder) convertView.getTag();
		}
		// Empty defaults clear any text left from the record this recycled view showed before.
		holder.time.setText(growth.optString("time", ""));
		holder.behaviour.setText(growth.optString("behaviour", ""));
		// A plus sign is always put in front, so an integral of 5 reads +5 and a missing integral
		// shows only +.
		holder.integral
				.setText("+" + growth.optString("integral", ""));
		return convertView;
	}

	@Override
	public final boolean isEnabled(int position) {
		return false;
	}
}
