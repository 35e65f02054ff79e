/*
 * Applies InviteEventsFetcher replies to FragmentInvited on the main thread. Every message clears
 * the loading flag first, so gestures work again even when the fragment is detached and the rest
 * is skipped. On success, the LoadType of the current loader decides which UI steps run.
 */
package com.obnovel.activity.msgCenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.util.DialogUtils;
import com.obnovel.util.LoadType;

import java.util.ArrayList;

final class InvitedHandler extends Handler {
	final FragmentInvited fragment;

	InvitedHandler(final FragmentInvited paramFragmentInvited) {
		fragment = paramFragmentInvited;
	}
	
	@Override
	public final void handleMessage(final Message paramMessage) {
		fragment.loading = false;
		// A fragment that is no longer added cannot resolve resources, so getString would throw;
		// all view updates are skipped too.
		if (!fragment.isAdded()) {
			return;
		}
		switch (paramMessage.what) {
		case 101:
			fragment.dismissDialog();
			DialogUtils.showToast(fragment.context, fragment.getString(R.string.prompt_server_error), Toast.LENGTH_SHORT);
			// After a server error only the indicator for the pending gesture is stopped; a first
			// load has neither to stop.
			if (fragment.loader.getCallback() == LoadType.REGET) {
				fragment.listView.stopRefresh();
			} else if (fragment.loader.getCallback() == LoadType.LOAD_MORE) {
				fragment.listView.stopLoadMore();
			}
			break;
		// A network problem stops both indicators and updates the dialog with the network prompt.
		case 9999:
			fragment.listView.stopRefresh();
			fragment.listView.stopLoadMore();
			fragment.updateDialog(fragment.getString(R.string.prompt_network));
			break;
		case 100:
			// A page of -1 from getNextPage turns pull-to-load-more off; any other value turns it
			// on and is the page onLoadMore asks for next.
			fragment.currentPage = fragment.loader.getNextPage(fragment.currentPage);
			if (fragment.currentPage == -1) {
				fragment.listView.setPullLoadEnable(false);
			} else {
				fragment.listView.setPullLoadEnable(true);
			}
			
			ArrayList events = fragment.loader.getInviteEvents();
			// First load and refresh replace the list and switch between the list and the empty
			// layout; load-more only appends and never shows the empty layout.
			if (fragment.loader.getCallback() == LoadType.FIRST_GET) {
				if (events == null || events.size() == 0) {
					fragment.listView.setVisibility(View.GONE);
					fragment.emptyLayout.setVisibility(View.VISIBLE);
					fragment.emptyImage.setImageResource(R.drawable.illu_empty_msg);
					fragment.emptyTitle.setText(fragment.getString(R.string.message_empty_title));
					fragment.emptyText.setText(fragment.getString(R.string.message_empty_prompt));
				} else {
					fragment.emptyLayout.setVisibility(View.GONE);
					fragment.listView.setVisibility(View.VISIBLE);
				}
				fragment.dismissDialog();
				fragment.adapter.setItems(events);
			} else if (fragment.loader.getCallback() == LoadType.REGET) {
				if (events == null || events.size() == 0) {
					fragment.listView.setVisibility(View.GONE);
					fragment.emptyLayout.setVisibility(View.VISIBLE);
					fragment.emptyImage.setImageResource(R.drawable.illu_empty_msg);
					fragment.emptyTitle.setText(fragment.getString(R.string.message_empty_title));
					fragment.emptyText.setText(fragment.getString(R.string.message_empty_prompt));
				} else {
					fragment.emptyLayout.setVisibility(View.GONE);
					fragment.listView.setVisibility(View.VISIBLE);
				}
				
				fragment.adapter.setItems(events);
				fragment.listView.stopRefresh();
			} else if (fragment.loader.getCallback() == LoadType.LOAD_MORE) {
				fragment.adapter.addItems(events);
				fragment.listView.stopLoadMore();
			}
			break;
		}
	}
}
