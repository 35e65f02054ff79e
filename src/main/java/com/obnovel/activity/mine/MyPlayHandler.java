/*
 * Applies page loads for MyPlayActivity on the UI thread: 9999 shows a loading dialog, 100
 * advances the page cursor and then either appends the new items or shows an empty state, and 101
 * toasts a failure.
 */
package com.obnovel.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.util.DialogUtils;

import org.json.JSONObject;

import java.util.ArrayList;

final class MyPlayHandler extends Handler
{
	final MyPlayActivity activity;

	MyPlayHandler(MyPlayActivity activity)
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
			// page is advanced before the list is read, and MyPlayScrollListener only asks for
			// another page while page stays above 0.
			activity.page = activity.loadTask.nextPage(activity.page);
			ArrayList<JSONObject> data = activity.loadTask.getList();
			// An empty result with no items already shown hides the list and shows the empty-state header instead.
			if (data.size() == 0 && activity.adapter.getCount() == 0)
			{
				activity.listView.setVisibility(View.GONE);
				activity.headerLayout.setVisibility(View.VISIBLE);
				activity.headerImage.setImageResource(R.drawable.play_empty_image);
				activity.headerTitle.setText(activity.getString(R.string.obnovel_activity_my_play_empty));
				activity.headerSubtitle.setText(activity.getString(R.string.obnovel_activity_my_play_empty_hint));
			}
			else
			{
				// A non-empty page, or an empty page after earlier items, shows the list; in the
				// second case addItems gets the empty list.
				activity.headerLayout.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
				activity.adapter.addItems(data);
			}
			break;
		case 101:
			activity.dismissLoading();
			// A failure leaves page unchanged, so the next idle scroll at the bottom asks for the
			// same page again.
			DialogUtils.showToast(activity.context, activity.getString(R.string.obnovel_activity_my_play_get_failed), Toast.LENGTH_LONG);
			break;
		}
	}
}
