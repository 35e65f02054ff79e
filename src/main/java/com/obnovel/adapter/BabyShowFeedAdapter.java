/*
 * Lays out a timeline of JSONObject posts with two sets of views inside each record_item_new row.
 * Even positions use the even-named header, icon, counts and photo; odd positions use the
 * odd-named ones. For each post, getView copies imageUrlList and imageUrlListHD into lists, shows
 * the first image and attaches a listener that opens the image detail screen with both lists.
 * setItems replaces the list and addItems appends to it. refreshCounts rewrites only the comment
 * and like counts of one on-screen row after that row's JSONObject has changed, without rebinding
 * the other rows.
 */
package com.obnovel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovel.R;
import com.obnovel.customWidget.SquareImageView;
import com.obnovel.emoji.Emoji;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BabyShowFeedAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	/**
	 * Lets refreshCounts reach the rows that are currently on screen.
	 */
	private ListView listView;
	private ArrayList items;

	public BabyShowFeedAdapter(Context context, ListView listView) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = new ArrayList();
		this.listView = listView;
	}

	/**
	 * Returns the live list, so callers can change a post's JSONObject in place before calling
	 * refreshCounts.
	 */
	public final ArrayList getItems() {
		return items;
	}

	public final void refreshCounts(int position) {
		// Turns a list position into a child index: position 6 with first visible position 4 gives
		// child 2. Rows off screen are skipped; getView draws them from the data when they are
		// next bound.
		int visible = position - listView.getFirstVisiblePosition();
		if (visible >= 0 && visible < listView.getChildCount()) {
			BabyShowFeedViewHolder holder = (BabyShowFeedViewHolder) listView.getChildAt(
					visible).getTag();
			// Reads item position - 1, so position counts one past the item index. Position 4
			// reads item 3, an odd index, which getView laid out with the odd-named views; that is
			// why an even position updates the odd counts.
			JSONObject feed = (JSONObject) items.get(position - 1);
			if (position % 2 == 0) {
				holder.oddCommentCount.setText(new StringBuilder().append(
						feed.optInt("commentNumber", 0)).toString());
				holder.oddLikeCount.setText(new StringBuilder().append(
						feed.optInt("likeNumber", 0)).toString());
			} else {
				holder.evenCommentCount.setText(new StringBuilder().append(
						feed.optInt("commentNumber", 0)).toString());
				holder.evenLikeCount.setText(new StringBuilder().append(
						feed.optInt("likeNumber", 0)).toString());
			}
		}
	}

	public final void setItems(ArrayList comments) {
		this.items = comments;
		this.notifyDataSetChanged();
	}

	/**
	 * Appends in place, so after setItems this also changes the list the caller passed in.
	 */
	public final void addItems(ArrayList comments) {
		this.items.addAll(comments);
		this.notifyDataSetChanged();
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
		JSONArray imageUrlList = feed.optJSONArray("imageUrlList");
		JSONArray imageUrlListHD = feed.optJSONArray("imageUrlListHD");
		BabyShowFeedViewHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.record_item_new, null);
			holder = new BabyShowFeedViewHolder(this);
			holder.evenIcon = (ImageView) convertView
					.findViewById(R.id.item_time_icon_even);
			holder.oddIcon = (ImageView) convertView
					.findViewById(R.id.item_time_icon_odd);
			holder.evenCounts = (LinearLayout) convertView
					.findViewById(R.id.even_item_counts);
			holder.oddCounts = (LinearLayout) convertView
					.findViewById(R.id.odd_item_counts);
			holder.evenHeader = (LinearLayout) convertView
					.findViewById(R.id.even_item_header);
			holder.oddHeader = (LinearLayout) convertView
					.findViewById(R.id.odd_item_header);
			holder.evenPhoto = (SquareImageView) convertView
					.findViewById(R.id.even_item_photo);
			holder.oddPhoto = (SquareImageView) convertView
					.findViewById(R.id.odd_item_photo);
			holder.evenContent = (TextView) convertView
					.findViewById(R.id.nickname_text);
			holder.oddContent = (TextView) convertView
					.findViewById(R.id.odd_content_text);
			holder.evenTime = (TextView) convertView
					.findViewById(R.id.subtitle_text);
			holder.oddTime = (TextView) convertView
					.findViewById(R.id.odd_time_text);
			holder.evenCommentCount = (TextView) convertView
					.findViewById(R.id.comment_count);
			holder.oddCommentCount = (TextView) convertView
					.findViewById(R.id.odd_comment_count);
			holder.evenLikeCount = (TextView) convertView
					.findViewById(R.id.item_count);
			holder.oddLikeCount = (TextView) convertView
					.findViewById(R.id.odd_item_count);
			convertView.setTag(holder);
		} else {
			holder = (BabyShowFeedViewHolder) convertView.getTag();
		}
		// A null or empty array leaves its list empty.
		ArrayList imageUrls = new ArrayList();
		if (imageUrlList != null && imageUrlList.length() != 0) {
			int i = 0;
			for (int len = imageUrlList.length(); i < len; i++) {
				String imageUrl = imageUrlList.optString(i);
				imageUrls.add(imageUrl);
			}
		}
		ArrayList imageUrlHDs = new ArrayList();
		if (imageUrlListHD != null && imageUrlListHD.length() != 0) {
			int i = 0;
			for (int len = imageUrlListHD.length(); i < len; i++) {
				String imageUrl = imageUrlListHD.optString(i);
				imageUrlHDs.add(imageUrl);
			}
		}

		// Both halves exist in every row, so each branch hides the other half and shows its own
		// again; a row recycled from the opposite parity needs both steps.
		if (position % 2 == 0) {
			holder.oddHeader.setVisibility(View.GONE);

			holder.oddIcon.setVisibility(View.GONE);
			holder.oddCounts.setVisibility(View.GONE);

			holder.evenCounts.setVisibility(View.VISIBLE);
			holder.evenIcon.setVisibility(View.VISIBLE);
			holder.evenHeader.setVisibility(View.VISIBLE);

			holder.evenContent.setText(Emoji.toSpanned(feed.optString(
					"showContent", ""), this.context));
			holder.evenTime.setText(feed.optString("createTime", ""));
			holder.evenCommentCount.setText(new StringBuilder().append(
					feed.optInt("commentNumber", 0)).toString());
			holder.evenLikeCount.setText(new StringBuilder().append(
					feed.optInt("likeNumber", 0)).toString());
			// With no thumbnail URLs, null is passed to ImageLoader as the URI.
			ImageLoader.getInstance().displayImage(
					imageUrls.isEmpty() ? null : (String) imageUrls.get(0),
					holder.evenPhoto);
			// Each bind creates a new listener holding this post's lists. The odd branch uses
			// FeedHdImageClickListener, which acts the same way.
			holder.evenPhoto
					.setOnClickListener(new FeedImageClickListener(this,
							imageUrlHDs, imageUrls));
		} else {
			holder.evenCounts.setVisibility(View.GONE);

			holder.evenIcon.setVisibility(View.GONE);
			holder.evenHeader.setVisibility(View.GONE);

			holder.oddHeader.setVisibility(View.VISIBLE);
			holder.oddIcon.setVisibility(View.VISIBLE);
			holder.oddCounts.setVisibility(View.VISIBLE);

			holder.oddContent.setText(Emoji.toSpanned(feed.optString(
					"showContent", ""), this.context));
			holder.oddTime.setText(feed.optString("createTime", ""));
			holder.oddCommentCount.setText(new StringBuilder().append(
					feed.optInt("commentNumber", 0)).toString());
			holder.oddLikeCount.setText(new StringBuilder().append(
					feed.optInt("likeNumber", 0)).toString());
			ImageLoader.getInstance().displayImage(
					imageUrls.isEmpty() ? null : (String) imageUrls.get(0),
					holder.oddPhoto);
			holder.oddPhoto.setOnClickListener(new FeedHdImageClickListener(
					this, imageUrlHDs, imageUrls));
		}
		return convertView;
	}
}
