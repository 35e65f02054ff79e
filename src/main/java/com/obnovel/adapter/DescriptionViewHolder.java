/*
 * Holds one description row's text and divider views so DescriptionListAdapter can rebind recycled
 * rows.
 */
package com.obnovel.adapter;

import android.view.View;
import android.widget.TextView;

final class DescriptionViewHolder
{
  TextView descText;
  View divider;
  final DescriptionListAdapter adapter;
  
  DescriptionViewHolder(DescriptionListAdapter paramDescriptionListAdapter)
  {
    this.adapter = paramDescriptionListAdapter;
  }
}
