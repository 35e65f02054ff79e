/*
 * Edits the details screen's comment box from the emoji panel: selecting an emoji inserts its
 * bracketed name at the cursor, and delete shortens the text before the cursor. Both split the
 * text at the selection start, rebuild it, and put the cursor just after the edit.
 */
package com.obnovel.activity.help;

import android.text.TextUtils;

import com.obnovel.emoji.Emoji;
import com.obnovel.emoji.EmojiSelectionListener;

final class HelpDetailsEmojiListener implements EmojiSelectionListener {
	final HelpTopicDetailsActivity activity;
	HelpDetailsEmojiListener(HelpTopicDetailsActivity from) {
		this.activity = from;
	}
	@Override
	public final void onDeleteClicked() {
		// Removes the whole "[name]" emoji tag or else the single character before the cursor,
		// and does nothing at position 0.
		int index = activity.commentInput.getSelectionStart();
		String text = activity.commentInput.getText().toString();
		String str1 = text.substring(0, index);
		String str2 = text.substring(index, text.length());
		if(!TextUtils.isEmpty(str1)) {
			String prefix = Emoji.deleteLast(str1);
			activity.commentInput.setText(prefix + str2);
			// setText moves the cursor, so it is placed at the end of the shortened prefix,
			// keeping the suffix after it.
			activity.commentInput.setSelection(prefix.length());
		}
	}
	@Override
	public final void onEmojiSelected(Emoji emoji) {
		if(!TextUtils.isEmpty(emoji.name)) {
			int index = activity.commentInput.getSelectionStart();
			String text = activity.commentInput.getText().toString();
			String txtPre = text.substring(0, index);
			String txtAfter = text.substring(index, text.length());
			// Example: name "smile" with the cursor at 3 in "abcdef" gives "abc[smile]def" and a
			// new cursor at 3 + 7 = 10.
			String emoText = "["+emoji.name+"]";
			activity.commentInput.setText(txtPre + emoText + txtAfter);
			activity.commentInput.setSelection(index + emoText.length());
		}
	}
}
