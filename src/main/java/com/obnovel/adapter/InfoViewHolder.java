/*
 * Caches the title, time and content views of one info row for InfoListAdapter.
 */
package com.obnovel.adapter;

import android.widget.TextView;

final class InfoViewHolder
{
  TextView titleText;
  TextView timeText;
  TextView contentText;
  final InfoListAdapter adapter;
  
  InfoViewHolder(InfoListAdapter paramInfoListAdapter)
  {
    this.adapter = paramInfoListAdapter;
  }
}
