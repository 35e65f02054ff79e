package com.obnovel.fragment.baby;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.util.DialogUtils;
import com.obnovel.util.LoadType;

import java.util.ArrayList;

/**
 * Applies the "new" feed's page loads (BabyListTask: 100 loaded, 101 failed, 9999 no network).
 */
final class NewListHandler extends Handler {
    final FragmentNew fragment;
    
    NewListHandler(FragmentNew fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        // Cleared on any reply, so the next refresh or load-more can start.
        fragment.reload = false;
        if (!fragment.isAdded()) {
            return;
        }
        switch (msg.what) {
        case 100:
            // The next page to ask for, or -1 after the last page, which turns pull-up loading off.
            fragment.page = fragment.loadTask.nextPageNumber(fragment.page);
            if (fragment.page == -1) {
                fragment.listView.setPullLoadEnable(false);
            } else {
                fragment.listView.setPullLoadEnable(true);
            }
            // Later pages are asked for at the time the server returned, so they continue this list.
            fragment.sortOrder = fragment.loadTask.getServerTime();
            ArrayList items = fragment.loadTask.getItems();
            if (fragment.loadTask.getCallback() == LoadType.FIRST_GET) {
                fragment.dismissDialog();
                fragment.adapter.setItems(items);
            } else if (fragment.loadTask.getCallback() == LoadType.REGET) {
                fragment.adapter.setItems(items);
                fragment.listView.stopRefresh();
            } else if (fragment.loadTask.getCallback() == LoadType.LOAD_MORE) {
                fragment.adapter.addItems(items);
                fragment.listView.stopLoadMore();
            }
            break;
        case 101:
            fragment.dismissDialog();
            fragment.listView.stopRefresh();
            fragment.listView.stopLoadMore();
            DialogUtils.showToast(fragment.context, fragment.getString(R.string.get_data_fail), Toast.LENGTH_SHORT);
            break;
        case 9999:
            fragment.dismissDialog();
            fragment.listView.stopRefresh();
            fragment.listView.stopLoadMore();
            DialogUtils.showToast(fragment.context, fragment.getString(R.string.no_deep_connection), Toast.LENGTH_SHORT);
            break;
        }
    }
}
