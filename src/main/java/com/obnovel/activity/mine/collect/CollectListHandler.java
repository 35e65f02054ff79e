/*
 * Applies each reply for FragmentRearing's list. Every message first clears the fragment's loading
 * flag, which CollectListListener sets before each request. If the fragment is still attached, the
 * message code picks the branch. Code 100 reads the next page and the item list from the
 * fragment's request, then either replaces the adapter rows (first load or refresh) or appends
 * them (load more). Codes 101 and 9999 stop the pull indicators and tell the user. After code 100
 * the adapter's row count goes to the fragment's listener as result 0.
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

final class CollectListHandler extends Handler
{
	final FragmentRearing fragment;
	
	CollectListHandler(FragmentRearing paramFragmentRearing)
	{
		this.fragment = paramFragmentRearing;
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
		// Both pull indicators are stopped whatever the load type, and the dialog is given the
		// not-connected text rather than dismissed.
		case 9999:
			this.fragment.listView.stopRefresh();
			this.fragment.listView.stopLoadMore();
			this.fragment.updateDialog(this.fragment.getString(R.string.common_toast_net_not_connect));
			break;
		case 100:
			// getNextPage turns the current page into the one the next load-more will request. A
			// result of -1 turns pull-up loading off; any other value turns it on.
			this.fragment.page = this.fragment.request.getNextPage(this.fragment.page);
			if (this.fragment.page == -1)
				this.fragment.listView.setPullLoadEnable(false);
			else
				this.fragment.listView.setPullLoadEnable(true);
			ArrayList localArrayList = this.fragment.request.getList();
			// FIRST_GET and REGET both replace the adapter rows and switch to the empty view when
			// the list is null or empty. Only FIRST_GET dismisses the loading dialog, and only
			// REGET stops the refresh header.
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
			}
			else if (this.fragment.request.getLoadType() == LoadType.REGET)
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
			}
			else if (this.fragment.request.getLoadType() == LoadType.LOAD_MORE)
			{
				// Appends without touching the empty view, so an empty extra page leaves the rows
				// already shown.
				this.fragment.adapter.addItems(localArrayList);
				this.fragment.listView.stopLoadMore();
			}
			// Counted after the adapter is updated, so it covers every page loaded. For example, a
			// first page of 20 rows plus a later page of 5 reports "25".
			this.fragment.listener.onResult(0, new StringBuilder(String.valueOf(this.fragment.adapter.getCount())).toString());
			break;
		case 101:
			// Only the indicator matching the load type is stopped. A FIRST_GET failure just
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
