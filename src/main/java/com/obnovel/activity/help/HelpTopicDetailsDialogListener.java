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
    // which is the tapped item position: 0 takes a photo, 1 picks images, 2 only dismisses. Any other
    // value does nothing.
    switch (which)
    {
      case 0:
        parent.activity.takePhoto();
        break;

      case 1:
        parent.activity.pickImages();
        break;

      case 2:
        dialog.dismiss();
        break;
    }
  }
}
