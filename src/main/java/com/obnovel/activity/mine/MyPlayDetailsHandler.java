package com.obnovel.activity.mine;

import android.os.Handler;
import android.os.Message;

import com.obnovel.R;
import com.obnovel.util.DialogUtils;

/**
 * Applies detail load results; 218 and 219 both show activity.errorInfo.
 */
final class MyPlayDetailsHandler extends Handler
{
	final MyPlayDetailsActivity activity;

	MyPlayDetailsHandler(MyPlayDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 9999:
			activity.showCancelableLoading(activity.getString(R.string.obnovel_dialog_loading));
			break;
		case 100:
			activity.dismissLoading();
			// All detail fields are copied from the parser before bindDetail reads them.
			activity.detailJson = activity.detailParser.getDetailJson();
			activity.detailTitle = activity.detailParser.getDetailTitle();
			activity.detailDate = activity.detailParser.getDetailDate();
			activity.detailPlace = activity.detailParser.getDetailPlace();
			activity.detailCount = activity.detailParser.getDetailCount();
			activity.detailStatus = activity.detailParser.getDetailStatus();
			activity.detailNote = activity.detailParser.getDetailNote();
			activity.bindDetail();
			break;
		case 101:
			activity.dismissLoading();
			DialogUtils.showToast(activity.context, activity.getString(R.string.obnovel_activity_my_play_get_failed), 1);
			break;
		case 218:
			activity.dismissLoading();
			// After 218 the details are reloaded; 219 only shows the message.
			DialogUtils.showToast(activity.context, activity.errorInfo.getMessage(), 0);
			activity.loadDetail();
			break;
		case 219:
			activity.dismissLoading();
			DialogUtils.showToast(activity.context, activity.errorInfo.getMessage(), 0);
			break;
		}
	}
}
