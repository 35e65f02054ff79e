/*
 * Hosts three tabbed pages in a ViewPager kept in step with a TitleIndicator. The starting tab
 * comes from the host Intent's "tab" extra, defaulting to 0. TabPagerAdapter stores each live page
 * fragment in its TabInfo, and onResume and setUserVisibleHint read it back to mark the current
 * page visible. Page callbacks forward scroll offsets and selections to the indicator and track
 * selectedTab, with lastTab following once scrolling settles.
 */
package com.obnovel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obnovel.R;
import com.obnovel.fragment.baby.FragmentHot;
import com.obnovel.fragment.baby.FragmentNear;
import com.obnovel.fragment.baby.FragmentNew;
import com.obnovel.fragment.indicator.TabInfo;
import com.obnovel.fragment.indicator.TitleIndicator;

import java.util.ArrayList;

public class BabyFragment extends Fragment implements OnPageChangeListener {
	protected ViewPager pager;
	protected TitleIndicator indicator;
	protected int selectedTab = 0;
	protected int lastTab = -1;
	/**
	 * Raw list of TabInfo; callers cast each element, and list position equals page index.
	 */
	protected ArrayList tabs = new ArrayList();
	protected TabPagerAdapter pagerAdapter = null;
	private ImageView prevButton, nextButton;

	public void onCreate(Bundle state) {
		super.onCreate(state);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.main_home, null);
		pager = (ViewPager) view.findViewById(R.id.home_pager);

		indicator = (TitleIndicator) view.findViewById(R.id.indicator);

		prevButton = (ImageView) view.findViewById(R.id.prev);
		nextButton = (ImageView) view.findViewById(R.id.next);

		// Rebuilt on every view creation, so each TabInfo starts without a fragment until the
		// pager instantiates it.
		this.tabs = new ArrayList();
		this.tabs
				.add(new TabInfo(0, getString(R.string.home_home),
						R.drawable.tab_index_icon, FragmentNew.class));
		this.tabs.add(new TabInfo(1, getString(R.string.home_hot),
				R.drawable.tab_hot_icon, FragmentHot.class));
		this.tabs.add(new TabInfo(2, getString(R.string.home_near),
				R.drawable.tab_near_icon, FragmentNear.class));

		selectedTab = 0;
		Intent intent = getActivity().getIntent();
		if (intent != null) {
			selectedTab = intent.getIntExtra("tab", selectedTab);
		}

		pagerAdapter = new TabPagerAdapter(this, getActivity(),
				getFragmentManager(), this.tabs);
		pager.setAdapter(this.pagerAdapter);
		pager.setOnPageChangeListener(this);
		// A limit equal to the tab count keeps all three pages alive, so TabInfo.fragment stays
		// set for each.
		pager.setOffscreenPageLimit(tabs.size());

		// The indicator starts at selectedTab before the pager moves there.
		indicator.init(0, selectedTab, this.tabs, pager);

		pager.setCurrentItem(selectedTab);

		lastTab = selectedTab;
		pager.setPageMargin(getResources().getDimensionPixelSize(
				R.dimen.page_margin));
		pager.setPageMarginDrawable(R.drawable.home_viewer);

		prevButton.setOnClickListener(new BabyMessageClickListener(
				this));
		nextButton.setOnClickListener(new BabyAddClickListener(this));

		return view;
	}

	/**
	 * 页面滚动事件
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		// lastTab catches up to selectedTab once a swipe settles.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			lastTab = selectedTab;
		}
	}

	/**
	 * 页面滚动事件
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Absolute scroll distance in pixels: with width 1080, margin 20, position 1 and 300 px of
		// offset, the indicator gets 1100 + 300 = 1400.
		indicator.onScrolled((pager.getWidth() + pager.getPageMargin())
				* position + positionOffsetPixels);
	}

	/**
	 * 页面选择事件
	 */
	@Override
	public void onPageSelected(int position) {
		indicator.onSwitched(position);
		this.selectedTab = position;
	}

	public void onResume() {
		super.onResume();
		// Only while shown, this marks the current tab's live page (kept in its TabInfo) as visible
		// to the user.
		if (this.isVisible()) {
			int currentIndex = pager.getCurrentItem();
			((TabInfo) tabs.get(currentIndex)).fragment.setUserVisibleHint(true);
		}
	}

	public void onSaveInstanceState(Bundle state) {
		state.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(state);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The current page is marked visible with true whatever value arrives here, and pager must
		// already be set by onCreateView.
		int currentIndex = pager.getCurrentItem();
		((TabInfo) tabs.get(currentIndex)).fragment.setUserVisibleHint(true);
	}
}
