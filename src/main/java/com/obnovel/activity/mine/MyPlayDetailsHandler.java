/*
 * Applies detail and deal task results on the UI thread by message code. Code 9999 shows a loading
 * dialog, and 100 copies the loaded invite from detailTask into activity fields and renders it.
 * Code 101 toasts a load failure.
 */
package com.obnovel.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.util.DialogUtils;

/**
 * Applies detail load results; 218 and 219 both show the deal task's message.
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
			// All detail fields are copied from the task before showDetail reads them.
			activity.detailJson = activity.detailTask.getInitiatorUserInfo();
			activity.title = activity.detailTask.getInviteSpeech();
			activity.startTime = activity.detailTask.getTime();
			activity.place = activity.detailTask.getPlace();
			activity.userList = activity.detailTask.getUserInfoList();
			activity.role = activity.detailTask.getUserOperate();
			// endTime is filled from the task's server time value.
			activity.endTime = activity.detailTask.getServerTime();
			activity.showDetail();
			break;
		case 101:
			activity.dismissLoading();
			DialogUtils.showToast(activity.context, activity.getString(R.string.obnovel_activity_my_play_get_failed), Toast.LENGTH_LONG);
			break;
		case 218:
			activity.dismissLoading();
			DialogUtils.showToast(activity.context, activity.dealTask.getMessage(), Toast.LENGTH_SHORT);
			// After 218, loadDetail fetches the invite again; 219 keeps what is already shown.
			activity.loadDetail();
			break;
		case 219:
			activity.dismissLoading();
			DialogUtils.showToast(activity.context, activity.dealTask.getMessage(), Toast.LENGTH_SHORT);
			break;
		}
	}
}
