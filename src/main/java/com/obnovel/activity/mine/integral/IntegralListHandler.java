/*
 * Applies IntegralListTask replies on the main thread, reading the page, total and items back from
 * the activity's dataTask.
 */
package com.obnovel.activity.mine.integral;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.util.DialogUtils;

import java.util.ArrayList;

final class IntegralListHandler extends Handler {
	final IntegralListActivity activity;

	IntegralListHandler(final IntegralListActivity paramIntegralListActivity) {
		activity = paramIntegralListActivity;
	}

	@Override
	public final void handleMessage(final Message paramMessage) {
		switch (paramMessage.what) {
		// On 100 the loading dialog closes, and the next page, the total and the list items are
		// all read back from dataTask.
		case 100:
			activity.dismissLoading();
			activity.page = activity.dataTask.nextPage(activity.page);
			
			int integral = activity.dataTask.getTotalIntegral();
			activity.integralCountView.setText(integral+"");
			
			ArrayList items = activity.dataTask.getItems();
			activity.adapter.setItems(items);
			break;
		case 101:
			activity.dismissLoading();
			DialogUtils.showToast(activity.context, activity.getString(R.string.prompt_server_error), Toast.LENGTH_SHORT);
			break;
		// On 9999 a cancelable dialog with the network prompt is shown, and the total and the list
		// stay unchanged.
		case 9999:
			activity.showCancelableLoading(activity.getString(R.string.prompt_network));
			break;
		}
	}
}
