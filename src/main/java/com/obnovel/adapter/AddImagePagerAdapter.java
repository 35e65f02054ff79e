/*
 * Pages a ViewPager through image URLs, one page per URL, each showing the image loaded by
 * ImageLoader plus a remove button. A tap on that button goes through AddImageClickListener to the
 * OnImageRemovedListener given to the constructor, which receives the page position.
 */
package com.obnovel.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obnovel.R;
import com.obnovel.activity.help.OnImageRemovedListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AddImagePagerAdapter extends PagerAdapter {

	private LayoutInflater inflater;
	private ArrayList imageUrls;
	/**
	 * Package-private so that AddImageClickListener can reach the callback from its adapter
	 * reference.
	 */
	OnImageRemovedListener callback;

	public AddImagePagerAdapter(Context context, ArrayList imageUrls, OnImageRemovedListener callback) {
		this.inflater = LayoutInflater.from(context);
		this.imageUrls = imageUrls;
		this.callback = callback;
	}
	   
    @Override
	public Object instantiateItem(ViewGroup view, final int position) {	
    	
    	View imageLayout = inflater.inflate(R.layout.help_publish_activity_add_image_viewpager_item, null);

		ImageView image = (ImageView) imageLayout.findViewById(R.id.dynamic_image);
		ImageView cancel = (ImageView) imageLayout.findViewById(R.id.gallery_remove_image_button);
     
		ImageLoader.getInstance().displayImage((String)imageUrls.get(position), image);  
		
		// The listener keeps this position. Because getItemPosition returns POSITION_NONE, a
		// notifyDataSetChanged call rebuilds every page, so positions stay current after the list
		// changes.
		cancel.setOnClickListener(new AddImageClickListener(this, position));
		
		view.addView(imageLayout, 0);	
			
    	return imageLayout;
 
    }
    
    @Override
	public void destroyItem(ViewGroup view, int position, Object object) {
    	view.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated layout itself as the page key, so an identity
		// comparison is enough.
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
