package com.obnovel.fragment.indicator;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.obnovel.R;
import com.obnovel.customWidget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen of tabs: a TitleIndicator (id title_indicator) over a pager of fragments (id
 * pager_content) in the layout the subclass names. The subclass fills the tabs and returns the tab
 * to start on; an index out of range falls back to getDefaultTab. Offers the same loading dialog
 * calls as BaseFragment.
 */
public abstract class IndicatorFragmentActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {

	private ViewPager pager;
	private TitleIndicator indicator;
	private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
	private LoadingDialog progressDialog;

	/** The layout holding the ids title_indicator and pager_content. */
	protected abstract int getLayoutId();

	/** Adds the tabs to the list and returns the index of the tab to start on. */
	protected abstract int supplyTabs(List<TabInfo> tabs);

	/** The tab to start on when supplyTabs returns no valid index. */
	protected int getDefaultTab() {
		return 0;
	}

	/** A string resource for the screen's title, or 0 for none. */
	protected int getHeaderTitleResId() {
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		if (getHeaderTitleResId() != 0) {
			setTitle(getHeaderTitleResId());
		}
		pager = (ViewPager) findViewById(R.id.pager_content);
		indicator = (TitleIndicator) findViewById(R.id.title_indicator);

		int startTab = supplyTabs(tabs);
		if (startTab < 0 || startTab >= tabs.size()) {
			startTab = getDefaultTab();
		}
		pager.setAdapter(new MyFragmentPagerAdapter(this, getSupportFragmentManager(), tabs));
		// support-v4 r7 keeps one page change listener: this activity, which tells the indicator.
		pager.setOnPageChangeListener(this);
		pager.setOffscreenPageLimit(tabs.size());
		indicator.init(0, startTab, tabs, pager);
		pager.setCurrentItem(startTab);
	}

	public TitleIndicator getIndicator() {
		return indicator;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		indicator.onScrolled((pager.getWidth() + pager.getPageMargin()) * position + positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		indicator.onSwitched(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	public final LoadingDialog showDialog(String message) {
		dismissDialog();
		this.progressDialog = LoadingDialog.show(this);
		this.progressDialog.setTitle(null);
		LoadingDialog.setMessage(message);
		try {
			this.progressDialog.show();
		} catch (Exception e) {
		}
		return this.progressDialog;
	}

	public final void dismissDialog() {
		if (this.progressDialog != null) {
			try {
				this.progressDialog.cancel();
				this.progressDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Valid only while a dialog from showDialog is held. dismissDialog and onPause drop it.
	 */
	public final void updateDialog(String message) {
		LoadingDialog.showSuccessIcon();
		LoadingDialog.setMessage(message);
		this.progressDialog.setCancelable(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		dismissDialog();
	}
}
