/*
 * Supplies BabyFragment's pager with one fragment per TabInfo, created by the tab itself and
 * recorded back into the tab when the pager attaches it.
 */
package com.obnovel.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.obnovel.fragment.indicator.TabInfo;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {
	ArrayList tabs = null;
	Context context = null;
	final BabyFragment fragment;

	public TabPagerAdapter(BabyFragment babyFragment,
			Context context, FragmentManager manager, ArrayList list) {
		super(manager);
		this.fragment = babyFragment;
		this.tabs = list;
		this.context = context;
	}

	public int getCount() {
		if (tabs != null && tabs.size() > 0)
			return tabs.size();
		return 0;
	}

	public Object instantiateItem(ViewGroup container, int position) {
		TabInfo info = (TabInfo) this.tabs.get(position);
		// FragmentPagerAdapter returns an already added fragment when one exists and calls getItem
		// otherwise; either way the tab keeps the instance actually shown.
		info.fragment = (Fragment) super.instantiateItem(container, position);
		return info.fragment;
	}

	public Fragment getItem(int position) {
		Fragment result = null;
		// A missing list, a position past the end or a null entry gives a null fragment.
		if (tabs != null && position < tabs.size()) {

			TabInfo tab = (TabInfo) tabs.get(position);
			if (tab != null)
				result = tab.createFragment();
		}
		return result;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged treat every page as changed and redo it.
		return POSITION_NONE;
	}
}
