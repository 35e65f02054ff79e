/*
 * Starts topic reloads for MyTopicActivity from its pull-to-refresh list. Each call is ignored
 * while hasMore is set, and each accepted call sets hasMore until TopicLoadHandler clears it.
 */
package com.obnovel.activity.mine;

import com.obnovel.MyApplication;
import com.obnovel.customWidget.xListView.XListViewListener;
import com.obnovel.util.LoadType;

final class TopicRefreshListener implements XListViewListener
{
	final MyTopicActivity activity;

	TopicRefreshListener(MyTopicActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onRefresh()
	{
		if (!activity.hasMore)
		{
			activity.hasMore = true;
			activity.listView.setRefreshTime(MyApplication.getCurrentTime());
			activity.page = 0;
			// A refresh restarts at page 0 with topic id "0", while load-more continues from the
			// stored page and topicId.
			activity.loadTopics(LoadType.REGET, activity.page, "0");
		}
	}

	@Override
	public final void onLoadMore()
	{
		if (!activity.hasMore)
		{
			activity.hasMore = true;
			activity.loadTopics(LoadType.LOAD_MORE, activity.page, activity.topicId);
		}
	}
}
