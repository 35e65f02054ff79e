/*
 * Holds the child views of one photo row, looked up by BabyShowPhotoAdapter when the row is
 * inflated and reused whenever the row is recycled.
 */
package com.obnovel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.obnovel.customWidget.ScaleImageView;

final class BabyShowPhotoViewHolder
{
  ScaleImageView photo;
  ImageView overlay;
  ImageView sexIcon;
  TextView likeCountText;
  TextView nicknameText;
  TextView roleText;
  final BabyShowPhotoAdapter adapter;
  
  BabyShowPhotoViewHolder(BabyShowPhotoAdapter paramBabyShowPhotoAdapter)
  {
    this.adapter = paramBabyShowPhotoAdapter;
  }
}
