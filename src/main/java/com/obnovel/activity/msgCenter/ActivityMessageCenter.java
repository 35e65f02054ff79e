/*
 * Hosts three message tabs (comments, invites and system) in an indicator activity, and picks the
 * starting tab from the intent's type extra. Fragments report results through onResult. onResult
 * hands them to ShowMessageRunnable via runOnUiThread, so a tab's text changes on the UI thread
 * whichever thread reports.
 */
package com.obnovel.activity.msgCenter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.obnovel.R;
import com.obnovel.fragment.ResultCallback;
import com.obnovel.fragment.indicator.IndicatorFragmentActivity;
import com.obnovel.fragment.indicator.TabInfo;

import java.util.List;

public class ActivityMessageCenter extends IndicatorFragmentActivity
		implements ResultCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**返回按钮监听事件**/
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.layoutBack);
		MessageCenterClickListener clickListener = new MessageCenterClickListener(this);
		backLayout.setOnClickListener(clickListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected final int supplyTabs(final List<TabInfo> tabs) {
		// The type extra picks the opening tab: 1 gives tab 0, 3 gives 1, 6 gives 2, and a missing
		// or other value gives 0.
		Intent intent = getIntent();
		final int type = intent.getIntExtra("type", 0);

		tabs.add(new TabInfo(0, getString(R.string.msgCenterTitleComment),
				FragmentComment.class));
		tabs.add(new TabInfo(1, getString(R.string.msgCenterTitleInvite),
				FragmentInvited.class));
		tabs.add(new TabInfo(2, getString(R.string.msgCenterTitleSystem),
				FragmentSystem.class));

		if (type == 1) {
			return 0;
		} else if (type == 3) {
			return 1;
		} else if (type == 6) {
			return 2;
		}

		return 0;
	}

	@Override
	protected final int getDefaultTab() {
		return 1;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.acitivity_message_center;
	}
	
	/**
	 * i is used as the tab index and s as that tab's new text.
	 */
	@Override
	public final void onResult(final int i, final String s) {
		this.runOnUiThread(new ShowMessageRunnable(this, i, s));
	}
}
