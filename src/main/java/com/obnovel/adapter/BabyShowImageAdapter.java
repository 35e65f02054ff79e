/*
 * Pages a ViewPager through image URLs, one ImageView per page loaded by ImageLoader. Each image
 * gets a BabyShowImageClickListener built from the adapter and the page position. The page count
 * follows imageUrls only, and detailUrls is just kept as given.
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

public class BabyShowImageAdapter extends PagerAdapter {

	private LayoutInflater inflater;
	ArrayList imageUrls;
	ArrayList detailUrls;
	Context context;

	public BabyShowImageAdapter(Context context, ArrayList imageUrls, ArrayList detailUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
		this.detailUrls = detailUrls;
	}
	   
    @Override
	public Object instantiateItem(ViewGroup view, final int position) {	
    	
    	// The inflater comes from the container's context on every call, not from the context
    	// passed to the constructor.
    	inflater = LayoutInflater.from(view.getContext());
    	// Passing the parent with attachToRoot false keeps the item root's layout parameters; the
    	// addView call below does the attaching.
    	View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);

		ImageView image = (ImageView) imageLayout.findViewById(R.id.image);
     
		ImageLoader.getInstance().displayImage((String)imageUrls.get(position), image);  
		
		image.setOnClickListener(new BabyShowImageClickListener(this, position));
		
			
		view.addView(imageLayout, 0);
    	return imageLayout;
 
    }
    
    @Override
	public void destroyItem(ViewGroup view, int position, Object object) {
    	view.removeView((View) object);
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
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
    
}
