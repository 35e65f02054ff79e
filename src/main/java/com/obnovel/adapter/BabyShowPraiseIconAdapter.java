/*
 * Pages a ViewPager through user avatars, one CircleImageView per JSON user object. Each page
 * loads "userPortraitUrl" and attaches a PraiseIconClickListener that carries that user's JSON.
 */
package com.obnovel.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnovel.R;
import com.obnovel.customWidget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

public class BabyShowPraiseIconAdapter extends PagerAdapter {

	private LayoutInflater inflater;
	Context context;
	private ArrayList users = new ArrayList();
	
	
	 @Override
	public Object instantiateItem(ViewGroup view, final int position) {
			    	
		// Each entry of users must be a JSONObject, or this cast fails.
		JSONObject params = (JSONObject) users.get(position);

		View praiseLayout = inflater.inflate(R.layout.baby_show_gallery_item, null);

		CircleImageView avatar = (CircleImageView) praiseLayout.findViewById(R.id.praise_avatar);

		ImageLoader.getInstance().displayImage(params.optString("userPortraitUrl", ""), avatar);

		view.addView(praiseLayout, 0);

		avatar.setOnClickListener(new PraiseIconClickListener(this, params));

		return praiseLayout;
 
    }
    
    @Override
	public void destroyItem(ViewGroup view, int position, Object object) {
    	view.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity works here because instantiateItem returns the inflated layout as the page key.
		return view == object;
	}
	
	@Override	 
	public int getCount() {
		return users.size();
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes every page rebuild on notifyDataSetChanged, so the avatars are read
		// again from users.
		return POSITION_NONE;
	}
    
}
