/*
 * Handles taps on the publish screen's image grid. Only the tile whose item is the add_item_icon
 * drawable URI opens the photo dialog, which HelpTopicImageDialogListener answers. Taps on picked
 * images do nothing here.
 */
package com.obnovel.activity.help;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.obnovel.R;

final class HelpTopicImageClickListener implements AdapterView.OnItemClickListener
{
  final HelpTopicPublishActivity activity;

  HelpTopicImageClickListener(HelpTopicPublishActivity parent)
  {
    this.activity = parent;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    String selected = (String) parent.getAdapter().getItem(position);

    if (("drawable://" + R.drawable.add_item_icon).equals(selected))
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.context);
      builder.setItems(R.array.photo, new HelpTopicImageDialogListener(this));
      builder.create().show();
    }
  }
}
