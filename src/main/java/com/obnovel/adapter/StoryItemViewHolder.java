/*
 * Caches the thumbnail, title, play-count and type views of one MemberAdapter row for reuse.
 */
package com.obnovel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class StoryItemViewHolder
{
  ImageView thumbnail;
  TextView titleText;
  TextView playCountText;
  TextView typeText;
  final MemberAdapter adapter;
  
  StoryItemViewHolder(MemberAdapter paramMemberAdapter)
  {
    this.adapter = paramMemberAdapter;
  }
}
