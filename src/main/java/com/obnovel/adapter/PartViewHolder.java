/*
 * Holds a part cell's button and mark icon for PartAdapter to reuse.
 */
package com.obnovel.adapter;

import android.widget.Button;
import android.widget.ImageView;

final class PartViewHolder
{
  Button partButton;
  ImageView markIcon;
  final PartAdapter adapter;
  
  PartViewHolder(PartAdapter paramPartAdapter)
  {
    this.adapter = paramPartAdapter;
  }
}
