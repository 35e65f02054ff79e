/*
 * Backs one emoji page's grid with a fixed array of Emoji, giving each cell an ImageView set from
 * the entry's resource id.
 */
package com.obnovel.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obnovel.R;

public final class EmojiGridAdapter extends BaseAdapter {

	private Emoji[] emojis;
	private LayoutInflater inflater;

	public EmojiGridAdapter(Context context, Emoji[] emojis) {
		this.emojis = emojis;
		this.inflater = LayoutInflater.from(context);
	}

	public final Emoji getEmoji(int position) {
		return emojis[position];
	}

	@Override
	public final int getCount() {
		return emojis.length;
	}

	@Override
	public final Object getItem(int position) {
		return emojis[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder;

		// Only new cells are inflated and get a GridViewHolder caching the icon lookup; recycled
		// cells reuse the holder from their tag.
		if (convertView == null) {
			holder = new GridViewHolder(this);

			convertView = inflater.inflate(R.layout.emoji_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);

			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}

		// Blank slots carry resourceId 0, and the last cell of each full page is the delete
		// drawable.
		holder.icon.setImageResource(emojis[position].resourceId);

		return convertView;
	}
}
