/*
 * Handles main-thread messages for the baby show favorites tab: list results (9999, 101, 100) and
 * the uncollect flow (222 request, 223 success, 224 failure). List results update
 * FragmentBabyShow's list, empty view and page, and report the count for tab 2. A 222 message
 * carries a show id and hands it to submitCollect; 223 removes the matching rows and lowers the
 * tab count. Codes 222 to 224 leave the loading flag alone, so an uncollect does not unblock or
 * block list paging.
 */
package com.obnovel.activity.mine.collect;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.util.DialogUtils;
import com.obnovel.util.LoadType;

import java.util.ArrayList;

import org.json.JSONObject;

/**
*
*@Title BabyShowListHandler
*处理宝宝秀收藏列表及收藏操作的请求结果
 */
final class BabyShowListHandler extends Handler
{
	final FragmentBabyShow fragment;

	BabyShowListHandler(FragmentBabyShow fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message message) {
		// Cleared for every message except the collect codes 222 to 224, unknown codes included, so
		// refresh and load-more are accepted again.
		if(message.what < 222 || message.what > 224) {
			this.fragment.loading = false;
		}
		// A detached fragment drops the message, including uncollect results.
		if (!this.fragment.isAdded()) {
			return;
		}
		switch(message.what) {

		// 9999 stops both gestures and changes the dialog text instead of closing it.
		case 9999:
			this.fragment.listView.stopRefresh();
			this.fragment.listView.stopLoadMore();
			this.fragment.updateDialog(this.fragment.getString(R.string.request_exception));
			break;

		case 101:
			this.fragment.dismissDialog();
			DialogUtils.showToast(this.fragment.context, this.fragment.getString(R.string.network_error), Toast.LENGTH_SHORT);
			// Only the gesture that matches the request's load type is stopped; a failed first
			// load needs neither.
			if(this.fragment.request.getListAdapter() == LoadType.REGET) {
				this.fragment.listView.stopRefresh();
			} else if(this.fragment.request.getListAdapter() == LoadType.LOAD_MORE) {
				this.fragment.listView.stopLoadMore();
			}
			break;

		case 100:
			// 获取加载的页码
			this.fragment.page = this.fragment.request.nextPageNumber(this.fragment.page);
			// -1 from nextPageNumber means no further page, so pull-to-load is turned off.
			if(this.fragment.page == -1) {
				this.fragment.listView.setPullLoadEnable(false);
			} else {
				this.fragment.listView.setPullLoadEnable(true);
			}

			// 加载成功
			ArrayList items = this.fragment.request.getShowList();
			// First load and refresh replace the items and switch between list and empty view;
			// load more only appends.
			LoadType type = this.fragment.request.getListAdapter();

			// Only the first load closes the loading dialog that loadData opened.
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
				this.fragment.listView.stopRefresh();
				
			} else if(type == LoadType.LOAD_MORE) {
				
				// 更新列表
				this.fragment.adapter.addItems(items);
				// The adapter total is reported after any branch, e.g. 10 rows plus 10 appended
				// sends "20".
				this.fragment.listView.stopLoadMore();
			}

			// 统计我的收藏——宝宝秀分项
			this.fragment.listener.onResult(2, this.fragment.adapter.getCount() + "");
			break;

		case 222:
			// 收藏操作请求
			String showId = (String)message.obj;
			// message.obj is cast to String, so a 222 message must carry the show id.
			this.fragment.submitCollect(showId);
			break;
			
		case 223:
			// 取消收藏成功
			this.fragment.dismissDialog();
			// The dialog opened by submitCollect is closed first.
			String isCollectId = (String)message.obj;
			ArrayList list = this.fragment.adapter.getItems();
			// The count is sent before any removal and assumes exactly one row leaves: 10 rows
			// sends "9".
			this.fragment.listener.onResult(2, "" + (list.size() - 1));		// 修改数字
			for(int index = 0; index < list.size(); index++) {
				JSONObject el = (JSONObject)list.get(index);
				// Rows that are null or empty JSON are skipped.
				if(el == null || el.length() == 0) {
					continue;
				}
				String id = el.optString("showId", "");
				// An empty or missing id on either side never counts as a match.
				if(TextUtils.isEmpty(isCollectId) || TextUtils.isEmpty(id)) {
					continue;
				} else if(isCollectId.equals(id)) {
					// The row is removed from the adapter's own list, and the adapter is told so
					// it redraws.
					list.remove(index);
					this.fragment.adapter.notifyDataSetChanged();
				}
			}
			// The success toast is shown whether or not a row matched.
			DialogUtils.showToast(this.fragment.context, this.fragment.getString(R.string.collect_cancel_succeed), Toast.LENGTH_SHORT);
			break;
			
		case 224: 
			// 取消收藏失败
			this.fragment.dismissDialog();
			// On failure the list and the tab count are left unchanged.
			DialogUtils.showToast(this.fragment.context, this.fragment.getString(R.string.collect_succeed_error), Toast.LENGTH_SHORT);
			break;

		default:
			break;
		}
	}
}
