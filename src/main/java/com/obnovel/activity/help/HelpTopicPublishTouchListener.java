/*
 * Touch listener on the publish screen that closes the emoji panel and hides the emoji toggle,
 * keeping emojiPanelVisible in step with the panel.
 */
package com.obnovel.activity.help;

import android.view.MotionEvent;
import android.view.View;

final class HelpTopicPublishTouchListener implements View.OnTouchListener
{
  final HelpTopicPublishActivity activity;

  HelpTopicPublishTouchListener(HelpTopicPublishActivity parent)
  {
    this.activity = parent;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    if (activity.emojiPanelVisible)
    {
      activity.emojiPanelVisible = false;
      activity.emojiPanel.setVisibility(View.GONE);
    }

    // INVISIBLE, unlike GONE, keeps the toggle's space in the layout. Returning false leaves the
    // touch to the view.
    activity.emojiToggle.setVisibility(View.INVISIBLE);

    return false;
  }
}
