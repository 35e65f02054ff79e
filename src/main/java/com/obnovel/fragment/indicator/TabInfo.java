package com.obnovel.fragment.indicator;

import android.support.v4.app.Fragment;

/**
 * One tab of a TitleIndicator pager: its id, title, optional icon, whether it shows a count next to
 * the title, and the fragment class of its page. The pager adapter keeps the live page in
 * fragment.
 */
public class TabInfo {

	final int id;
	final String name;
	final int icon;
	final boolean hasTips;
	private final Class fragmentClass;
	public Fragment fragment;

	public TabInfo(int id, String name, Class fragmentClass) {
		this(id, name, 0, false, fragmentClass);
	}

	public TabInfo(int id, String name, boolean hasTips, Class fragmentClass) {
		this(id, name, 0, hasTips, fragmentClass);
	}

	public TabInfo(int id, String name, int iconResId, Class fragmentClass) {
		this(id, name, iconResId, false, fragmentClass);
	}

	private TabInfo(int id, String name, int icon, boolean hasTips, Class fragmentClass) {
		this.id = id;
		this.name = name;
		this.icon = icon;
		this.hasTips = hasTips;
		this.fragmentClass = fragmentClass;
	}

	/** A new page of this tab's fragment class. */
	public Fragment createFragment() {
		try {
			return (Fragment) fragmentClass.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("cannot create " + fragmentClass.getName(), e);
		}
	}
}
