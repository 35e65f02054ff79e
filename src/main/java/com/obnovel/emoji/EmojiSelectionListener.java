/*
 * Callbacks for the emoji board: a chosen Emoji, or a press on a page's last cell.
 */
package com.obnovel.emoji;

public interface EmojiSelectionListener {
	public void onEmojiSelected(Emoji emoji);

	public void onDeleteClicked();

}
