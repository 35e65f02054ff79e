/*
 * Hosts the favorites screen with four fragment tabs. supplyTabs fixes the tab indices 0 to 3.
 * onCreate shows a loading dialog and starts ShowCollectTask on a new thread, and CollectHandler
 * writes the four counts it returns into the tab titles. onResult later replaces one tab's text,
 * going through TabTitleUpdater on the UI thread.
 */
package com.obnovel.activity.mine.collect;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.obnovel.R;
import com.obnovel.fragment.ResultCallback;
import com.obnovel.fragment.indicator.IndicatorFragmentActivity;
import com.obnovel.fragment.indicator.TabInfo;
import com.obnovel.net.task.ShowCollectTask;

import java.util.List;

/**
*
*@Title ActivityCollect
*我的收藏，包含四个收藏分项
 */
public class ActivityCollect extends IndicatorFragmentActivity implements ResultCallback //ResultCallback结果回调
{
	private Handler handler;
	Context context = this;

	/**
	 * 绑定视图对象
	 */
	@Override
	protected final int getLayoutId() {
		return R.layout.activity_for_indicator;
	}

	/**
	 * 初始化标题和布局
	 */
	@Override
	protected final int supplyTabs(List tabs) {
		// The order here sets the indices that other code uses to address tabs: CollectHandler
		// writes 0 to 3, and the list handlers report 2 for baby shows and 3 for activities.
		tabs.add(new TabInfo(0, getString(R.string.text_indicator_rearing), true, FragmentRearing.class));
		tabs.add(new TabInfo(1, getString(R.string.text_indicator_topic), true, FragmentTopic.class));
		tabs.add(new TabInfo(2, getString(R.string.text_indicator_baby_show), true, FragmentBabyShow.class));
		tabs.add(new TabInfo(3, getString(R.string.text_indicator_activity), true, FragmentActivity.class));
		return 0;
	}

	@Override
	protected final int getDefaultTab() {
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Built on the main thread before the task starts, so results posted by the task are
		// handled on this thread.
		handler = new CollectHandler(this);

		// 返回
		LinearLayout backLayout = (LinearLayout)findViewById(R.id.backLayout);
		backLayout.setOnClickListener(new FinishClickListener(this));

		// The dialog stays open until CollectHandler dismisses it or changes its text.
		showDialog(getString(R.string.loading));

		// 查询我的收藏中各分项的数量
		ShowCollectTask showCollectTask = new ShowCollectTask(handler, context);
		// The count query runs off the main thread; only CollectHandler touches views with its
		// result.
		new Thread(showCollectTask).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 结果回调
	 */
	@Override
	public final void onResult(int index, String result)
	{
		// runOnUiThread runs the update at once when already on the UI thread and posts it
		// otherwise, so callers on any thread are handled.
		runOnUiThread(new TabTitleUpdater(this, index, result));
	}
}
