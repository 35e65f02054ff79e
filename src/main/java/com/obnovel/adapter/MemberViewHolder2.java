package com.obnovel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one member row's views and is stored as the row view's tag.
 */
final class MemberViewHolder2
{
  ImageView thumbnail;
  TextView titleText;
  TextView playCountText;
  TextView typeText;
  final MemberAdapter adapter;
  
  MemberViewHolder2(MemberAdapter paramMemberAdapter)
  {
    this.adapter = paramMemberAdapter;
  }
}
