package com.obnovel.fragment.indicator;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.obnovel.fragment.TabPagerAdapter;

import java.util.ArrayList;

/**
 * The tab pager adapter of IndicatorFragmentActivity: BabyFragment's adapter, except that getItem
 * hands back a tab's live page once the pager has built it, so that one tab can reach another.
 */
public class MyFragmentPagerAdapter extends TabPagerAdapter {

	private final ArrayList<TabInfo> tabList;

	public MyFragmentPagerAdapter(Context context, FragmentManager manager, ArrayList<TabInfo> tabs) {
		super(null, context, manager, tabs);
		this.tabList = tabs;
	}

	@Override
	public Fragment getItem(int position) {
		if (position < tabList.size() && tabList.get(position).fragment != null) {
			return tabList.get(position).fragment;
		}
		return super.getItem(position);
	}
}
