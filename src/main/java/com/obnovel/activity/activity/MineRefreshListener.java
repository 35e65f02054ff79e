/*
 * Turns pull gestures on MineActivity's list into loads. The loading flag makes later gestures do
 * nothing until MineHandler clears it.
 */
package com.obnovel.activity.activity;

import com.obnovel.MyApplication;
import com.obnovel.customWidget.xListView.XListViewListener;
import com.obnovel.util.LoadType;

final class MineRefreshListener implements XListViewListener {
	final MineActivity owner;
	
	MineRefreshListener(MineActivity mineActivity) {
		owner = mineActivity;
	}
	
	@Override
	public final void onRefresh() {
		if(!(owner.loading)) {
			owner.loading = true;
			owner.listView.setRefreshTime(MyApplication.getCurrentTime());
			// A refresh restarts at page 0 with REGET; load-more asks for the page that
			// MineHandler stored after the previous load.
			owner.page = 0;
			owner.startLoad(LoadType.REGET, owner.page);
		}
	}
	
	@Override
	public final void onLoadMore() {
		if(!(owner.loading)) {
			owner.loading = true;
			owner.startLoad(LoadType.LOAD_MORE, owner.page);
		}
	}
}
