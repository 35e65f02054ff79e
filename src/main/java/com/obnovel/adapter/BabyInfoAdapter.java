/*
 * Binds a list of JSONObject user records to rows of the baby_info layout. setItems swaps in the
 * whole list and triggers a redraw. getView reuses recycled rows through the BabyInfoViewHolder
 * kept in each view's tag, fills in the nickname and avatar, and picks the info line and sex icon
 * from userAttribute.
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
import com.obnovel.customWidget.CircleImageView;
import com.obnovel.util.AgeFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

public final class BabyInfoAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Raw list of JSONObject entries; getView casts each element, so any other type fails when its
	 * row is bound. It starts empty, so getCount is 0 until setItems is called.
	 */
	private ArrayList items;

	public BabyInfoAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		items = new ArrayList();
	}

	public final void setItems(ArrayList items) {
		// Keeps the caller's list by reference, so later edits to that list show up on the next
		// redraw.
		this.items = items;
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
		JSONObject jsonObject = (JSONObject) items.get(position);
		BabyInfoViewHolder holder;
		// Child views are inflated and looked up only for a fresh row; a recycled row takes its
		// holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.baby_info, null);
			holder = new BabyInfoViewHolder(this);
			holder.nickname = ((TextView) convertView.findViewById(R.id.nickname_te));
			holder.babyInfo = ((TextView) convertView.findViewById(R.id.baby_info_te));
			holder.avatar = ((CircleImageView) convertView.findViewById(R.id.icon));
			holder.sexIcon = ((ImageView) convertView.findViewById(R.id.baby_sex_iv));
			convertView.setTag(holder);
		} else {
			holder = (BabyInfoViewHolder) convertView.getTag();
		}
		holder.nickname.setText(jsonObject.optString("userNickname", ""));
		ImageLoader.getInstance().displayImage(
				jsonObject.optString("userPortraitUrl", ""), holder.avatar);
		// A missing userAttribute falls back to 3, which reaches the final else and shows the
		// baby_show_baby_other text.
		int attr = jsonObject.optInt("userAttribute", 3);
		// Each branch sets the sex icon's visibility itself, because a recycled row may still have
		// the state left by its previous item.
		if (attr != 0) {
			holder.sexIcon.setVisibility(View.GONE);
			if (attr == 1) {
				holder.babyInfo.setText(context.getString(R.string.baby_show_baby_unborn));
			} else if (attr == 2) {
				holder.babyInfo.setText(context.getString(R.string.baby_show_baby_single));
			} else {
				holder.babyInfo.setText(context.getString(R.string.baby_show_baby_other));
			}
		} else {
			holder.sexIcon.setVisibility(View.VISIBLE);
			// Joins babyNickname, a full-width comma and the age that AgeFormatter builds from
			// babyBirthday.
			holder.babyInfo.setText(new StringBuilder()
					.append(jsonObject.optString("babyNickname", ""))
					.append("，")
					.append(AgeFormatter.formatAge(jsonObject.optString("babyBirthday", "")))
					.toString());
			// A babySex of 0, or a missing one, shows the male icon; any other value shows the
			// female icon.
			if (jsonObject.optInt("babySex", 0) == 0) {
				holder.sexIcon.setBackgroundResource(R.drawable.baby_male_icon);
			} else {
				holder.sexIcon.setBackgroundResource(R.drawable.baby_female_icon);
			}
		}
		return convertView;
	}
}
