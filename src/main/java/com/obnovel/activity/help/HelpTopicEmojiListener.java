/*
 * Edits HelpTopicPublishActivity's contentEdit from an emoji picker. Choosing an emoji inserts it
 * as a "[name]" tag at the caret, and delete removes text before the caret. Both rebuild the whole
 * text with setText and then place the caret by hand.
 */
package com.obnovel.activity.help;

import android.text.TextUtils;

import com.obnovel.emoji.Emoji;
import com.obnovel.emoji.EmojiSelectionListener;

final class HelpTopicEmojiListener implements EmojiSelectionListener
{
  final HelpTopicPublishActivity activity;

  HelpTopicEmojiListener(HelpTopicPublishActivity parent)
  {
    this.activity = parent;
  }

  @Override
  public void onEmojiSelected(Emoji emoji)
  {
    if (TextUtils.isEmpty(emoji.name) == false)
    {
      int index = activity.contentEdit.getSelectionStart();
      String origin = activity.contentEdit.getText().toString();
      String pre = origin.substring(0, index);
      String post = origin.substring(index, origin.length());
      // Example: caret 295 and name "smile" give the 7-char tag "[smile]". 295 + 7 = 302 exceeds
      // 300, so the caret goes to 300 instead of right after the tag.
      String emo = "[" + emoji.name + "]";
      activity.contentEdit.setText(pre + emo + post);

      if (index + emo.length() > 300)
      {
        activity.contentEdit.setSelection(300);
      }
      else
      {
        activity.contentEdit.setSelection(index + emo.length());
      }
    }
  }

  @Override
  public void onDeleteClicked()
  {
    int index = activity.contentEdit.getSelectionStart();
    String origin = activity.contentEdit.getText().toString();
    String pre = origin.substring(0, index);
    String post = origin.substring(index, origin.length());

    // At caret 0 nothing is deleted. Otherwise a whole "[name]" emoji tag before the caret goes,
    // or else one char.
    if (TextUtils.isEmpty(pre) == false)
    {
      // Example: with "ab[smile]" before the caret and "cd" after it, pre becomes "ab", the text
      // becomes "abcd" and the caret moves to 2.
      pre = Emoji.deleteLast(pre);
      activity.contentEdit.setText(pre + post);
      activity.contentEdit.setSelection(pre.length());
    }
  }
}
