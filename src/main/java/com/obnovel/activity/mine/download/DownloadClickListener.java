/*
 * Handles the footer and edit-mode buttons of DownloadDetailsActivity. It keeps the activity's
 * selectedItems list, each DownloadInfo's visible flag (set true exactly when this code adds the
 * item) and the button visibilities in step. Edit turns on editMode and sets adapter mode 1.
 * Delete and cancel turn it off, bring back the edit button and set mode 0. Back clears every mark
 * before finishing.
 */
package com.obnovel.activity.mine.download;

import android.view.View;

import com.b.a.c.b_2;
import com.obnovel.R;
import com.obnovel.download.DownloadInfo;
import com.obnovel.util.FileUtil;

final class DownloadClickListener implements View.OnClickListener
{
	final DownloadDetailsActivity activity;
	
	DownloadClickListener(DownloadDetailsActivity paramDownloadDetailsActivity)
	{
		this.activity = paramDownloadDetailsActivity;
	}

	@Override
	public final void onClick(View paramView){
		int i;
		switch (paramView.getId())
		{
		default:
			break;
		case R.id.footer_left_layout:
			// The mark lives on DownloadInfo objects taken from downloadQueue, not in this
			// activity, so it is reset before finishing.
			for(DownloadInfo info : this.activity.selectedItems){
				info.setVisible(false);
			}
			this.activity.selectedItems.clear();
			this.activity.finish();
			break;
		case R.id.delete_button:
			this.activity.editMode = false;
			this.activity.deleteButton.setVisibility(View.GONE);
			this.activity.selectAllButton.setVisibility(View.GONE);
			this.activity.unselectAllButton.setVisibility(View.GONE);
			this.activity.cancelButton.setVisibility(View.GONE);
			this.activity.editButton.setVisibility(View.VISIBLE);
			// Each selected item is cancelled in downloadQueue, then its file is deleted. If
			// either step throws b_2, the trace is printed, that item's mark is cleared and the
			// loop continues.
			for(int position = 0;position < this.activity.selectedItems.size(); position++){
				try {
					this.activity.downloadQueue.cancelDownload(activity.selectedItems.get(position));
					FileUtil.deleteFile(activity.selectedItems.get(position).getFileName());
				} catch (b_2 e) {
					e.printStackTrace();
					activity.selectedItems.get(position).setVisible(false);
				}
			}
			
			// Cleared only after the indexed loop, so the loop never sees the list shrink.
			this.activity.selectedItems.clear();
			this.activity.adapter.setMode(0);
			this.activity.adapter.notifyDataSetChanged();
			break;
		case R.id.selectall_button:
			this.activity.selectAllButton.setVisibility(View.GONE);
			this.activity.unselectAllButton.setVisibility(View.VISIBLE);
			
			// Adds only downloads not yet selected, so nothing is listed twice. For example, 4
			// downloads with 1 chosen adds 3, giving a size of 4.
			for(i = 0; i < this.activity.downloadQueue.getCount(); i++){
				DownloadInfo localDownloadInfo = this.activity.downloadQueue.getDownload(i);
				if(!this.activity.selectedItems.contains(localDownloadInfo)){
					this.activity.selectedItems.add(localDownloadInfo);
				}
				localDownloadInfo.setVisible(true);
				this.activity.adapter.notifyDataSetChanged();
			}
			break;
		case R.id.unselect_button:
			this.activity.selectAllButton.setVisibility(View.VISIBLE);
			this.activity.unselectAllButton.setVisibility(View.GONE);
			
			// Every download in the queue is removed from the list and unmarked, whether or not it
			// was selected.
			for(i = 0; i < this.activity.downloadQueue.getCount(); i++){
				DownloadInfo localDownloadInfo = this.activity.downloadQueue.getDownload(i);
				this.activity.selectedItems.remove(localDownloadInfo);
				localDownloadInfo.setVisible(false);
				this.activity.adapter.notifyDataSetChanged();
			}
			break;
		case R.id.cancel_button:
			// The same button reset as delete, but no downloads are cancelled and no files are
			// removed.
			this.activity.editMode = false;
			this.activity.deleteButton.setVisibility(View.GONE);
			this.activity.selectAllButton.setVisibility(View.GONE);
			this.activity.unselectAllButton.setVisibility(View.GONE);
			this.activity.cancelButton.setVisibility(View.GONE);
			this.activity.editButton.setVisibility(View.VISIBLE);
			for(DownloadInfo info : this.activity.selectedItems){
				info.setVisible(false);
			}
			this.activity.selectedItems.clear();
			this.activity.adapter.setMode(0);
			this.activity.adapter.notifyDataSetChanged();
			break;	
		case R.id.edit_button:
			this.activity.editMode = true;
			this.activity.editButton.setVisibility(View.GONE);
			// Unselect-all stays hidden on entry, so select-all is offered first.
			this.activity.unselectAllButton.setVisibility(View.GONE);
			this.activity.deleteButton.setVisibility(View.VISIBLE);
			this.activity.selectAllButton.setVisibility(View.VISIBLE);
			this.activity.cancelButton.setVisibility(View.VISIBLE);
			this.activity.adapter.setMode(1);
			this.activity.adapter.notifyDataSetChanged();
			break;

		}

	}
}
