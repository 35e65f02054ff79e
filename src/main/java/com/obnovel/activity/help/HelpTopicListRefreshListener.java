/*
 * Turns the list's pull-to-refresh and load-more gestures into topic requests. Through
 * toCircleTopic, a new gesture is ignored until the handler has processed its next message.
 */
package com.obnovel.activity.help;

import com.obnovel.MyApplication;
import com.obnovel.customWidget.xListView.XListViewListener;
import com.obnovel.util.LoadType;

final class HelpTopicListRefreshListener implements XListViewListener
{
  final HelpTopicListActivity activity;

  HelpTopicListRefreshListener(HelpTopicListActivity parent)
  {
    this.activity = parent;
  }

  @Override
  public void onRefresh()
  {
    // toCircleTopic blocks overlapping requests. HelpTopicListHandler clears it on the next message.
    if (activity.toCircleTopic == false)
    {
      activity.toCircleTopic = true;
      activity.topicList.setRefreshTime(MyApplication.getCurrentTime());
      // A refresh restarts at page 0, with "0" as the last id.
      activity.pageNumber = 0;
      activity.requestTopics(LoadType.REGET, activity.pageNumber, "0");
    }
  }

  @Override
  public void onLoadMore()
  {
    if (activity.toCircleTopic == false)
    {
      activity.toCircleTopic = true;
      // Load-more continues from the pageNumber and topicId that the handler stored after the
      // previous page.
      activity.requestTopics(LoadType.LOAD_MORE, activity.pageNumber, activity.topicId);
    }
  }
}
