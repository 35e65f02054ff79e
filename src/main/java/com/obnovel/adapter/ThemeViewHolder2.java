package com.obnovel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one theme row's child views and is attached as the row view's tag.
 */
final class ThemeViewHolder2
{
  TextView topicCountText;
  TextView titleText;
  TextView memberCountText;
  ImageView selectedMark;
  ImageView thumbnail;
  final ThemeAdapter2 adapter;
  
  ThemeViewHolder2(ThemeAdapter2 paramThemeAdapter2)
  {
    this.adapter = paramThemeAdapter2;
  }
}
