/*
 * Fills a list of members from JSONObjects, each row showing an image, a title, a theme label and
 * a read count. Rows come from item_member and are recycled through a MemberViewHolder on the view
 * tag. Images are loaded by URL through the shared ImageLoader instance. addItems appends and
 * setItems replaces the list, and both trigger notifyDataSetChanged.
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

public final class MemberListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList items;

	public MemberListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = new ArrayList();
	}

	public final void addItems(ArrayList items) {
		this.items.addAll(items);
		notifyDataSetChanged();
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
		JSONObject member = (JSONObject) this.items.get(position);
		MemberViewHolder holder = null;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_member, null);
			holder = new MemberViewHolder(this);

			holder.icon = ((ImageView) convertView
					.findViewById(R.id.item_avatar));
			holder.title = ((TextView) convertView
					.findViewById(R.id.item_title));
			holder.theme = ((TextView) convertView
					.findViewById(R.id.item_member_theme));
			holder.readCount = ((TextView) convertView
					.findViewById(R.id.item_member_read_count));

			convertView.setTag(holder);
		} else {
			holder = (MemberViewHolder) convertView.getTag();
		}
		// A themeType of 0, or a missing one, shows the art label; any other value, such as 1,
		// shows the science label.
		if (member.optInt("themeType", 0) == 0) {
			holder.theme.setText(this.context
					.getString(R.string.theme_art));
		} else{
			holder.theme.setText(this.context
					.getString(R.string.theme_science));
		} 
		holder.title.setText(member.optString("memberTitle", ""));
		// Adding an empty string turns the int into text; passing the bare int to setText would
		// treat it as a string resource id.
		holder.readCount.setText(member.optInt("readNumber", 0) + "");

		// The image is requested on each bind, so a recycled row replaces the previous member's
		// picture.
		ImageLoader.getInstance().displayImage(
				member.optString("memberImageUrl", ""), holder.icon);
		return convertView;
	}
}
