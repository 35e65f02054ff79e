/*
 * Applies each reply for FragmentTopic's list in the same way as CollectListHandler, with three
 * differences. The request's total count is sent to the fragment's listener as result 1 on every
 * code-100 reply. A refresh also asks the list to lay out again. Each load-type branch ends the
 * switch on its own. The loading flag cleared here is the one TopicListListener sets before each
 * request.
 */
package com.obnovel.activity.mine.collect;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.util.DialogUtils;
import com.obnovel.util.LoadType;

import java.util.ArrayList;

final class TopicHandler extends Handler
{
	final FragmentTopic fragment;
	
	TopicHandler(FragmentTopic paramFragmentTopic)
	{
		this.fragment = paramFragmentTopic;
	}

	@Override
	public final void handleMessage(Message paramMessage)
	{
		// Cleared before the isAdded check, so a reply that lands after the fragment is detached
		// still lets the next load start.
		this.fragment.loading = false;
		if (!this.fragment.isAdded())
		{
			return;
		}
		switch (paramMessage.what)
		{
		default:
			break;
		case 9999:
			// Both pull indicators are stopped whatever the load type, and the dialog shows the
			// not-connected text instead of closing.
			this.fragment.listView.stopRefresh();
			this.fragment.listView.stopLoadMore();
			this.fragment.updateDialog(this.fragment.getString(R.string.common_toast_net_not_connect));
			break;
		case 100:
			// Reported first, for every load type and even when the page is empty. For example, a
			// total of 37 becomes onResult(1, "37").
			int i = this.fragment.request.getTotalCount();
			this.fragment.listener.onResult(1, new StringBuilder(String.valueOf(i)).toString());
			// A next page of -1 turns pull-up loading off; any other value turns it on and is the
			// page that onLoadMore sends next.
			this.fragment.page = this.fragment.request.getNextPage(this.fragment.page);
			if (this.fragment.page == -1)
				this.fragment.listView.setPullLoadEnable(false);
			else
				this.fragment.listView.setPullLoadEnable(true);
			ArrayList localArrayList = this.fragment.request.getList();
			// A first load or refresh replaces the adapter rows and shows the empty view for a
			// null or empty list. Only the first load dismisses the loading dialog.
			if (this.fragment.request.getLoadType() == LoadType.FIRST_GET)
			{
				if ((localArrayList == null) || (localArrayList.size() == 0))
				{
					this.fragment.listView.setVisibility(View.GONE);
					this.fragment.emptyView.setVisibility(View.VISIBLE);
					this.fragment.emptyImage.setImageResource(R.drawable.collect_empty);
					this.fragment.emptyTitle.setText(this.fragment.getString(R.string.no_comment));
					this.fragment.emptyHint.setText(this.fragment.getString(R.string.no_comment_a));
				}else
				{
					this.fragment.emptyView.setVisibility(View.GONE);
					this.fragment.listView.setVisibility(View.VISIBLE);
				}
				this.fragment.dismissDialog();
				this.fragment.adapter.setItems(localArrayList);
				break;
			}
			if (this.fragment.request.getLoadType() == LoadType.REGET)
			{
				if ((localArrayList == null) || (localArrayList.size() == 0))
				{
					this.fragment.listView.setVisibility(View.GONE);
					this.fragment.emptyView.setVisibility(View.VISIBLE);
					this.fragment.emptyImage.setImageResource(R.drawable.collect_empty);
					this.fragment.emptyTitle.setText(this.fragment.getString(R.string.no_comment));
					this.fragment.emptyHint.setText(this.fragment.getString(R.string.no_comment_a));
				}else
				{
					this.fragment.emptyView.setVisibility(View.GONE);
					this.fragment.listView.setVisibility(View.VISIBLE);
				}
				this.fragment.adapter.setItems(localArrayList);
				this.fragment.listView.stopRefresh();
				// requestLayout follows stopRefresh, so the list is measured again after the
				// header closes and the rows are swapped.
				this.fragment.listView.requestLayout();
				break;
			}
			if (this.fragment.request.getLoadType() == LoadType.LOAD_MORE)
			{
				// Appends without touching the empty view, so an empty extra page keeps the
				// current rows shown.
				this.fragment.adapter.addItems(localArrayList);
				this.fragment.listView.stopLoadMore();
			}
			break;
		case 101:
			// Only the indicator for the current load type is stopped. A first-load failure just
			// dismisses the dialog before the toast.
			this.fragment.dismissDialog();
			if (this.fragment.request.getLoadType() == LoadType.REGET)
				this.fragment.listView.stopRefresh();
			else if (this.fragment.request.getLoadType() == LoadType.LOAD_MORE)
				this.fragment.listView.stopLoadMore();
			DialogUtils.showToast(this.fragment.context, this.fragment.getString(R.string.common_toast_net_down_data_fail), Toast.LENGTH_SHORT);
			break;
		}
	}
}
