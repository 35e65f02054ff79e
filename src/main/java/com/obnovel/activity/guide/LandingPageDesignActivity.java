/*
 * First-run guide screen. It inflates three page layouts into views, hands them to a ViewPager
 * through LandingViewPagerAdapter, and links a CirclePageIndicator to the pager.
 * experienceBtnClickListener moves on to InitializationInfoActivity and closes the guide.
 */
package com.obnovel.activity.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obnovel.R;
import com.obnovel.adapter.LandingViewPagerAdapter;
import com.obnovel.customWidget.CirclePageIndicator;
import com.obnovel.customWidget.PageIndicator;

import java.util.ArrayList;
import java.util.List;

public class LandingPageDesignActivity extends Activity {
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_landing_page);
		context = this;

		// pageLayouts is filled by its field initializer before onCreate runs this loop. pageView
		// only keeps the most recently inflated view.
		for (int i = 0; i < pageLayouts.length; i++) {
			pageView = this.getLayoutInflater()
					.inflate(pageLayouts[i], null);
			pageViews.add(pageView);
		}
		viewPager = (ViewPager) findViewById(R.id.landing_pager);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

		pagerAdapter = new LandingViewPagerAdapter(context, pageViews);
		viewPager.setAdapter(pagerAdapter);

		pageIndicator.setViewPager(viewPager);
		// With a limit of 3, all three pages stay attached whichever page is selected.
		viewPager.setOffscreenPageLimit(3);
	}

	private int[] pageLayouts = { R.layout.landing_page_1,
			R.layout.landing_page_2, R.layout.landing_page_3, };
	private LandingViewPagerAdapter pagerAdapter;
	private List pageViews = new ArrayList();
	private View pageView;
	private ViewPager viewPager;
	private PageIndicator pageIndicator;

	public void experienceBtnClickListener(View v) {
		Intent intent = new Intent(context,
				InitializationInfoActivity.class);
		startActivity(intent);
		// Finishing removes the guide from the back stack.
		finish();
	}
}
