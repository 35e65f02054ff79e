/*
 * Lists invitation records as item_invitation_info rows. Each row shows how many friends were
 * invited, a relative creation time and the party time with its place. Entries are JSONObjects
 * added through addItems, which notifies the list view. Rows are recycled with an
 * InviteRecordViewHolder on the view tag.
 */
package com.obnovel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnovel.R;
import com.obnovel.util.DateFormatter;

import java.util.ArrayList;

import org.json.JSONObject;

public final class InviteRecordAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList items;

	public InviteRecordAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = new ArrayList();
	}

	public final void addItems(ArrayList items) {
		this.items.addAll(items);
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
		InviteRecordViewHolder holder = null;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_invitation_info,
					null);
			holder = new InviteRecordViewHolder(this);
			holder.text = ((TextView) convertView
					.findViewById(R.id.item_invitation_info_text));
			holder.time = ((TextView) convertView
					.findViewById(R.id.item_time));
			holder.partyTime = ((TextView) convertView
					.findViewById(R.id.item_invitation_info_party_time));
			convertView.setTag(holder);
		} else {
			holder = (InviteRecordViewHolder) convertView.getTag();
		}
		// Builds the sentence around inviteNumber; for example, 3 gives 邀请了3个小伙伴, and a missing
		// count shows 0.
		holder.text.setText("邀请了" + invite.optInt("inviteNumber", 0) + "个小伙伴");

		String sourceDateTime = invite.optString("createTime", "");
		// Both timestamps come from the record itself, so the relative time is measured against
		// the serverTime sent with it.
		String currentDateTime = invite.optString("serverTime", "");
		holder.time.setText(DateFormatter.getRelativeTime(sourceDateTime,
				currentDateTime));

		// partyTime goes through formatMinuteToSecond first. It is then reformatted to the
		// yyyy/MM/dd HH:mm pattern followed by 到, and the place and 游玩 are added after that.
		String dateTime = DateFormatter.formatMinuteToSecond(invite
				.optString("partyTime", ""));
		// The place name is appended after formatting, so its letters are not read as pattern.
		dateTime = DateFormatter.reformatDate(dateTime, "yyyy/MM/dd HH:mm 到")
				+ invite.optString("place", "") + "游玩";
		holder.partyTime.setText(dateTime);

		return convertView;
	}
}
