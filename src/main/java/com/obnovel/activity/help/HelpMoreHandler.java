/*
 * Applies background results to the theme list screen by message code. Code 100 loads the groups
 * into the adapter and expands each one; 225 reads a theme's type and id from the message object
 * and asks the activity to join it; 226 reports a finished join and flips that theme's isJoin flag
 * in the adapter's data. Failures (101, 227) dismiss the loader and show a toast.
 */
package com.obnovel.activity.help;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.util.DialogUtils;
import com.obnovel.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HelpMoreHandler extends Handler {
	final HelpFragmentMoreActivity activity;
	HelpMoreHandler(HelpFragmentMoreActivity from) {
		this.activity = from;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
		case 100:
			activity.dismissLoading();
			ArrayList data = activity.loadTask.getData();
			activity.adapter.setGroups(data);
			// Every group is expanded so all themes show at once.
			int size = activity.adapter.getGroupCount();
			for(int i=0; i<size; i++) {
				activity.expandableList.expandGroup(i);
			}
			break;
		case 101:
			activity.dismissLoading();
			DialogUtils.showToast(activity.context, activity.getString(R.string.common_toast_net_down_data_fail), Toast.LENGTH_SHORT);
			break;
		case 225:
			JSONObject info = (JSONObject) msg.obj;
			int theme = info.optInt("type", 0);
			String themeId = info.optString("themeId", "");
			activity.joinTheme(theme, themeId);
			break;
		case 226:
			activity.dismissLoading();
			MyApplication.isDebug = true;
			String tid = (String) msg.obj;
			ArrayList allData = activity.adapter.getGroups();
			int groupCount = allData.size();
			//遍历所有工功分类组
			for(int i=0; i<groupCount; i++) {
				JSONArray groupTheme = ((JSONObject)allData.get(i)).optJSONArray("themeList");
				// Groups with a missing or empty themeList are skipped.
				if(groupTheme==null || groupTheme.length()==0) continue;
				ArrayList group = JsonUtils.jsonArrayToList(groupTheme);
				//遍历一个工功分类组下面的主题项目
				int themeCount = group.size();
				for(int j=0; j<themeCount; j++) {
					JSONObject th = (JSONObject) group.get(j);
					String id = th.optString("themeId", "");
					// An empty id on either side never counts as a match.
					if(TextUtils.isEmpty(tid) || TextUtils.isEmpty(id)) continue;
					//id对象匹配则更改对象的isJoin标志位，0变为1，或者1变为0
					//对象引用其实是同样一个，所以只要这里修改其他地方会更改
					if(tid.equals(id)) {
						// Example: isJoin 0 becomes 1; any other value, 1 included, becomes 0; a
						// missing flag reads as 0 and so becomes 1.
						int join = th.optInt("isJoin", 0);
						try {
							if(join==0) {
								th.put("isJoin", 1);
							} else {
								th.put("isJoin", 0);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The list is redrawn after each match so the new join state shows.
						activity.adapter.notifyDataSetChanged();
					}
				}
			}
			DialogUtils.showToast(activity.context, activity.getString(R.string.help_jion_topic_s), 
					Toast.LENGTH_SHORT);
			break;
		case 227:
			activity.dismissLoading();
			DialogUtils.showToast(activity.context, activity.getString(R.string.help_jion_topic_f), 
					Toast.LENGTH_SHORT);
			break;
		case 9999:
			activity.showCancelableLoading(activity.getString(R.string.common_toast_net_not_connect));
			break;
		default:
			break;
		}
	}
}
