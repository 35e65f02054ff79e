/*
 * Lists notices about a user's posts; each notice is a JSONObject whose type sets the row text,
 * with 0 meaning a comment and any other value a like. getView binds a play_details_item row with
 * the actor's nickname and portrait, the notice text and time, and the first image of the related
 * post. setItems replaces the list and addItems appends to it. The actor of the row being bound is
 * kept in the shared currentUser field, which the portrait click listener reads.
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
import com.obnovel.util.TimeFormatter;
import com.obnovel.emoji.Emoji;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

public final class MessageAdapter extends BaseAdapter {
	Context context;
	/**
	 * Overwritten on every getView call, so it holds the user of whichever row was bound last.
	 */
	JSONObject currentUser;
	private LayoutInflater inflater;
	private ArrayList items;

	public MessageAdapter(final Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		items = new ArrayList();
	}

	public final void addItems(final ArrayList items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public final void setItems(final ArrayList items) {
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
	public final View getView(final int position, View convertView,
			final ViewGroup parent) {
		final JSONObject message = (JSONObject) items.get(position);
		final JSONObject babyShow = message.optJSONObject("babyShowDetail");
		// A missing type reads as 0 and is handled as a comment.
		int type = message.optInt("type", 0);
		final PlayDetailsViewHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.play_details_item,
					null);
			holder = new PlayDetailsViewHolder(this);
			holder.portrait = ((CircleImageView) convertView
					.findViewById(R.id.icon));
			holder.icon = ((ImageView) convertView.findViewById(R.id.time_icon));
			holder.titleText = ((TextView) convertView
					.findViewById(R.id.time_text));
			holder.subtitleText = ((TextView) convertView
					.findViewById(R.id.subtitle_text));
			holder.detailText = ((TextView) convertView
					.findViewById(R.id.nickname_text));
			convertView.setTag(holder);
		} else {
			holder = (PlayDetailsViewHolder) convertView.getTag();
		}
		if (type == 0) {
			// A comment takes its user, text and commentTime from commentDetail. The text is
			// comment_tip followed by the content, run through Emoji.toSpanned.
			JSONObject comment = message.optJSONObject("commentDetail");
			currentUser = comment.optJSONObject("userInfo");
			holder.detailText.setText(Emoji.toSpanned(new StringBuilder()
					.append(context.getString(R.string.comment_tip)).append(
							comment.optString("commentContent", ""))
					.toString(), context));
			holder.subtitleText
					.setText(TimeFormatter.formatRelativeTime(comment
							.optString("commentTime", ""), context));
		} else {
			// A like takes its user from the message itself, shows the fixed praise_tip text and
			// uses likeTime.
			currentUser = message.optJSONObject("userInfo");
			holder.detailText.setText(context.getString(R.string.praise_tip));
			holder.subtitleText
					.setText(TimeFormatter.formatRelativeTime(message
							.optString("likeTime", ""), context));
		}
		holder.titleText.setText(currentUser.optString("userNickname", ""));
		ImageLoader.getInstance().displayImage(
				currentUser.optString("userPortraitUrl", ""), holder.portrait);
		// Shows the post's first image; optString(0) gives an empty string when the array has no
		// first element.
		ImageLoader.getInstance().displayImage(
				babyShow.optJSONArray("imageUrlList").optString(0), holder.icon);

		// The listener keeps this row's user, read from currentUser as it is made.
		holder.portrait
				.setOnClickListener(new BabyShowRecordClickListener(this));
		return convertView;
	}
}
