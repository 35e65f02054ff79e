/*
 * Turns the list's pull-down and pull-up gestures into loadData calls on FragmentAttention, and
 * ignores both while its loading flag is set.
 */
package com.obnovel.activity.mine.attention;

import com.obnovel.MyApplication;
import com.obnovel.customWidget.xListView.XListViewListener;
import com.obnovel.util.LoadType;

/**
* 更新数据监听
*
 */
final class AttentionRefreshListener implements XListViewListener {
	
	final FragmentAttention attention;
	
	AttentionRefreshListener(FragmentAttention attention) {
		this.attention = attention;
	}
	
	@Override
	public void onRefresh() {
		if (!attention.loading) {
			attention.loading = true;
			//重新设置下拉刷新时间
			attention.listView.setRefreshTime(MyApplication.getCurrentTime());
			
			//重新获取数据
			attention.page=0;
			
			attention.loadData(LoadType.REGET, attention.page);

		}
	}

	@Override
	public void onLoadMore() {
		if (!attention.loading) {
			attention.loading = true;
			//加载下一页
			attention.loadData(LoadType.LOAD_MORE, attention.page);
		}
	}
}
