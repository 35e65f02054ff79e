/*
 * Renders a feed of baby show posts. Each JSONObject entry becomes an item_baby_show row with the
 * poster's avatar, nickname and baby summary, emoji-rendered content, time, comment and like
 * counts, and a grid of images. Taps are passed outward: the avatar opens the poster's record
 * through FeedAvatarClickListener, and the comment icon posts the showId to the constructor's
 * handler through FeedCommentClickListener. Rows recycle through a FeedViewHolder on the view tag.
 * getItems exposes the live list, and addItems and setItems both notify the list view.
 */
package com.obnovel.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovel.R;
import com.obnovel.customWidget.CircleImageView;
import com.obnovel.customWidget.MyGridView;
import com.obnovel.emoji.Emoji;
import com.obnovel.util.AgeFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ShowFeedAdapter extends BaseAdapter {
	/**
	 * Package-visible, together with handler, so the click listeners can start activities and post
	 * messages through them.
	 */
	Context context;
	Handler handler;
	private LayoutInflater inflater;
	private ArrayList items;

	public ShowFeedAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		this.inflater = LayoutInflater.from(this.context);
		this.items = new ArrayList();
	}

	public final ArrayList getItems() {
		return this.items;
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
		JSONObject feed = (JSONObject) this.items.get(position);
		// userInfo has to be present in every entry. imageUrlList may be missing or empty, in
		// which case the grid gets no URLs.
		JSONObject userInfo = feed.optJSONObject("userInfo");
		JSONArray array = feed.optJSONArray("imageUrlList");
		FeedViewHolder holder = null;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_baby_show, null);
			holder = new FeedViewHolder(this);
			holder.avatar = ((CircleImageView) convertView
					.findViewById(R.id.item_avatar));
			holder.icon = ((ImageView) convertView
					.findViewById(R.id.item_baby_show_feed_icon));
			holder.nickname = ((TextView) convertView
					.findViewById(R.id.item_nickname));
			holder.babyInfo = ((TextView) convertView
					.findViewById(R.id.item_baby_show_feed_baby_info));
			holder.content = ((TextView) convertView
					.findViewById(R.id.item_content));
			holder.time = ((TextView) convertView
					.findViewById(R.id.item_time));
			holder.commentCount = ((TextView) convertView
					.findViewById(R.id.item_baby_show_feed_comment_count));
			holder.likeCount = ((TextView) convertView
					.findViewById(R.id.item_baby_show_feed_like_count));
			holder.grid = ((MyGridView) convertView
					.findViewById(R.id.item_baby_show_feed_grid));
			convertView.setTag(holder);
		} else {
			holder = (FeedViewHolder) convertView.getTag();
		}
		String url = userInfo.optString("userPortraitUrl", "");
		ImageLoader.getInstance().displayImage(url, holder.avatar);
		holder.avatar.setOnClickListener(new FeedAvatarClickListener(this,
				userInfo));
		holder.nickname.setText(userInfo.optString("userNickname", ""));
		// A babySex of 0, or a missing one, picks the boy label, and any other value picks the
		// girl label. The parts are joined with full-width commas, giving nickname, then gender
		// label, then formatted age.
		if (userInfo.optInt("babySex", 0) == 0) {
			holder.babyInfo
					.setText(userInfo.optString("babyNickname", "")
							+ "，"
							+ this.context
									.getString(R.string.mine_baby_info_gender_boy)
							+ "，"
							+ AgeFormatter.formatAge(userInfo.optString(
									"babyBirthday", "")));
		} else {
			holder.babyInfo
					.setText(userInfo.optString("babyNickname", "")
							+ "，"
							+ this.context
									.getString(R.string.mine_baby_info_gender_girl)
							+ "，"
							+ AgeFormatter.formatAge(userInfo.optString(
									"babyBirthday", "")));
		}
		holder.content.setText(Emoji.toSpanned(
				feed.optString("showContent", ""), this.context));
		holder.time.setText(feed.optString("createTime", ""));
		// The empty-string concatenation makes setText treat the count as text rather than as a
		// string resource id.
		holder.commentCount.setText(feed.optInt("commentNumber", 0) + "");
		holder.likeCount.setText(feed.optInt("likeNumber", 0) + "");
		ArrayList babyShow = new ArrayList();
		if ((array != null) && (array.length() != 0)) {
			for (int i = 0; i < array.length(); i++) {
				String imageUrl = array.optString(i);
				babyShow.add(imageUrl);
			}
		}
		// A new grid adapter is created on each bind, so a recycled row does not keep the previous
		// post's grid adapter; its URL list is set after it is attached to the grid.
		BabyShowGridAdapter adapter = new BabyShowGridAdapter(this.context);
		holder.grid.setAdapter(adapter);
		adapter.setImageUrls(babyShow);
		holder.icon
				.setOnClickListener(new FeedCommentClickListener(this, feed));
		return convertView;
	}
}
