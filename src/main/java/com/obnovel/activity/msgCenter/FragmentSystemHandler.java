/*
 * Applies the outcome of a background load to its FragmentSystem on the thread of this handler's
 * looper. The handler shares state with the fragment: it writes loading, currentPage and the list
 * and empty views directly. Code 0x64 advances the page and refreshes the list according to the
 * loader's load type. Code 0x65 ends any running refresh or load-more. Code 0x270F only changes
 * the dialog text.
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

final class FragmentSystemHandler extends Handler
{
  final FragmentSystem owner;

  FragmentSystemHandler(FragmentSystem fragment)
  {
    this.owner = fragment;
  }

  @Override
  public final void handleMessage(Message msg)
  {    
	  // Cleared before the switch, so every message, including an unknown code, lets
	  // ListRefreshListener start the next load.
	  owner.loading = false;
    switch (msg.what)
    {
    case 0x64:
        // The loader returns the page to request next. A result of -1 turns pull-to-load-more off,
        // and any other value turns it back on.
        owner.currentPage = owner.loader.getNextPage(owner.currentPage);

        if (owner.currentPage == -1)
        {
          owner.listView.setPullLoadEnable(false);
        }
        else
        {
          owner.listView.setPullLoadEnable(true);
        }

        ArrayList news = owner.loader.getDataList();

        // FIRST_GET and REGET both replace the items and choose between the list and the empty
        // state. FIRST_GET also closes the loading dialog, and REGET ends the pull refresh.
        // LOAD_MORE appends and never shows the empty state.
        if (owner.loader.getLoadType() == LoadType.FIRST_GET)
        {
          // A null list and an empty list both count as empty. For example, zero items hide the
          // list and show the empty image, title and message.
          if (news != null && news.size() != 0)
          {
            owner.emptyLayout.setVisibility(View.GONE);
            owner.listView.setVisibility(View.VISIBLE);
          }
          else
          {
            owner.listView.setVisibility(View.GONE);
            owner.emptyLayout.setVisibility(View.VISIBLE);
            owner.emptyImage.setImageResource(R.drawable.info_empty);
            owner.emptyTitle.setText(owner.getString(R.string.title_data_empty));
            owner.emptyText.setText(owner.getString(R.string.message_no_data));
          }
          owner.dismissDialog();
          owner.adapter.setItems(news);
        }
        else if (owner.loader.getLoadType() == LoadType.REGET)
        {
        	if (news != null && news.size() != 0)
            {
              owner.emptyLayout.setVisibility(View.GONE);
              owner.listView.setVisibility(View.VISIBLE);
            }
            else
            {
              owner.listView.setVisibility(View.GONE);
              owner.emptyLayout.setVisibility(View.VISIBLE);
              owner.emptyImage.setImageResource(R.drawable.info_empty);
              owner.emptyTitle.setText(owner.getString(R.string.title_data_empty));
              owner.emptyText.setText(owner.getString(R.string.message_no_data));
            }
          owner.adapter.setItems(news);
          owner.listView.stopRefresh();
        }
        else if (owner.loader.getLoadType() == LoadType.LOAD_MORE)
        {
          owner.adapter.addItems(news);
          owner.listView.stopLoadMore();
        }
      break;
    case 0x65:
  	  // A failed load keeps the current items and page, ends any refresh or load-more, and reports with a short toast.
  	  owner.dismissDialog();
      owner.listView.stopRefresh();
      owner.listView.stopLoadMore();
      DialogUtils.showToast(owner.context, owner.getString(R.string.message_load_failed), Toast.LENGTH_SHORT);
      break;
    case 0x270F:
	  // Only the dialog text changes here. The list's refresh and load-more indicators keep
	  // running.
	  owner.updateDialog(owner.getString(R.string.msg_cannot_connect));
	  break;
    }
  }
}
