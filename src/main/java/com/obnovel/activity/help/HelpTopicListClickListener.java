/*
 * Handles the topic list's title bar and join button. Both join actions need a logged-in user and
 * otherwise show the login prompt. The title add button toggles membership through joinTheme,
 * whose result arrives in HelpTopicListHandler. The join button either asks the user to join or
 * opens the publish screen.
 */
package com.obnovel.activity.help;

import android.content.Intent;
import android.view.View;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.customWidget.LoginDialogs;

final class HelpTopicListClickListener implements View.OnClickListener
{
  final HelpTopicListActivity activity;

  HelpTopicListClickListener(HelpTopicListActivity parent)
  {
    this.activity = parent;
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
      case R.id.title_back:
        activity.finish();
        break;

      case R.id.title_add_topic:
        if (MyApplication.isLoggedIn())
        {
          // With loadingMore false, a successful join here only updates the button, because case
          // 226 opens the publish screen only when it is true.
          activity.loadingMore = false;
          // joinState 0 asks for joinTheme(1), and any other value asks for joinTheme(0).
          if (activity.joinState == 0)
          {
            activity.joinTheme(1);
          }
          else
          {
            activity.joinTheme(0);
          }
        }
        else
        {
          LoginDialogs.showLoginPrompt(activity.context);
        }
        break;

      case R.id.join_button:
        if (MyApplication.isLoggedIn())
        {
          // joinState 0 asks to join first. Any other value opens the publish screen under request
          // code 100.
          if (activity.joinState == 0)
          {
            activity.showTipDialog();
          }
          else
          {
            Intent intent = new Intent(activity, HelpTopicPublishActivity.class);
            intent.putExtra("themeId", activity.themeId);
            activity.startActivityForResult(intent, 100);
          }
        }
        else
        {
          LoginDialogs.showLoginPrompt(activity.context);
        }
        break;
    }
  }
}
