/*
 * Applies the outcome of each MyActivityListTask run to MineActivity on the main thread. Every
 * message clears loading first, so a new pull can start after success, failure or no network.
 * Success updates page and the load-more switch, then replaces or appends list items according to
 * the task's load type. Failures show a message and stop whichever pull indicator started the
 * request.
 */
package com.obnovel.activity.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.util.DialogUtils;
import com.obnovel.util.LoadType;

import java.util.ArrayList;

final class MineHandler extends Handler {
	final MineActivity owner;
	
	MineHandler(MineActivity mineActivity) {
		owner = mineActivity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		owner.loading = false;
		switch(msg.what) {
		case 100:	// list loaded
			owner.dismissLoading();
			// A returned value of -1 disables load-more; any other value becomes the page that the
			// next load-more requests.
			owner.page = owner.dataTask.nextPageNumber(owner.page);	// get next page number from result
			if(owner.page == -1) {	// last page
				owner.listView.setPullLoadEnable(false);
			} else {
				owner.listView.setPullLoadEnable(true);
			}
			ArrayList items = owner.dataTask.getItems();
			// An empty first or pulled page shows the tip and closes the screen.
			if(items.size() == 0 && owner.dataTask.getCallback() != LoadType.LOAD_MORE) {
				DialogUtils.showToast(owner.context, owner.getString(R.string.no_my_activity_tip), Toast.LENGTH_SHORT);
				owner.finish();
				return;
			}
			// FIRST_GET replaces the items without stopping an indicator, because no pull started
			// it. REGET replaces the items and ends the refresh header. LOAD_MORE appends the
			// items and ends the footer.
			if(owner.dataTask.getCallback() == LoadType.FIRST_GET) {
				owner.mineAdapter.setItems(items);
			}
			else if(owner.dataTask.getCallback() == LoadType.REGET) {
				owner.mineAdapter.setItems(items);
				owner.listView.stopRefresh();
			}
			else if(owner.dataTask.getCallback() == LoadType.LOAD_MORE) {
				owner.mineAdapter.addItems(items);
				owner.listView.stopLoadMore();
			}
			break;
		case 101:	// loading failed
			owner.dismissLoading();
			DialogUtils.showToast(owner.context, owner.getString(R.string.failed_load), Toast.LENGTH_SHORT);
			stopPulling();
			break;
		case 9999:	// no network
			owner.showCancelableLoading(owner.getString(R.string.check_network));
			stopPulling();
			break;
		}
	}
	
	/**
	 * A FIRST_GET request matches neither check, because no pull indicator is showing.
	 */
	private void stopPulling() {
		if(owner.dataTask.getCallback() == LoadType.REGET) {
			owner.listView.stopRefresh();
		}
		else if(owner.dataTask.getCallback() == LoadType.LOAD_MORE) {
			owner.listView.stopLoadMore();
		}
	}
}
