package com.obnovel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.obnovel.customWidget.ScaleImageView;

/**
 * Caches one record row's views so getView can skip findViewById when the view is recycled.
 */
final class ShowRecordViewHolder2
{
  ScaleImageView photo;
  ImageView overlay;
  ImageView sexIcon;
  TextView likeCountText;
  TextView nicknameText;
  TextView roleText;
  final ShowRecordAdapter2 adapter;
  
  ShowRecordViewHolder2(ShowRecordAdapter2 paramShowRecordAdapter2)
  {
    this.adapter = paramShowRecordAdapter2;
  }
}
