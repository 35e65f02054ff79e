/*
 * Renders invitations as rows showing the inviter's avatar, nickname, a status line, an optional
 * speech and a relative creation time. Each entry's numeric type picks the status string and
 * decides whether the speech shows. Each bind gives the avatar a new InviteAvatarClickListener
 * tied to that entry's userInfo. Rows come from item_invite and are recycled through an
 * InviteViewHolder on the tag. addItems appends, setItems replaces the list, and both notify the
 * list view.
 */
package com.obnovel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnovel.R;
import com.obnovel.customWidget.CircleImageView;
import com.obnovel.util.TimeFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

public final class InviteListAdapter extends BaseAdapter {
	/**
	 * Package-visible so that InviteAvatarClickListener can start activities through it.
	 */
	Context context;
	private LayoutInflater inflater;
	private ArrayList items;

	public InviteListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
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
		JSONObject invite = (JSONObject) this.items.get(position);
		// A missing type reads as 0, so such an entry renders as a plain invite with its speech.
		int type = invite.optInt("type", 0);
		// Every entry needs a userInfo object, because the nickname, the portrait URL and the
		// avatar listener are all taken from it.
		final JSONObject userInfo = invite.optJSONObject("userInfo");
		InviteViewHolder holder = null;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_invite, null);
			holder = new InviteViewHolder(this);
			holder.avatar = ((CircleImageView) convertView
					.findViewById(R.id.item_avatar));
			holder.nickname = ((TextView) convertView
					.findViewById(R.id.item_nickname));
			holder.createTime = ((TextView) convertView
					.findViewById(R.id.item_time));
			holder.status = ((TextView) convertView
					.findViewById(R.id.item_invite_status));
			holder.speech = ((TextView) convertView
					.findViewById(R.id.item_content));
			convertView.setTag(holder);
		} else {
			holder = (InviteViewHolder) convertView.getTag();
		}
		holder.nickname.setText(userInfo.optString("userNickname", ""));
		// Type 0 shows the invite status with the speech visible. Types 1, 2 and 3 hide the speech
		// and show the agree, refuse and regret strings.
		if (type == 0) {
			holder.speech.setVisibility(View.VISIBLE);
			holder.status.setText(this.context
					.getString(R.string.invite_status_invite));
			holder.speech
					.setText(invite.optString("inviteSpeech", ""));
		} else if (type == 1) {
			holder.speech.setVisibility(View.GONE);
			holder.status.setText(this.context
					.getString(R.string.invite_status_agree));
		} else if (type == 2) {
			holder.speech.setVisibility(View.GONE);
			holder.status.setText(this.context
					.getString(R.string.invite_status_refuse));
		} else if (type == 3) {
			holder.speech.setVisibility(View.GONE);
			holder.status.setText(this.context
					.getString(R.string.invite_status_regret));
		}
		holder.createTime.setText(TimeFormatter.formatRelativeTime(
				invite.optString("createTime", ""), this.context));

		String url = userInfo.optString("userPortraitUrl", "");
		ImageLoader.getInstance().displayImage(url, holder.avatar);
		// A new listener is set on each bind; otherwise a recycled avatar would still open the
		// user of the row it showed before.
		holder.avatar.setOnClickListener(new InviteAvatarClickListener(this,
				userInfo));
		return convertView;
	}
	
}
