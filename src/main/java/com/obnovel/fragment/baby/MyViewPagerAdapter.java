/*
 * Serves the ViewPagerItem pages in its list to a ViewPager, using each page's own view as its
 * key. instantiateItem adds the page's view to the pager and returns it, so isViewFromObject
 * matches by identity, and destroyItem removes that view again. No state is saved or restored.
 */
package com.obnovel.fragment.baby;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter
{

    /**
     * Raw list whose elements are cast to ViewPagerItem wherever they are read; getCount returns
     * its size.
     */
    private List pages = new ArrayList();
    
    @Override
    public int getCount()
    {
        return pages.size();
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return (view == object);
    }
    
    @Override
    public void destroyItem(View container, int position, Object object)
    {
        ((ViewPager) container).removeView(((ViewPagerItem) pages.get(position)).getView());
    }

    @Override
    public Object instantiateItem(View container, int position)
    {
        View v = ((ViewPagerItem) pages.get(position)).getView();
        ((ViewPager) container).addView(v, 0);
        return v;
    }
    
    @Override
    public void finishUpdate(View container)
    {
    }
    
    @Override
    public void restoreState(Parcelable state, ClassLoader loader)
    {
    }
    
    @Override
    public Parcelable saveState()
    {
        return null;
    }
    
    @Override
    public void startUpdate(View container)
    {
    }
    
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {  
    }

}
