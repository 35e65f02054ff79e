/*
 * Touch listener on the publish screen that closes the emoji panel, shows the emoji toggle and
 * asks the parent not to intercept the gesture.
 */
package com.obnovel.activity.help;

import android.view.MotionEvent;
import android.view.View;

final class HelpTopicPublishEmojiTouchListener implements View.OnTouchListener
{
  final HelpTopicPublishActivity activity;

  HelpTopicPublishEmojiTouchListener(HelpTopicPublishActivity parent)
  {
    this.activity = parent;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // Asks the parent not to intercept, so the rest of this gesture reaches the view.
    view.getParent().requestDisallowInterceptTouchEvent(true);

    if (activity.emojiPanelVisible)
    {
      activity.emojiPanelVisible = false;
      activity.emojiPanel.setVisibility(View.GONE);
    }
    activity.emojiToggle.setVisibility(View.VISIBLE);

    // Returning false leaves the touch to the view's own handling.
    return false;
  }
}
