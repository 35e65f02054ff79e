/*
 * Pages a ViewPager through full-size images. Each image is shown in a zoomable ImageViewTouch
 * fitted to the screen, with a ProgressBar handed to ProgressLoadingListener for the load.
 * setImageUrls swaps the list and notifies. setPrimaryItem records the page the ViewPager reports
 * as current, so callers can fetch it with getCurrentView.
 */
package com.obnovel.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.ArrayList;

import com.obnovel.R;

public class BabyShowImageDetailsAdapter extends PagerAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList imageUrls;
	private View primaryView;
	
	public BabyShowImageDetailsAdapter(Context context){
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		imageUrls = new ArrayList();
	}
	
	// public method
	public final View getCurrentView(){
		// This is null until the ViewPager has called setPrimaryItem at least once.
		return primaryView;
	}
	
	
	// public method
	public final void setImageUrls(ArrayList imageUrls){
		this.imageUrls = imageUrls;
		// With the default getItemPosition, pages that are already built stay as they are after
		// this call; only the page count is read again.
		notifyDataSetChanged();
	}
	 
	
    @Override
	public Object instantiateItem(ViewGroup container, final int position) {

		View view = inflater.inflate(R.layout.baby_show_image_details_pager_item, container, false);
		// This is checked only when Java assertions are enabled.
		assert view != null;
		
		ImageViewTouch imageViewTouch = (ImageViewTouch) view.findViewById(R.id.image);
		imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
		final ProgressBar spinner = (ProgressBar) view.findViewById(R.id.loading);

		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage((String) imageUrls.get(position), imageViewTouch, new ProgressLoadingListener(this, spinner) );
			
		// Tags the zoom view with its page, so it can be looked up by tag within the pager; for
		// example, page 3 gets "image#3".
		imageViewTouch.setTag("image#" + position);
		container.addView(view);
		return view;
    }
    
    @Override
	public void destroyItem(ViewGroup container, int position, Object object) {
    	container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}
	
	@Override
	public int getCount() {
		return imageUrls.size();
	}

	
	@Override
    public Parcelable saveState() {
        return null;
    }
	
	
	
	 @Override
	 public void setPrimaryItem(ViewGroup container, int position, Object object) {
		 primaryView = (View) object;
	 }
    
}
