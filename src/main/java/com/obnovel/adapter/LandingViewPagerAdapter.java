/*
 * Pages a ViewPager through Views built beforehand. instantiateItem adds the view stored at that
 * position and returns it as the page key, and destroyItem removes that same view again.
 */
package com.obnovel.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class LandingViewPagerAdapter extends PagerAdapter {
    //界面列表
	private Context context;
    private List pages = new ArrayList();
   
    public LandingViewPagerAdapter (Context c, List pagers) {
        context = c; 
        pages = pagers;
    }
   
    public int getCount() {
        return pages.size();
    }
   
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
    
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
   
    public void destroyItem(ViewGroup container, int position, Object object) {
         ((ViewPager) container).removeView((View) pages.get(position));
    }
   
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView((View) pages.get(position), 0);
        return pages.get(position);
    }
}
