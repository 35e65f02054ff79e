/*
 * Public holder for a square image and a plain image view, tied to one PhotoGridAdapter instance.
 */
package com.obnovel.adapter;

import android.widget.ImageView;

import com.obnovel.customWidget.SquareImageView;

public final class SquareImageHolder
{
  SquareImageView squareImage;
  ImageView image;
  final PhotoGridAdapter adapter;
  
  public SquareImageHolder(PhotoGridAdapter paramPhotoGridAdapter)
  {
    this.adapter = paramPhotoGridAdapter;
  }
}
