/*
 * Closes ActivityDownloadManage when the footer back control it is attached to is clicked.
 */
package com.obnovel.activity.mine.download;

import android.view.View;

final class ActivityFinishListener implements View.OnClickListener
{
	final ActivityDownloadManage activity;
	
	ActivityFinishListener(ActivityDownloadManage paramActivityDownloadManage)
	{
		this.activity = paramActivityDownloadManage;
	}

	@Override
	public final void onClick(View paramView)
	{
		this.activity.finish();
	}
}
