/*
 * Pages a ViewPager through a list of image URLs, one ImageView per page loaded by ImageLoader,
 * with no click handling. Pages are keyed by their own layout view. POSITION_NONE makes every page
 * rebuild whenever notifyDataSetChanged is called.
 */
package com.obnovel.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import com.obnovel.R;

public class HelpShowViewpagerImageAdapter extends PagerAdapter {

	private LayoutInflater inflater;
	/**
	 * The list is kept by reference, so changes to the caller's list show up in getCount.
	 */
	private ArrayList imageUrls;

	public HelpShowViewpagerImageAdapter(Context context, ArrayList imageUrls) {
		this.inflater = LayoutInflater.from(context);
		this.imageUrls = imageUrls;
	}
    
    @Override
	public Object instantiateItem(ViewGroup view, final int position) {	
    	
    	// Inflating with a null parent drops the layout parameters of the item's root element; the
    	// ViewPager supplies its own when the view is added.
    	View imageLayout = inflater.inflate(R.layout.baby_show_activity_viewpager_item, null);

		ImageView image = (ImageView) imageLayout.findViewById(R.id.dynamic_image);
     
		ImageLoader.getInstance().displayImage((String)imageUrls.get(position), image);  
		
		view.addView(imageLayout, 0);
    	
    	return imageLayout;
 
    }
    
    @Override
	public void destroyItem(ViewGroup view, int position, Object object) {
    	view.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public int getCount() {
		return imageUrls.size();
	}
	
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
    
}
