/*
 * Carries a tab index and text in a Runnable, so ActivityCollect.onResult can set that tab's text
 * on the UI thread.
 */
package com.obnovel.activity.mine.collect;

import com.obnovel.fragment.indicator.TitleIndicator;

/**
*
*@Title TabTitleUpdater
*在UI线程中更新标签上的个数
 */
final class TabTitleUpdater implements Runnable
{
	final ActivityCollect activity;
	private final int tabIndex;
	private final String text;

	TabTitleUpdater(ActivityCollect activity, int index, String text) {
		this.activity = activity;
		this.tabIndex = index;
		this.text = text;
	}

	@Override
	public final void run() {
		// 更新标题个数
		TitleIndicator indicator = this.activity.getIndicator();
		// The index must be 0 to 3, matching the order of supplyTabs.
		indicator.setTabText(this.tabIndex, this.text);
	}
}
