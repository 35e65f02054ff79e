/*
 * Caches the five views of one recommended-theme row so RecommendedThemeAdapter can rebind a
 * recycled row without looking them up again.
 */
package com.obnovel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class RecommendedThemeViewHolder
{
  TextView topicCountText;
  TextView titleText;
  TextView memberCountText;
  ImageView selectedMark;
  ImageView thumbnail;
  final RecommendedThemeAdapter adapter;
  
  RecommendedThemeViewHolder(RecommendedThemeAdapter paramRecommendedThemeAdapter)
  {
    this.adapter = paramRecommendedThemeAdapter;
  }
}
