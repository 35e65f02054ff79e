/*
 * Pager adapter that builds one zoomable image page per entry in imageUrls. Each page loads its
 * image through the Universal Image Loader singleton, and ImageLoadProgressListener receives the
 * page's spinner. setImageUrls swaps in the caller's list and notifies the pager.
 */
package com.obnovel.activity.rearing;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.obnovel.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.util.ArrayList;

public class RearingShowImageDetailsAdapter extends PagerAdapter
{
  private LayoutInflater inflater;

  private Context context;

  private int position = 0;

  private View currentView;

  /**
   * Image locations passed as-is to ImageLoader. They may be remote URLs or local file paths.
   */
  private ArrayList imageUrls;

  public RearingShowImageDetailsAdapter(Context context)
  {
    this.context = context;
    this.inflater = LayoutInflater.from(this.context);
    this.imageUrls = new ArrayList();
  }

  public final void setImageUrls(ArrayList imageUrls)
  {
    this.imageUrls = imageUrls;
    notifyDataSetChanged();
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    container.removeView((View)object);
  }

  @Override
  public int getCount()
  {
    return this.imageUrls.size();
  }

  @Override
  public int getItemPosition(Object object)
  {
    // -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged every existing page is
    // dropped and rebuilt.
    return -2;
  }

  @Override
  public Object instantiateItem(ViewGroup view, int position)
  {
    // Inflated with attachToRoot false because the page is added to the container by hand below,
    // and that same view is returned as the page key.
    View imageLayout = this.inflater.inflate(R.layout.item_preview_image, view, false);
    assert (imageLayout != null);
    ImageViewTouch imageView = (ImageViewTouch)imageLayout.findViewById(R.id.image);
    imageView.setDisplayType(it.sephiroth.android.library.imagezoom.ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
    final ProgressBar spinner = (ProgressBar)imageLayout.findViewById(R.id.loading);
    ImageLoader.getInstance().displayImage((String)this.imageUrls.get(position), imageView, new ImageLoadProgressListener(this, spinner));
    // Tagging each image "image#" plus its index, for example "image#3", lets code find a page's
    // image view by position.
    imageView.setTag("image#" + position);
    view.addView(imageLayout);
    return imageLayout;
  }

  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }

  @Override
  public void setPrimaryItem(ViewGroup container, int position, Object object)
  {
    // Tracks the page the pager currently shows.
    this.currentView = ((View)object);
  }

  @Override
  public Parcelable saveState()
  {
    // No pager state is saved, so pages are rebuilt from imageUrls after recreation.
    return null;
  }
}
