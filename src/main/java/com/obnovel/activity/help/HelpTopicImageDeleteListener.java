/*
 * Removes a picked image from the publish screen and hands the updated imagePaths list back to
 * imageAdapter.
 */
package com.obnovel.activity.help;

import com.obnovel.R;

final class HelpTopicImageDeleteListener implements OnImageRemovedListener
{
  final HelpTopicPublishActivity activity;

  HelpTopicImageDeleteListener(HelpTopicPublishActivity parent)
  {
    this.activity = parent;
  }

  @Override
  public void onImageRemoved(int position)
  {
    // remove(int) drops by index, while the next line's remove(Object) drops the first entry equal
    // to the placeholder string, if one exists.
    activity.imagePaths.remove(position);
    activity.imagePaths.remove("drawable://" + R.drawable.add_item_icon);
    activity.imageAdapter.setImages(activity.imagePaths);
  }
}
