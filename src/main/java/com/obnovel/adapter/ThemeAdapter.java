/*
 * Lists theme records from JSON, showing each theme's name, image, member count and topic count.
 * The first inflation of a row stores its views in a ThemeViewHolder tag, so recycled rows are
 * refilled without lookups. addData appends to the backing list and setData replaces it, and each
 * then asks the list to redraw. getView casts every element to JSONObject.
 */
package com.obnovel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovel.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ThemeAdapter extends BaseAdapter {

	private Context context;
	/**
	 * inflater for inflate views
	 */
	private LayoutInflater inflater;
	/**
	 * items like listItem
	 */
	private ArrayList items;

	public ThemeAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = new ArrayList();
	}

	public final void addData(ArrayList items1) {
		items.addAll(items1);
		notifyDataSetChanged();
	}

	public final void setData(ArrayList items1) {

		// The caller's list is kept as is and must not be null, since getCount reads its size.
		this.items = items1;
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

		ThemeViewHolder holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.theme_listitem, null);
			holder = new ThemeViewHolder(this);
			holder.image = (ImageView) convertView
					.findViewById(R.id.item_avatar);
			holder.nameView = (TextView) convertView.findViewById(R.id.title);
			holder.memberCountView = (TextView) convertView
					.findViewById(R.id.theme_member_count);
			holder.topicCountView = (TextView) convertView
					.findViewById(R.id.theme_topic_count);
			convertView.setTag(holder);
		} else {
			holder = (ThemeViewHolder) convertView.getTag();
		}

		
		holder.nameView.setText(item.optString("themeName",""));
		// An absent or empty count shows "0" rather than blank. optString also turns a numeric
		// value into text, so a count of 12 shows "12".
		if(TextUtils.isEmpty(item.optString("memberNumber",""))){
			holder.memberCountView.setText("0");
		}else{
			holder.memberCountView.setText(item.optString("memberNumber", ""));
		}
		if(TextUtils.isEmpty(item.optString("topicNumber",""))){
			holder.topicCountView.setText("0");
		}else{
			holder.topicCountView.setText(item.optString("topicNumber", ""));
		}
		// The image is handed to the shared ImageLoader instance, which fills the holder's image
		// view.
		ImageLoader.getInstance().displayImage(item.optString("themeImageUrl",""),holder.image);

		return convertView;
	}

}
