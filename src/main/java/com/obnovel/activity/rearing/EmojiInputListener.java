/*
 * Edits the comment input from the emoji keyboard: a selection inserts the emoji as a bracketed
 * name tag at the cursor, and delete removes text before the cursor. Both rebuild the whole text
 * from the parts left and right of the selection start, then place the cursor.
 */
package com.obnovel.activity.rearing;

import android.text.TextUtils;

import com.obnovel.emoji.Emoji;
import com.obnovel.emoji.EmojiSelectionListener;

/**
 * 表情输入监听
 * */
final class EmojiInputListener implements EmojiSelectionListener {

	final ThemeMemberCommentListActivity activity;

	EmojiInputListener(ThemeMemberCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onEmojiSelected(Emoji emoji) {
		if (TextUtils.isEmpty(emoji.name)) {
			return;
		}

		int curr = activity.commentInput.getSelectionStart();
		String oldStr = activity.commentInput.getText().toString();
		String leftStr = oldStr.substring(0, curr);
		String rightStr = oldStr.substring(curr, oldStr.length());
		// For name smile at cursor 3 in abcdef the text becomes abc[smile]def and the cursor moves
		// to 3 + 7 = 10.
		String tag = "[" + emoji.name + "]";
		activity.commentInput.setText(leftStr + tag + rightStr);
		activity.commentInput.setSelection(curr + tag.length());
	}

	@Override
	public final void onDeleteClicked() {
		int curr = activity.commentInput.getSelectionStart();
		String oldStr = activity.commentInput.getText().toString();
		String leftStr = oldStr.substring(0, curr);
		String rightStr = oldStr.substring(curr, oldStr.length());

		// A whole "[name]" emoji tag right before the cursor is removed, otherwise one character.
		// Nothing happens at the start of the text.
		if (!TextUtils.isEmpty(leftStr)) {
			leftStr = Emoji.deleteLast(leftStr);

			// 设置新文本
			activity.commentInput.setText(leftStr + rightStr);
			// 设置光标位置
			activity.commentInput.setSelection(leftStr.length());
		}
	}
}
