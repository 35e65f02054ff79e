/*
 * Applies the result of an activity-list load, delivered as a Message, to an ActivityFragment's
 * views. Code 100 moves the page index forward through the fragment's loader and switches
 * load-more on or off. It then replaces the adapter's items on a first load or refresh, or appends
 * them on load-more. Code 101 shows a failure toast and ends any pull in progress; 9999 ends both
 * pulls and puts the session-timeout text in the dialog.
 */
package com.obnovel.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.util.DialogUtils;
import com.obnovel.util.LoadType;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Holds a strong reference to its fragment and reads and writes the fragment's package-private
 * fields directly.
 */
final class ActivityFragmentHandler extends Handler {

	/**
	 * Fragment whose views this handler updates.
	 */
	final ActivityFragment fragment;
	
	/**
	 * Constructor.
	 */
	ActivityFragmentHandler(ActivityFragment fragment){
		this.fragment = fragment;
	}
	
	
	public final void handleMessage(Message msg){
		// Cleared before the isAdded check, so a reply that arrives after the fragment is detached
		// still lets the refresh listener start the next load.
		this.fragment.loaded = false;
		if (!this.fragment.isAdded()){
			return;
		}
		switch (msg.what){
		case 100:
			// When nextPageIndex returns -1 there is no further page, so load-more is switched
			// off; any other value switches it back on.
			this.fragment.pageIndex = this.fragment.loader.nextPageIndex(this.fragment.pageIndex);
			if (this.fragment.pageIndex == -1){
				this.fragment.listView.setPullLoadEnable(false);
			} else {
				this.fragment.listView.setPullLoadEnable(true);
			}
			ArrayList<JSONObject> items = this.fragment.loader.getItems();
			if (this.fragment.loader.getLoadType() == LoadType.FIRST_GET){
				// A null or empty list swaps the list for the empty-state panel and sets its icon
				// and both texts.
				if (items == null || items.size() == 0){
					this.fragment.listView.setVisibility(View.GONE);
					this.fragment.containerLayout.setVisibility(View.VISIBLE);
					this.fragment.iconView.setImageResource(R.drawable.topic_empty);
					this.fragment.titleView.setText(this.fragment.getString(R.string.no_topic_now));
					this.fragment.detailView.setText(this.fragment.getString(R.string.be_first_to_join));
				}else {
					this.fragment.containerLayout.setVisibility(View.GONE);
					this.fragment.listView.setVisibility(View.VISIBLE);
				}
				this.fragment.dismissDialog();
				this.fragment.adapter.setItems(items);
				// A pull made during the first load was let go without a load of its own.
				this.fragment.listView.stopRefresh();
			} else if (this.fragment.loader.getLoadType() == LoadType.REGET){
				if (items == null || items.size() == 0){
					this.fragment.listView.setVisibility(View.GONE);
					this.fragment.containerLayout.setVisibility(View.VISIBLE);
					this.fragment.iconView.setImageResource(R.drawable.topic_empty);
					this.fragment.titleView.setText(this.fragment.getString(R.string.no_topic_now));
					this.fragment.detailView.setText(this.fragment.getString(R.string.be_first_to_join));
				}else {
					this.fragment.containerLayout.setVisibility(View.GONE);
					this.fragment.listView.setVisibility(View.VISIBLE);
				}
				this.fragment.adapter.setItems(items);
				this.fragment.listView.stopRefresh();
			} else if (this.fragment.loader.getLoadType() == LoadType.LOAD_MORE){
				// Appends rather than replaces, so the pages already shown stay in the list.
				this.fragment.adapter.addItems(items);
				this.fragment.listView.stopLoadMore();
			}
			break;
		case 101:
			this.fragment.dismissDialog();
			DialogUtils.showToast(this.fragment.context, this.fragment.getString(R.string.get_data_fail), Toast.LENGTH_SHORT);
			// A failed first load gets no stop call here; for that case only the dialog is
			// dismissed.
			if (this.fragment.loader.getLoadType() == LoadType.REGET){
				this.fragment.listView.stopRefresh();
			} else if (this.fragment.loader.getLoadType() == LoadType.LOAD_MORE){
				this.fragment.listView.stopLoadMore();
			}
			break;
		case 9999:
			this.fragment.listView.stopRefresh();
			this.fragment.listView.stopLoadMore();
			this.fragment.updateDialog(this.fragment.getString(R.string.session_timeout));
		}
	}

}
