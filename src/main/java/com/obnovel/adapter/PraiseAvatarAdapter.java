/*
 * Shows one avatar per user JSONObject in praise_avatar_item rows, reusing rows through
 * PraiseViewHolder. Tapping an avatar opens that user's record through PraiseAvatarClickListener.
 */
package com.obnovel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obnovel.R;
import com.obnovel.customWidget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

public final class PraiseAvatarAdapter extends BaseAdapter {
	private ArrayList items;
	private LayoutInflater inflater;
	/**
	 * Package-visible so PraiseAvatarClickListener can start activities from it.
	 */
	Context context;

	public PraiseAvatarAdapter(Context ctx) {
		this.context = ctx;
		inflater = LayoutInflater.from(context);
		items = new ArrayList();
	}

	public final void setItems(ArrayList list) {
		items = list;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final JSONObject user = (JSONObject) items.get(position);
		PraiseViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.praise_avatar_item, null);
			holder = new PraiseViewHolder(this);
			holder.avatar = (CircleImageView) convertView
					.findViewById(R.id.icon_gr);
			convertView.setTag(holder);
		} else {
			holder = (PraiseViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(
				user.optString("userPortraitUrl", ""), holder.avatar);
		// A fresh listener on each bind keeps a recycled avatar from opening the previous item's
		// user.
		holder.avatar.setOnClickListener(new PraiseAvatarClickListener(this,
				user));
		return convertView;
	}
}
