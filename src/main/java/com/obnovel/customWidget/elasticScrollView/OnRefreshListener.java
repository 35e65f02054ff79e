package com.obnovel.customWidget.elasticScrollView;

/**
 * Told when the user pulls an ElasticScrollView down past its header and lets go.
 */
public interface OnRefreshListener
{
	void onRefresh();
}
