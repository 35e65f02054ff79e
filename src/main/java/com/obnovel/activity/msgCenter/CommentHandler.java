/*
 * Applies MyCommentListTask replies to FragmentComment on the main thread. Every message clears
 * the fragment's loading flag first, so a new refresh or load-more can start even when the
 * fragment is detached and the rest is skipped. On success, the LoadType the loader was created
 * with decides which UI steps run.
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

final class CommentHandler extends Handler {
	final FragmentComment fragment;

	CommentHandler(final FragmentComment paramFragmentComment) {
		fragment = paramFragmentComment;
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
			fragment.listView.stopRefresh();
			fragment.listView.stopLoadMore();
			break;
		case 9999:
			fragment.updateDialog(fragment.getString(R.string.prompt_network));
			fragment.listView.stopRefresh();
			fragment.listView.stopLoadMore();
			break;
		case 100: {
			// A page of -1 from nextPageNumber turns pull-to-load-more off; any other value turns
			// it on and is the page onLoadMore asks for next.
			fragment.currentPage = fragment.loader.nextPageNumber(fragment.currentPage);
			if (fragment.currentPage == -1) {
				fragment.listView.setPullLoadEnable(false);
			} else {
				fragment.listView.setPullLoadEnable(true);
			}
			
			ArrayList items = fragment.loader.getItems();
			// First load and refresh replace the list and switch between the list and the empty
			// layout; load-more only appends and never shows the empty layout.
			if (fragment.loader.getCallback() == LoadType.FIRST_GET) {
				fragment.dismissDialog();
				if (items == null || items.size() == 0) {
					fragment.listView.setVisibility(View.GONE);
					fragment.emptyLayout.setVisibility(View.VISIBLE);
					fragment.emptyImage.setImageResource(R.drawable.illu_empty_msg);
					fragment.emptyTitle.setText(fragment
							.getString(R.string.message_empty_title));
					fragment.emptyText.setText(fragment
							.getString(R.string.message_empty_prompt));
				} else {
					fragment.emptyLayout.setVisibility(View.GONE);
					fragment.listView.setVisibility(View.VISIBLE);
				}
				fragment.adapter.setItems(items);
			} else if (fragment.loader.getCallback() == LoadType.REGET) {
				if (items == null || items.size() == 0) {
					fragment.listView.setVisibility(View.GONE);
					fragment.emptyLayout.setVisibility(View.VISIBLE);
					fragment.emptyImage.setImageResource(R.drawable.illu_empty_msg);
					fragment.emptyTitle.setText(fragment.getString(R.string.message_empty_title));
					fragment.emptyText.setText(fragment.getString(R.string.message_empty_prompt));
				} else {
					fragment.emptyLayout.setVisibility(View.GONE);
					fragment.listView.setVisibility(View.VISIBLE);
				}
				
				fragment.adapter.setItems(items);
				fragment.listView.stopRefresh();
			} else if (fragment.loader.getCallback() == LoadType.LOAD_MORE) {
				fragment.adapter.addItems(items);
				fragment.listView.stopLoadMore();
			}
			break;
		}
		}
	}
}
