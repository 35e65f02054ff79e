/*
 * Applies the result of a help-list load, delivered as a Message, to a HelpFragment's views. Code
 * 100 moves the page forward through the loader and enables or disables load-more. It then
 * replaces the adapter data on a first load or refresh, or appends it on load-more. Code 101 shows
 * a failure toast and ends both pulls, and 9999 shows the session-timeout dialog.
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
 * Holds a strong reference to its fragment and writes the fragment's fields directly.
 */
final class HelpFragmentHandler extends Handler {

	/**
	 * Fragment whose views this handler updates.
	 */
	final HelpFragment fragment;
	
	/**
	 * Constructor.
	 */
	HelpFragmentHandler(HelpFragment fragment){
		this.fragment = fragment;
	}
	
	public final void handleMessage(Message msg) {
		// Cleared first, even when the fragment is no longer added, so a finished request never
		// leaves the refresh listener blocked.
		this.fragment.loaded = false;
		if (!this.fragment.isAdded()) {
			return;
		}
		switch (msg.what) {
	    case 100:
			this.fragment.pageIndex = this.fragment.loader.nextPageIndex(this.fragment.pageIndex);
			// When nextPageIndex returns -1 there is no further page, so load-more is switched
			// off.
			if (this.fragment.pageIndex == -1){
				this.fragment.listView.setPullLoadEnable(false);
			} else {
				this.fragment.listView.setPullLoadEnable(true);
			}
			ArrayList<JSONObject> items = this.fragment.loader.getItems();
			if (this.fragment.loader.getLoadType() == LoadType.FIRST_GET){
				// An empty list shows the container with the empty icon; here no title or detail
				// text is set.
				if (items.size() != 0){
					this.fragment.containerLayout.setVisibility(View.GONE);
					this.fragment.listView.setVisibility(View.VISIBLE);
				}else {
					this.fragment.listView.setVisibility(View.GONE);
					this.fragment.containerLayout.setVisibility(View.VISIBLE);
					this.fragment.iconView.setImageResource(R.drawable.topic_empty);
				}
				this.fragment.dismissDialog();
				this.fragment.adapter.setData(items);
				// A pull made during the first load was let go without a load of its own.
				this.fragment.listView.stopRefresh();
			} else if (this.fragment.loader.getLoadType() == LoadType.REGET){
				if (items.size() != 0){
					this.fragment.containerLayout.setVisibility(View.GONE);
					this.fragment.listView.setVisibility(View.VISIBLE);
				}else {
					this.fragment.listView.setVisibility(View.GONE);
					this.fragment.containerLayout.setVisibility(View.VISIBLE);
					this.fragment.iconView.setImageResource(R.drawable.topic_empty);
				}
				this.fragment.adapter.setData(items);
				this.fragment.listView.stopRefresh();
			} else if (this.fragment.loader.getLoadType() == LoadType.LOAD_MORE){
				// addData appends, keeping the pages already shown.
				this.fragment.adapter.addData(items);
				this.fragment.listView.stopLoadMore();
			}
			break;
		case 101:
		    this.fragment.dismissDialog();
			// Both pulls are stopped whatever the load type was.
			this.fragment.listView.stopRefresh();
			this.fragment.listView.stopLoadMore();
			DialogUtils.showToast(this.fragment.context, this.fragment.getString(R.string.get_data_fail), Toast.LENGTH_SHORT);
			break;
		case 9999:
			// On timeout a dialog stays open with the session timeout text; a refresh or load-more
			// has none of its own, so one is shown first, and the list stops waiting.
			this.fragment.showDialog(null);
			this.fragment.listView.stopRefresh();
			this.fragment.listView.stopLoadMore();
			this.fragment.updateDialog(this.fragment.getString(R.string.session_timeout));	
		}	
	}

}
