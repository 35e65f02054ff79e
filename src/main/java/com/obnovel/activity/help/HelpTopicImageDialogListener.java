/*
 * Routes a choice from the publish screen's photo dialog. Items follow R.array.photo, so position
 * 0 takes a photo, 1 picks images and 2 closes the dialog.
 */
package com.obnovel.activity.help;

import android.content.DialogInterface;

final class HelpTopicImageDialogListener implements DialogInterface.OnClickListener
{
  final HelpTopicImageClickListener parent;

  HelpTopicImageDialogListener(HelpTopicImageClickListener parent1)
  {
    this.parent = parent1;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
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
