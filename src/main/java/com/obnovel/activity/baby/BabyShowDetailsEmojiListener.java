/*
 * Edits the comment box on the show details screen from the emoji panel, inserting "[name]" tags
 * at the cursor or deleting just before it; both methods split the text at the selection start and
 * rebuild it.
 */
package com.obnovel.activity.baby;

import android.text.TextUtils;

import com.obnovel.emoji.Emoji;
import com.obnovel.emoji.EmojiSelectionListener;

final class BabyShowDetailsEmojiListener implements EmojiSelectionListener {

	final BabyShowDetailsActivity activity;

	BabyShowDetailsEmojiListener(BabyShowDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDeleteClicked() {
		int index = activity.commentInput.getSelectionStart();
		String post = activity.commentInput.getText().toString();
		String pre = post.substring(0, index);
		String lat = post.substring(index, post.length());
		// At cursor 0 there is nothing to delete, so the text is left unchanged.
		if (TextUtils.isEmpty(pre)) {
			return;
		}
		// Removes a whole "[name]" emoji tag right before the cursor, otherwise one character.
		pre = Emoji.deleteLast(pre);
		post = pre + lat;
		activity.commentInput.setText(post);
		// The cursor lands where the removed text began.
		activity.commentInput.setSelection(pre.length());
	}

	@Override
	public void onEmojiSelected(Emoji emoji) {
		if (TextUtils.isEmpty(emoji.name)) {
			return;
		}
		int index = activity.commentInput.getSelectionStart();
		String post = activity.commentInput.getText().toString();
		String pre = post.substring(0, index);
		String lat = post.substring(index, post.length());
		// 自定义表情标签
		String customizedEmoji = "[" + emoji.name + "]";
		post = pre + customizedEmoji + lat;
		activity.commentInput.setText(post);
		// Unlike the add-show listener, this cursor is not capped at 300; it goes right after the
		// tag, so index 4 plus "[ok]" gives position 8.
		activity.commentInput.setSelection(index + customizedEmoji.length());
	}
}
