/*
 * Turns pull gestures on the list into FragmentSystem.loadData calls. owner.loading guards them,
 * so only one load runs until FragmentSystemHandler clears the flag.
 */
package com.obnovel.activity.msgCenter;

import com.obnovel.MyApplication;
import com.obnovel.customWidget.xListView.XListViewListener;
import com.obnovel.util.LoadType;

final class ListRefreshListener
  implements XListViewListener
{
  final FragmentSystem owner;

  ListRefreshListener(FragmentSystem fragment)
  {
    this.owner = fragment;
  }

  @Override
  public final void onRefresh()
  {
    if (!this.owner.loading)
    {
      this.owner.loading = true;
      this.owner.listView.setRefreshTime(MyApplication.getCurrentTime());
      // A refresh restarts at page 0, while load-more reuses the currentPage that the handler last
      // stored.
      this.owner.currentPage = 0;
      this.owner.loadData(LoadType.REGET, this.owner.currentPage);
    }
  }

  @Override
  public final void onLoadMore()
  {
    if (!this.owner.loading)
    {
      this.owner.loading = true;
      this.owner.loadData(LoadType.LOAD_MORE, this.owner.currentPage);
    }
  }
}
