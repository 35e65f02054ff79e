package com.obnovel.customWidget.xListView;

/**
 * Told when the user pulls an XListView down to refresh it, or asks its footer for more rows.
 */
public interface XListViewListener
{
	void onRefresh();
	
	void onLoadMore();
}
