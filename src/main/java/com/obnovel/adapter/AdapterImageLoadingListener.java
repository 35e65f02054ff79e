/*
 * Image-loading callback bound to one PhotoGridAdapter instance. Its start and failure callbacks
 * pass straight through to SimpleImageLoadingListener, so neither event changes any view here, and
 * the completion callbacks keep the base behaviour.
 */
package com.obnovel.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class AdapterImageLoadingListener
  extends SimpleImageLoadingListener
{
  final PhotoGridAdapter adapter;
  
  AdapterImageLoadingListener(PhotoGridAdapter paramPhotoGridAdapter)
  {
    this.adapter = paramPhotoGridAdapter;
  }
  
  @Override
  public final void onLoadingFailed(String paramString, View paramView, FailReason paramFailReason)
  {
    super.onLoadingFailed(paramString, paramView, paramFailReason);
  }
  
  @Override
  public final void onLoadingStarted(String paramString, View paramView)
  {
    super.onLoadingStarted(paramString, paramView);
  }
}
