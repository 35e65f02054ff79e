/*
 * Routes grid taps to the EmojiSelectionListener held by the EmojiAdapter.
 */
package com.obnovel.emoji;

import android.view.View;
import android.widget.AdapterView;

/* package */final class EmojiItemClickListener implements
		AdapterView.OnItemClickListener {

	final EmojiAdapter adapter;

	/* package */EmojiItemClickListener(EmojiAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		EmojiGridAdapter gridAdapter = (EmojiGridAdapter) parent.getAdapter();
		// The last cell of the tapped page counts as delete; for 24-cell pages that is index 23 or
		// 47, where the delete drawables sit.
		if (position == gridAdapter.getCount() - 1) {
			//删除键
			adapter.listener.onDeleteClicked();
		} else {
			adapter.listener.onEmojiSelected(gridAdapter.getEmoji(position));
		}
	}
}
