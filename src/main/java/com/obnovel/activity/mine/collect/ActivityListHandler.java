/*
 * Applies results of the activity-favorites list request, on the main thread, to
 * FragmentActivity's list, empty view, dialog and page. Codes 9999 and 101 are failure paths and
 * 100 is success. On success, the load type stored on the request decides whether the items
 * replace the list (first load or refresh) or are appended (load more). After that, the adapter's
 * total is reported for tab 3.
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

/**
*
*@Title ActivityListHandler
*处理活动收藏列表的请求结果
 */
final class ActivityListHandler extends Handler
{
	final FragmentActivity fragment;

	ActivityListHandler(FragmentActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message message) {
		// Cleared before the isAdded check, so a detached fragment cannot keep loading set and
		// block later refresh and load-more calls.
		this.fragment.loading = false;
		// After detaching, the views and getString are no longer usable, so the message is
		// dropped.
		if (!this.fragment.isAdded()) {
			return;
		}
		switch(message.what) {

		// 9999 stops both pull gestures and changes the dialog text instead of closing the dialog.
		case 9999:
			this.fragment.listView.stopRefresh();
			this.fragment.listView.stopLoadMore();
			this.fragment.updateDialog(this.fragment.getString(R.string.request_exception));
			break;

		// 101 closes the dialog, shows a network-error toast and stops both gestures.
		case 101:
			this.fragment.dismissDialog();
			DialogUtils.showToast(this.fragment.context, this.fragment.getString(R.string.network_error), Toast.LENGTH_SHORT);
			this.fragment.listView.stopRefresh();
			this.fragment.listView.stopLoadMore();
			break;

		case 100:
			// 获取加载的页码
			this.fragment.page = this.fragment.request.nextPageNumber(this.fragment.page);
			// nextPageNumber turns the current page into the one to request next; -1 means no
			// further page, so pull-to-load is turned off.
			if(this.fragment.page == -1) {
				this.fragment.listView.setPullLoadEnable(false);
			} else {
				this.fragment.listView.setPullLoadEnable(true);
			}

			// 加载成功
			ArrayList items = this.fragment.request.getActivityList();
			// The type is the one the fragment passed to loadData when it started this request.
			LoadType type = this.fragment.request.getListAdapter();

			// A first load also closes the dialog that loadData opened; a refresh stops the pull
			// header instead. Both switch to the empty view when no items came back.
			if(type == LoadType.FIRST_GET) {
				
				// 初始化显示相关信息
				if(items == null || items.size() == 0) {
					this.fragment.listView.setVisibility(View.GONE);
					this.fragment.emptyView.setVisibility(View.VISIBLE);
					this.fragment.emptyImage.setImageResource(R.drawable.empty_rearing);
					this.fragment.emptyTitle.setText(this.fragment.getString(R.string.time_is_low));
					this.fragment.emptyHint.setText(this.fragment.getString(R.string.plese_waitfor));
				} else {
					this.fragment.emptyView.setVisibility(View.GONE);
					this.fragment.listView.setVisibility(View.VISIBLE);
				}

				// 更新列表
				this.fragment.dismissDialog();
				this.fragment.adapter.setItems(items);
				
			} else if(type == LoadType.REGET) {
				
				// 初始化显示相关信息
				if(items == null || items.size() == 0) {
					this.fragment.listView.setVisibility(View.GONE);
					this.fragment.emptyView.setVisibility(View.VISIBLE);
					this.fragment.emptyImage.setImageResource(R.drawable.empty_rearing);
					this.fragment.emptyTitle.setText(this.fragment.getString(R.string.time_is_low));
					this.fragment.emptyHint.setText(this.fragment.getString(R.string.plese_waitfor));
				} else {
					this.fragment.emptyView.setVisibility(View.GONE);
					this.fragment.listView.setVisibility(View.VISIBLE);
				}

				// 更新列表
				this.fragment.adapter.setItems(items);
				// Refresh ends the pull header only after the new items are in place.
				this.fragment.listView.stopRefresh();
				
			} else if(type == LoadType.LOAD_MORE) {
				
				// 更新列表
				this.fragment.adapter.addItems(items);
				// Load more appends and leaves the empty view alone. After any of the three
				// branches the adapter total is reported: 20 rows plus 5 appended sends "25".
				this.fragment.listView.stopLoadMore();
			}
			
			// 统计我的收藏——活动分项
			this.fragment.listener.onResult(3, this.fragment.adapter.getCount() + "");
			break;

		default:
			break;
		}
	}
}
