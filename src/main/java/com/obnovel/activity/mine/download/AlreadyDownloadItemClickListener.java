/*
 * Toggles the selection of a tapped row in AlreadyDownloadDetailsActivity, only while its editMode
 * is on. The row's DownloadInfo visible flag and its place in selectedItems flip together, then
 * the list is redrawn.
 */
package com.obnovel.activity.mine.download;

import android.view.View;
import android.widget.AdapterView;

import com.obnovel.download.DownloadInfo;

final class AlreadyDownloadItemClickListener implements AdapterView.OnItemClickListener
{
	final AlreadyDownloadDetailsActivity activity;
	
	AlreadyDownloadItemClickListener(AlreadyDownloadDetailsActivity paramAlreadyDownloadDetailsActivity)
	{
		this.activity = paramAlreadyDownloadDetailsActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		if (this.activity.editMode)
		{
			DownloadInfo localDownloadInfo = (DownloadInfo)this.activity.adapter.getItem(paramInt);
			// The flag decides the direction, so an item is added only when unmarked, which keeps
			// selectedItems free of duplicates while flag and list agree.
			if (localDownloadInfo.isVisible())
			{
				localDownloadInfo.setVisible(false);
				this.activity.selectedItems.remove(localDownloadInfo);
				this.activity.adapter.notifyDataSetChanged();
			}else
			{
				localDownloadInfo.setVisible(true);
				this.activity.selectedItems.add(localDownloadInfo);
				this.activity.adapter.notifyDataSetChanged();
			}
			
		}
		
	}
}
