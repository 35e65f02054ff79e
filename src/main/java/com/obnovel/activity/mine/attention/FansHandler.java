/*
 * Applies replies for the fan list to its FragmentFans as the attention handler does, but uses tab
 * 1 for the count and shows the fans empty texts. A follow change here keeps the row and flips its
 * isAttention flag. It also edits the number in the tab-0 title directly and marks the attention
 * tab for reload. The AddAttentionTask is stored in requestTask so its message can be shown for
 * both outcomes.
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
import com.obnovel.fragment.indicator.TitleIndicator;
import com.obnovel.net.task.AddAttentionTask;
import com.obnovel.util.DialogUtils;
import com.obnovel.util.LoadType;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class FansHandler extends Handler {
	final FragmentFans fans;
	
	FansHandler(FragmentFans fans) {
		this.fans = fans;
	}
	@Override
	public void handleMessage(Message msg) {
		JSONObject object;
		String userId;
		String userKey;
		if (!fans.isAdded()) {
			return;
		}
		switch(msg.what){
		//返回结果
		case 100:
			// Cleared on a page reply, so a pending pull does not block after it.
			fans.loading = false;
			// The count is not stored on the fragment; it goes straight into the tab-1 title, for
			// example 7 gives "(7)".
			int fansCount = fans.task.getTotalCount();
			//Update tab2 title
			fans.listener.onResult(1, "(" + fansCount + ")");
			
			//Next page
			fans.page = fans.task.nextPageNumber(fans.page);
			
			if(fans.page==-1){
				fans.listView.setPullLoadEnable(false);
			}else{
				fans.listView.setPullLoadEnable(true);
			}

			//获取粉丝信息列表
			ArrayList<JSONObject> list = fans.task.getUserInfoList();

			//判断如果是该页面第一次加载，重新加载，还是该页面的加载更多
			//第一次加载
			if(fans.task.getListAdapter() == LoadType.FIRST_GET){
				//取消对话框
				fans.dismissDialog();
				// On a first load the wait dialog closes before the empty check. A null or empty
				// page shows both empty-tips lines.
				if(list==null || list.size()==0){
					fans.listView.setVisibility(View.GONE);
					fans.emptyLayout.setVisibility(View.VISIBLE);
					fans.emptyIcon.setImageResource(R.drawable.naodong_icon);
					fans.emptyText.setText(fans.getString(R.string.fans_empty_1));
					fans.emptySubText.setText(fans.getString(R.string.fans_empty_2));
				}else{
					fans.emptyLayout.setVisibility(View.GONE);
					fans.listView.setVisibility(View.VISIBLE);
				}

				fans.adapter.setItems(list);
			}else if(fans.task.getListAdapter() == LoadType.REGET){
				if(list==null || list.size()==0){
					fans.listView.setVisibility(View.GONE);
					fans.emptyLayout.setVisibility(View.VISIBLE);
					fans.emptyIcon.setImageResource(R.drawable.naodong_icon);
					fans.emptyText.setText(fans.getString(R.string.fans_empty_1));
					fans.emptySubText.setText(fans.getString(R.string.fans_empty_2));
				}else{
					fans.emptyLayout.setVisibility(View.GONE);
					fans.listView.setVisibility(View.VISIBLE);
				}
				fans.adapter.setItems(list);
				// stop
				fans.listView.stopRefresh();
			}else if(fans.task.getListAdapter() == LoadType.LOAD_MORE){
				fans.adapter.addItems(list);
				//stop
				fans.listView.stopLoadMore();
			}

			break;
		//获取失败
		case 101:
			fans.loading = false;
			//取消对话框
			fans.dismissDialog();
			fans.listView.stopRefresh();
			fans.listView.stopLoadMore();

			DialogUtils.showToast(fans.context,
					fans.getString(R.string.fail_network), Toast.LENGTH_SHORT);
			break;
			
		// 更新提示框
		case 9999:
			fans.listView.stopRefresh();
			fans.listView.stopLoadMore();
			fans.updateDialog(fans.getString(R.string.is_loading));
			break;
		case 217:
			object = (JSONObject)msg.obj;
			userId = object.optString("userId", "");
			fans.type  =object.optInt("type", 0);
			fans.showDialog(fans.getString(R.string.common_toast_net_prompt_submit));
			// The task is kept in requestTask because cases 218 and 219 read its message later.
			// The type stays in fans.type for the tab-0 count change.
			fans.requestTask = new AddAttentionTask(fans.handler, fans.context, fans.type, userId);
			new Thread(fans.requestTask).start();
			break;
		case 218:
			fans.dismissDialog();
			//update attention count
			FragmentAttention attention = (FragmentAttention) ((MyFragmentPagerAdapter)((ViewPager)fans.getActivity().findViewById(R.id.pager_content)).getAdapter()).getItem(0);
			// The attention tab sits at pager index 0. Marking it makes it reload the next time it
			// becomes visible.
			attention.markForReload();
			
			TitleIndicator titleIndicator = (TitleIndicator)fans.getActivity().findViewById(R.id.title_indicator);
			// The tab-0 text must look like "(n)": the brackets are stripped and the rest is
			// parsed. So "(12)" gives 12; type 0 then writes "(13)" and type 1 writes "(11)". At
			// 0, type 1 leaves the title unchanged, so it never goes negative.
			int attentionCount = Integer.parseInt(titleIndicator.getTabText(0).replace("(", "").replace(")", ""));
			if (fans.type == 0) {
				//Increase the attention count
				titleIndicator.setTabText(0, "(" + (attentionCount+1) + ")");
			} else if (fans.type == 1) {
				//Decrease the attention count
				if (attentionCount > 0) {
					titleIndicator.setTabText(0, "(" + (attentionCount-1) + ")");
				}
			}
			

			//Toggle the attention flag of the changed user
			userId = (String) msg.obj;
			ArrayList<JSONObject> listSuccess = fans.adapter.getItems();
			for (int i = 0; i < listSuccess.size(); i++) {
				object = listSuccess.get(i);
				JSONObject userInfo = object.optJSONObject("userInfo");
				if ((userInfo != null) && (userInfo.length() != 0)) {
					userKey = userInfo.optString("userId", "");
					if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userKey)) {
						if (userId.equals(userKey)) {
							// Rows match by userInfo.userId, as in the attention list. The flag is
							// written back as the string "1" or "0", and optInt reads such strings
							// as numbers, so later toggles keep working.
							int isAttention = object.optInt("isAttention", 0);
							try {
								if (isAttention == 0) {
									object.put("isAttention", "1");
								} else {
									object.put("isAttention", "0");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
							fans.adapter.notifyDataSetChanged();
						}
					}
				}
			}
			
			DialogUtils.showToast(fans.context, fans.requestTask.getMessage(), Toast.LENGTH_SHORT);
			// No rows are removed in this case, so this only applies when the list was already
			// empty.
			if (listSuccess.size() == 0) {
				fans.listView.setVisibility(View.GONE);
				fans.emptyLayout.setVisibility(View.VISIBLE);
				fans.emptyIcon.setImageResource(R.drawable.naodong_icon);
				fans.emptyText.setText(fans.getString(R.string.fans_empty_1));
				fans.emptySubText.setText(fans.getString(R.string.fans_empty_2));
			}
			break;
		case 219:
			fans.dismissDialog();
			// Uses the requestTask stored by case 217.
			DialogUtils.showToast(fans.context, fans.requestTask.getMessage(), Toast.LENGTH_SHORT);
			break;
		default:
			break;	
		}
	}
}
