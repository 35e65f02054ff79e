package com.obnovel.activity.help;

import android.content.DialogInterface;

final class HelpTopicListDialogListener implements DialogInterface.OnClickListener
{
  final HelpTopicListActivity activity;

  HelpTopicListDialogListener(HelpTopicListActivity parent)
  {
    this.activity = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Set before joinTheme(1). Handler case 226 reads it to decide whether to open the
    // publish screen.
    activity.loadingMore = true;
    activity.joinTheme(1);
  }
}
