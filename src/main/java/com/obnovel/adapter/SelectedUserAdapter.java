/*
 * Lists selected users as item_user rows, each showing the nickname from the entry's nested
 * userInfo object, and recycles rows through a SelectedUserViewHolder on the view tag. getItems
 * hands out the live backing list and setItems adopts the caller's list, so both sides share one
 * list. Changes made through getItems reach the screen only after notifyDataSetChanged.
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

import java.util.ArrayList;

import org.json.JSONObject;

public final class SelectedUserAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList items;

	public SelectedUserAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = new ArrayList();
	}

	public final ArrayList getItems() {
		return this.items;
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
		JSONObject user = (JSONObject) this.items.get(position);
		// Every entry must carry a userInfo object; its userNickname is shown, and the empty
		// default clears the name left by a recycled row.
		JSONObject userInfo = user.optJSONObject("userInfo");
		SelectedUserViewHolder holder = null;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_user, null);
			holder = new SelectedUserViewHolder(this);
			holder.avatar = ((ImageView) convertView
					.findViewById(R.id.item_user_avatar));
			holder.nickname = ((TextView) convertView
					.findViewById(R.id.item_user_nickname));

			convertView.setTag(holder);
		} else {
			holder = (SelectedUserViewHolder) convertView.getTag();
		}
		holder.nickname.setText(userInfo.optString("userNickname", ""));

		return convertView;
	}
}
