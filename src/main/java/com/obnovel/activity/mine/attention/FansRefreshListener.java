package com.obnovel.activity.mine.attention;

import com.obnovel.MyApplication;
import com.obnovel.customWidget.xListView.XListViewListener;
import com.obnovel.util.LoadType;

final class FansRefreshListener implements XListViewListener {
	
	final FragmentFans fans;
	
	FansRefreshListener(FragmentFans fans) {
		this.fans = fans;
	}
	
	@Override
	public void onRefresh() {
		// Drops the pull while a request is running. The handler clears the guard on a list reply.
		if (!fans.loading) {
			fans.loading = true;
			//重新设置下拉刷新时间
			fans.listView.setRefreshTime(MyApplication.getCurrentTime());
			
			//重新获取数据
			fans.page=0;
			
			fans.loadData(LoadType.REGET, fans.page);
		}
	}

	@Override
	public void onLoadMore() {
		// Asks for the page that the last reply stored in fans.page.
		if (!fans.loading) {
			fans.loading = true;
			//加载下一页
			fans.loadData(LoadType.LOAD_MORE, fans.page);
		}
	}
}
