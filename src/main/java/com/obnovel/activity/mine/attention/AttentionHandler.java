/*
 * Applies replies for the attention list to its FragmentAttention. Page results fill or extend the
 * list and set the tab-0 count, and failures stop the pull indicators. A follow change is started
 * on a thread; its success reply removes the matching rows and marks the fans tab for reload. All
 * state lives in the fragment's fields, shared with AttentionRefreshListener. This handler clears
 * the loading guard that the listener sets.
 */
package com.obnovel.activity.mine.attention;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.fragment.indicator.MyFragmentPagerAdapter;
import com.obnovel.net.task.AddAttentionTask;
import com.obnovel.util.DialogUtils;
import com.obnovel.util.LoadType;

import java.util.ArrayList;

import org.json.JSONObject;

final class AttentionHandler extends Handler {
	final FragmentAttention attention;
	
	AttentionHandler(FragmentAttention attention) {
		this.attention = attention;
	}
	@Override
	public void handleMessage(Message msg) {
		JSONObject item;
		String userId;
		String userKey;
		// Messages for a fragment that is no longer added are dropped, since getString and its
		// views cannot be used then.
		if (!attention.isAdded()) {
			return;
		}
		switch(msg.what){
		//返回结果
		case 100:
			// Cleared on a list reply, so a pending pull does not block after it.
			attention.loading = false;
			// The total comes from the finished list task. For example, 12 shows as "(12)" on tab
			// 0, and later unfollows count down from it.
			attention.attentionCount = attention.task.getTotalCount();
			//Update tab1 title
			attention.listener.onResult(0, "(" + attention.attentionCount + ")");
			
			//Next page
			attention.page = attention.task.nextPageNumber(attention.page);
			
			// A nextPageNumber of -1 is treated as the last page, so pull-up loading is switched
			// off; any other value leaves it on for onLoadMore.
			if(attention.page==-1){
				attention.listView.setPullLoadEnable(false);
			}else{
				attention.listView.setPullLoadEnable(true);
			}

			//获取关注用户信息列表
			ArrayList<JSONObject> list = attention.task.getUserInfoList();

			//判断如果是该页面第一次加载，重新加载，还是该页面的加载更多
			//第一次加载
			if(attention.task.getListAdapter() == LoadType.FIRST_GET){
				// A null or empty first page replaces the list with the empty-tips layout.
				if(list==null || list.size()==0){
					attention.listView.setVisibility(View.GONE);
					attention.emptyLayout.setVisibility(View.VISIBLE);
					attention.emptyIcon.setImageResource(R.drawable.naodong_icon);
					attention.emptyText.setText(attention.getString(R.string.attention_empty));
				}else{
					attention.emptyLayout.setVisibility(View.GONE);
					attention.listView.setVisibility(View.VISIBLE);
				}
				
				//取消对话框
				attention.dismissDialog();

				attention.adapter.setItems(list);
			}else if(attention.task.getListAdapter() == LoadType.REGET){
				if(list==null || list.size()==0){
					attention.listView.setVisibility(View.GONE);
					attention.emptyLayout.setVisibility(View.VISIBLE);
					attention.emptyIcon.setImageResource(R.drawable.naodong_icon);
					attention.emptyText.setText(attention.getString(R.string.attention_empty));
				}else{
					attention.emptyLayout.setVisibility(View.GONE);
					attention.listView.setVisibility(View.VISIBLE);
				}
				attention.adapter.setItems(list);
				// stop
				attention.listView.stopRefresh();
			}else if(attention.task.getListAdapter() == LoadType.LOAD_MORE){
				// Load-more appends rows and never touches the empty layout, even when the page is
				// empty.
				attention.adapter.addItems(list);
				//stop
				attention.listView.stopLoadMore();
			}

			break;
		//获取失败
		case 101:
			// A failed request also clears the guard, and it stops both indicators whichever kind
			// was running.
			attention.loading = false;
			//取消对话框
			attention.dismissDialog();
			attention.listView.stopRefresh();
			attention.listView.stopLoadMore();

			DialogUtils.showToast(attention.context,
					attention.getString(R.string.fail_network), Toast.LENGTH_SHORT);
			break;
			
		// 更新提示框
		case 9999:
			attention.listView.stopRefresh();
			attention.listView.stopLoadMore();
			attention.updateDialog(attention.getString(R.string.is_loading));
			break;
		case 217:
			// msg.obj carries userId and type (default 0). The type is kept on the fragment, and
			// both go to AddAttentionTask, which gets this fragment's handler and runs on a new
			// thread.
			JSONObject jsonObject = (JSONObject)msg.obj;
			userId = jsonObject.optString("userId", "");
			attention.type  =jsonObject.optInt("type", 0);
			attention.showDialog(attention.getString(R.string.common_toast_net_prompt_submit));
			AddAttentionTask task = new AddAttentionTask(attention.handler, attention.context, attention.type, userId);
			new Thread(task).start();
			break;
		case 218:
			attention.dismissDialog();
			//update the Fans count
			FragmentFans fans = (FragmentFans) ((MyFragmentPagerAdapter)((ViewPager)attention.getActivity().findViewById(R.id.pager_content)).getAdapter()).getItem(1);
			// The fans tab sits at pager index 1. Marking it makes it reload the next time it
			// becomes visible.
			fans.markForReload();
			
			userId = (String) msg.obj;
			ArrayList<JSONObject> listSuccess = attention.adapter.getItems();
			// A row matches when its userInfo.userId equals the id in msg.obj; rows without
			// userInfo or with an empty id are skipped. Each removal lowers attentionCount by one,
			// for example from 5 to 4.
			for (int i = 0; i < listSuccess.size(); i++) {
				item = listSuccess.get(i);
				JSONObject userInfo = item.optJSONObject("userInfo");
				if ((userInfo != null) && (userInfo.length() != 0)) {
					userKey = userInfo.optString("userId", "");
					if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userKey)) {
						if (userId.equals(userKey)) {
							listSuccess.remove(item);
							attention.adapter.notifyDataSetChanged();
							
							attention.attentionCount--;
						}
					}
				}
			}
			
			//Update tab1 title
			attention.listener.onResult(0, "(" + attention.attentionCount + ")");
			
			
			DialogUtils.showToast(attention.context, attention.getString(R.string.request_12), Toast.LENGTH_SHORT);
			// Once the last row is removed, the empty tips are shown.
			if (listSuccess.size() == 0) {
				attention.listView.setVisibility(View.GONE);
				attention.emptyLayout.setVisibility(View.VISIBLE);
				attention.emptyIcon.setImageResource(R.drawable.naodong_icon);
				attention.emptyText.setText(attention.getString(R.string.attention_empty));
			}
			break;
		case 219:
			attention.dismissDialog();
			DialogUtils.showToast(attention.context, attention.getString(R.string.cancel_attention_f), Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}
}
