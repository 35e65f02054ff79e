/*
 * Runs on the main thread to apply results from background work in ActivityDetails. Collect
 * responses show the task's result text and, on success only, toggle collectState and the menu
 * label. The load-timeout message replaces the WebView with a failure text unless the page has
 * already finished.
 */
package com.obnovel.activity.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.util.DialogUtils;

final class DetailsHandler extends Handler {
	final ActivityDetails owner;
	
	DetailsHandler(ActivityDetails detailsActivity) {
		owner = detailsActivity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
		case 223:	// collect request succeeded
			// The label always names the next action: after adding it reads cancel, and after
			// cancelling it reads add.
			if(owner.collectState == 0) {
				owner.collectState = 1;
				owner.collectText.setText(owner.getString(R.string.cancel_collect));
			} else {
				owner.collectState = 0;
				owner.collectText.setText(owner.getString(R.string.add_collect));
			}
			DialogUtils.showToast(owner.context, owner.collectTask.getResult(), Toast.LENGTH_SHORT);
			break;
		case 224:	// collect request failed
			DialogUtils.showToast(owner.context, owner.collectTask.getResult(), Toast.LENGTH_SHORT);
			break;
		case 8000:	// page load timed out
			// The timeout message can arrive after the page has loaded, for example when it was
			// posted just before onPageFinished cancelled the timer. A progress of 100 therefore
			// leaves the page visible.
			if(owner.webView.getProgress() >= 100) break;
			owner.dismissLoading();
			owner.webView.setVisibility(View.GONE);
			((TextView) owner.findViewById(R.id.progress_load_fail)).setVisibility(View.VISIBLE);
			break;
		}
	}
}
