/*
 * Edits the add-show text box from the emoji panel: choosing an emoji inserts a "[name]" tag at
 * the cursor, and the delete key removes text just before it. Both methods split the current text
 * at the selection start into a before part and an after part, rebuild the whole string, and then
 * reposition the cursor.
 */
package com.obnovel.activity.baby;

import android.text.TextUtils;

import com.obnovel.emoji.Emoji;
import com.obnovel.emoji.EmojiSelectionListener;

final class AddBabyShowEmojiListener implements EmojiSelectionListener {

	final AddBabyShowActivity activity;

	AddBabyShowEmojiListener(AddBabyShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDeleteClicked() {
		int index = activity.contentEdit.getSelectionStart();
		String cont = activity.contentEdit.getText().toString();
		String pre = cont.substring(0, index);
		String lat = cont.substring(index, cont.length());
		// When the cursor is at position 0 nothing precedes it, so delete leaves the text alone.
		if (TextUtils.isEmpty(pre)) {
			return;
		}
		// Deletes a whole "[name]" emoji tag right before the cursor, otherwise one character.
		pre = Emoji.deleteLast(pre);
		String content = pre + lat;
		activity.contentEdit.setText(content);
		// The cursor lands where the removed text began.
		activity.contentEdit.setSelection(pre.length());
	}

	@Override
	public void onEmojiSelected(Emoji emoji) {
		if (TextUtils.isEmpty(emoji.name)) {
			return;
		}
		int index = activity.contentEdit.getSelectionStart();
		String cont = activity.contentEdit.getText().toString();
		String pre = cont.substring(0, index);
		String lat = cont.substring(index, cont.length());
		String _emoji = "[" + emoji.name + "]";
		String content = pre + _emoji + lat;
		activity.contentEdit.setText(content);
		// 光标设在表情之后
		if ((index + _emoji.length()) <= 300) {
			// The cursor is capped at 300; for example, index 295 plus the 7-character tag
			// "[smile]" gives 302, so the cursor is set to 300.
			activity.contentEdit.setSelection(index + _emoji.length());
		}
		else {
			activity.contentEdit.setSelection(300);
		}
	}
}
