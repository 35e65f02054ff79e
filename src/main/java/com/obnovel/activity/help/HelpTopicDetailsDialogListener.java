package com.obnovel.activity.help;

import android.content.DialogInterface;

final class HelpTopicDetailsDialogListener implements DialogInterface.OnClickListener
{
  final HelpTopicDetailsClickListener parent;

  HelpTopicDetailsDialogListener(HelpTopicDetailsClickListener parent)
  {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // which is the tapped item position: 0 copies the text, 1 reports, 2 only dismisses. Any other
    // value does nothing.
    switch (which)
    {
      case 0:
        HelpTopicDetailsActivity.copyTopicText(parent.activity);
        break;

      case 1:
        HelpTopicDetailsActivity.reportTopic(parent.activity);
        break;

      case 2:
        dialog.dismiss();
        break;
    }
  }
}
