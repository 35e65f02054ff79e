/*
 * Applies the results of the record screen's background tasks on the handler's thread. Message 100
 * reads recordsTask: it advances pageIndex, stores lastLoadedCount, replaces or appends the
 * adapter's records by load type and sets the follow button text. Message 218 flips
 * lastLoadedCount and the button text, then toasts userShowListTask's message. Messages 101, 219
 * and 9999 hide or show a loading dialog and toast. lastLoadedCount doubles as the follow flag
 * that BabyShowRecordClickListener reads.
 */
package com.obnovel.activity.baby;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.util.DialogUtils;
import com.obnovel.util.LoadType;

import java.util.ArrayList;

final class BabyShowRecordHandler extends Handler {
	final BabyShowRecordActivity activity;
	
	BabyShowRecordHandler(BabyShowRecordActivity babyShowRecordActivity) {
		this.activity = babyShowRecordActivity;
	}
	
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		
		case 9999:
			BabyShowRecordActivity recordActivity = this.activity;
			String text = this.activity.getString(R.string.common_toast_net_not_connect);
			recordActivity.showCancelableLoading(text);
			DialogUtils.showToast(this.activity.context, "", Toast.LENGTH_SHORT);
			break;
		
		case 100:
			this.activity.dismissLoading();
			// The task computes the next page from the current one; the scroll listener stops
			// asking for more once pageIndex is -1.
			this.activity.pageIndex = this.activity.recordsTask.getNextPage(this.activity.pageIndex);
			this.activity.lastLoadedCount = this.activity.recordsTask.getLoadedCount();
			ArrayList records = this.activity.recordsTask.getRecords();
			// A load type other than FIRST_GET or LOAD_MORE leaves the adapter unchanged.
			if (this.activity.recordsTask.getLoadType().equals(LoadType.FIRST_GET)) {
				this.activity.recordAdapter.setItems(records);
			} else if (this.activity.recordsTask.getLoadType().equals(LoadType.LOAD_MORE)) {
				this.activity.recordAdapter.addItems(records);
			}
			// A count of 0 shows the attention text and any other count shows the cancel text; a
			// count of 3, for example, shows cancel_attention.
			if (this.activity.lastLoadedCount == 0) {
				this.activity.followButton.setText(this.activity.getString(R.string.attention));
			} else {
				this.activity.followButton.setText(this.activity.getString(R.string.cancel_attention));
			}
			break;
		
		case 101:
			this.activity.dismissLoading();
			DialogUtils.showToast(this.activity.context, "", Toast.LENGTH_SHORT);
			break;
		
		case 218:
			this.activity.dismissLoading();
			// Every 218 message sets the shared MyApplication.isPushEnabled flag to true before
			// the toggle.
			MyApplication.isPushEnabled = true;
			// Toggles between 0 and 1, so a count of 5 before the request becomes 0 and the button
			// then reads attention.
			if (this.activity.lastLoadedCount == 0) {
				this.activity.lastLoadedCount = 1;
				this.activity.followButton.setText(this.activity.getString(R.string.cancel_attention));
			} else {
				this.activity.lastLoadedCount = 0;
				this.activity.followButton.setText(this.activity.getString(R.string.attention));
			}
			DialogUtils.showToast(this.activity.context, this.activity.userShowListTask.getMessage(), Toast.LENGTH_SHORT);
			break;
		
		case 219:
			this.activity.dismissLoading();
			DialogUtils.showToast(this.activity.context, this.activity.userShowListTask.getMessage(), Toast.LENGTH_SHORT);
			break;
		}
	}
}
