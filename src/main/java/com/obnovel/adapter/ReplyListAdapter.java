/*
 * Lists reply topics from JSON items; each row shows the author's portrait, a title prefixed with
 * marker tokens, a reply count and a reply time. getView inflates a row once and caches it in a
 * ReplyViewHolder. refreshItemView updates only the count and time of a row already on screen,
 * reading the XListView it was given. setItems adopts the caller's list, and addItems appends to
 * whichever list is current.
 */
package com.obnovel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnovel.R;
import com.obnovel.customWidget.CircleImageView;
import com.obnovel.customWidget.xListView.XListView;
import com.obnovel.util.Emoticon;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ReplyListAdapter extends BaseAdapter {
	private LayoutInflater	inflater;
	private Context			context;
	private ArrayList		items;

	private XListView		listView;

	public ReplyListAdapter(Context context, XListView listView) {
		super();
		inflater = LayoutInflater.from(context);
		this.context = context;
		items = new ArrayList();
		this.listView = listView;
	}

	public ArrayList getItems() {
		return items;
	}

	/**
	 * Does nothing when the row is out of view, since getView sets the count and time again when
	 * that row is next bound.
	 */
	public void refreshItemView(int index) {
		// Maps index onto a child of the visible views, e.g. index 5 with position 3 shown first →
		// child 2, with data from item 4.
		int position = index - listView.getFirstVisiblePosition();

		if (position >= 0 && position < listView.getChildCount()) {
			View childView = listView.getChildAt(position);
			ReplyViewHolder holder = (ReplyViewHolder) childView.getTag();

			// Re-bind the holder as the cell have been reused
			holder.replyCountText = (TextView) childView.findViewById(R.id.textView3);
			holder.replyTimeText = (TextView) childView.findViewById(R.id.createTimeText);

			JSONObject cellData = (JSONObject) items.get(index - 1);
			// A missing or empty reply count is shown as "0", the same rule getView applies.
			if (TextUtils.isEmpty(cellData.optString("replyNumber", ""))) {
				holder.replyCountText.setText("0");
			} else {
				holder.replyCountText.setText(cellData.optString("replyNumber", ""));
			}
			holder.replyTimeText.setText(cellData.optString("replyTime", ""));
		}
	}

	public void addItems(ArrayList items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Keeps the caller's list itself, so later addItems calls append into that list.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JSONObject cellData = (JSONObject) items.get(position);
		JSONObject userInfo = cellData.optJSONObject("userInfo");

		ReplyViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.reply_list_item_cell, null);
			holder = new ReplyViewHolder(this);
			holder.avatarView = (CircleImageView) convertView.findViewById(R.id.avatar);
			holder.titleText = (TextView) convertView.findViewById(R.id.nameText);
			holder.replyCountText = (TextView) convertView.findViewById(R.id.textView3);
			holder.replyTimeText = (TextView) convertView.findViewById(R.id.createTimeText);
			convertView.setTag(holder);
		} else {
			holder = (ReplyViewHolder) convertView.getTag();
		}

		ImageLoader.getInstance().displayImage(userInfo.optString("userPortraitUrl", ""), holder.avatarView);

		if (TextUtils.isEmpty(cellData.optString("replyNumber", ""))) {
			holder.replyCountText.setText("0");
		} else {
			holder.replyCountText.setText(cellData.optString("replyNumber", ""));
		}
		holder.replyTimeText.setText(cellData.optString("replyTime", ""));

		// The title text is built from optional tokens followed by the topic title. A pinned best
		// topic titled Hi gives "[!top][!refined]Hi". "[!image]" is added only when isIncludeImage
		// is explicitly 0, since a missing field defaults to 1.
		int isTop = cellData.optInt("topicIsTop", 0);
		StringBuffer sb = new StringBuffer();
		if (isTop == 1) {
			sb.append("[!top]");
		}
		int isRefined = cellData.optInt("topicIsBest", 0);
		if (isRefined == 1) {
			sb.append("[!refined]");
		}
		int isIncludeImage = cellData.optInt("isIncludeImage", 1);
		if (isIncludeImage == 0) {
			sb.append("[!image]");
		}
		sb.append(cellData.optString("topicTitle", ""));
		holder.titleText.setText(Emoticon.toSpanned(sb.toString(), context));

		return convertView;
	}
}
