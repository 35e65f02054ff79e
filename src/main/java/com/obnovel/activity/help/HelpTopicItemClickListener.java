/*
 * Opens HelpTopicDetailsActivity for a tapped topic under request code 200, passing the item's
 * topicId, or an empty string if it is missing.
 */
package com.obnovel.activity.help;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;

import com.obnovel.fragment.baby.ItemClickListener;
import com.obnovel.fragment.baby.PLA_AdapterView;

import org.json.JSONObject;

final class HelpTopicItemClickListener implements ItemClickListener
{
  final HelpTopicListActivity activity;

  HelpTopicItemClickListener(HelpTopicListActivity parent)
  {
    this.activity = parent;
  }

  @Override
  public void onItemClick(PLA_AdapterView parent, View view, int position, long id)
  {
    // replyPosition is set before launching, so the activity holds the row that opened the details
    // screen.
    activity.replyPosition = position;

    JSONObject itemInfo = (JSONObject) ((Adapter) parent.getAdapter()).getItem(position);

    Intent intent = new Intent(activity, HelpTopicDetailsActivity.class);
    intent.putExtra("topicId", itemInfo.optString("topicId", ""));
    activity.startActivityForResult(intent, 200);
  }
}
