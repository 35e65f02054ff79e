/*
 * Splits the emoji table into ViewPager pages of 24 cells, each shown as a grid backed by its own
 * EmojiGridAdapter; taps go through EmojiItemClickListener, which reads the listener field here.
 */
package com.obnovel.emoji;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnovel.R;
import com.obnovel.customWidget.MyGridView;

public class EmojiAdapter extends PagerAdapter {
	private Context context;
	private LayoutInflater inflater;
	EmojiSelectionListener listener;
	private EmojiGridAdapter gridAdapter;

	public EmojiAdapter(Context context, EmojiSelectionListener listener) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.listener = listener;
	}

	@Override
	public int getCount() {
		int MAX_DATA = 24;
		// Ceiling division: 48 entries give (47 + 24) / 24 = 2 pages.
		int count = (Emoji.count() - 1 + MAX_DATA) / MAX_DATA;
		return count;
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view == o;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int MAX_DATA = 24;
		// 每一屏放24个
		View view = inflater.inflate(R.layout.emoji_board, container, false);
		MyGridView grid = (MyGridView) view
				.findViewById(R.id.gridView);
		// Exclusive end of this page's slice; page 1 covers indices 24 to 47.
		int last = Math.min((position + 1) * MAX_DATA, Emoji.count());
		Emoji[] emojis = new Emoji[last - position * MAX_DATA];
		if (Emoji.count() > position * MAX_DATA) {
			int k = 0;
			for (int i = position * MAX_DATA; i < last; i++, k++) {
				emojis[k] = Emoji.getAt(i);
			}
		}
		// The field keeps only the grid adapter of the page created last.
		gridAdapter = new EmojiGridAdapter(context, emojis);
		grid.setAdapter(gridAdapter);
		grid.setOnItemClickListener(new EmojiItemClickListener(this));
		container.addView(view, 0);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

}
