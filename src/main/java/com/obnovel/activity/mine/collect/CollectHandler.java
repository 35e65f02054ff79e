/*
 * Applies the per-tab count query started in ActivityCollect.onCreate. Code 100 carries a
 * JSONObject whose four counts become the texts of tabs 0 to 3. Code 101 closes the dialog and
 * shows a network-error toast. Code 9999 only changes the dialog text.
 */
package com.obnovel.activity.mine.collect;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.fragment.indicator.TitleIndicator;
import com.obnovel.util.DialogUtils;

import org.json.JSONObject;

/**
*
*@Title CollectHandler
*处理收藏分项个数的查询结果
 */
final class CollectHandler extends Handler
{
	final ActivityCollect activity;

	CollectHandler(ActivityCollect activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch(message.what) {

		case 9999:
			// The dialog is kept open here and shows a request-exception message.
			this.activity.updateDialog(this.activity.getString(R.string.request_exception));
			break;

		case 101:
			this.activity.dismissDialog();
			DialogUtils.showToast(this.activity.context, this.activity.getString(R.string.network_error), Toast.LENGTH_SHORT);
			break;

		case 100:

			// The dialog is closed before the result is checked, so a null result still clears it.
			this.activity.dismissDialog();
			// 展示各个收藏分项的个数
			JSONObject result = (JSONObject)message.obj;
			// A null result leaves every tab text unchanged; a missing key shows "0".
			if(result != null) {
				TitleIndicator indicator = this.activity.getIndicator();
				
				// Keys map to tabs in the order supplyTabs registered them, so storyNumber becomes
				// the text of tab 0.
				int storyNumber = result.optInt("storyNumber", 0);
				indicator.setTabText(0, storyNumber + "");
				
				int topicNumber = result.optInt("topicNumber", 0);
				indicator.setTabText(1, topicNumber + "");
				
				int babyShowNumber = result.optInt("babyShowNumber", 0);
				indicator.setTabText(2, babyShowNumber + "");
				
				int activityNumber = result.optInt("activityNumber", 0);
				indicator.setTabText(3, activityNumber + "");
			}
			break;

		default:
			break;
		}
	}
}
