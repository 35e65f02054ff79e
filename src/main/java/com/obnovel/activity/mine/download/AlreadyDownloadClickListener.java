/*
 * Handles the footer and edit-mode buttons of AlreadyDownloadDetailsActivity. It keeps three
 * things in step: the activity's selectedItems list, each DownloadInfo's visible flag (set true
 * exactly when this code adds the item), and which buttons are showing. Edit turns on editMode and
 * sets adapter selection 1. Delete and cancel turn it off, bring back the edit button and set
 * selection 0. Back clears every mark before finishing.
 */
package com.obnovel.activity.mine.download;

import android.view.View;

import com.b.a.c.b_2;
import com.obnovel.R;
import com.obnovel.download.DownloadInfo;
import com.obnovel.util.FileUtil;

final class AlreadyDownloadClickListener implements View.OnClickListener
{
	final AlreadyDownloadDetailsActivity activity;
	
	AlreadyDownloadClickListener(AlreadyDownloadDetailsActivity paramAlreadyDownloadDetailsActivity)
	{
		this.activity = paramAlreadyDownloadDetailsActivity;
	}

	@Override
	public final void onClick(View paramView){
		int position;
		switch (paramView.getId())
		{
		default:
			break;
		case R.id.footer_left_layout:
			// The mark lives on the DownloadInfo objects taken from downloadQueue, not in this
			// activity, so it is reset here before finishing.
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
			// loop moves on.
			for(int position1 = 0;position1 < this.activity.selectedItems.size(); position1++){
				try {
					this.activity.downloadQueue.cancelDownload(activity.selectedItems.get(position1));
					FileUtil.deleteFile(activity.selectedItems.get(position1).getFileName());
				} catch (b_2 e) {
					e.printStackTrace();
					activity.selectedItems.get(position1).setVisible(false);
				}
			}
			
			// The list is cleared only after the indexed loop, so the loop never sees it shrink.
			this.activity.selectedItems.clear();
			this.activity.adapter.setSelection(0);
			this.activity.adapter.notifyDataSetChanged();
			break;
		case R.id.selectall_button:
			this.activity.selectAllButton.setVisibility(View.GONE);
			this.activity.unselectAllButton.setVisibility(View.VISIBLE);
			
			// Adds only downloads not already selected, so the list holds no duplicates. For
			// example, with 5 downloads and 2 already chosen, 3 are added and the size becomes 5.
			for(position = 0; position < this.activity.downloadQueue.getCount(); position++){
				DownloadInfo localDownloadInfo = this.activity.downloadQueue.getDownload(position);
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
			for(position = 0; position < this.activity.downloadQueue.getCount(); position++){
				DownloadInfo localDownloadInfo = this.activity.downloadQueue.getDownload(position);
				this.activity.selectedItems.remove(localDownloadInfo);
				localDownloadInfo.setVisible(false);
				this.activity.adapter.notifyDataSetChanged();
			}
			break;
		case R.id.cancel_button:
			// Resets the buttons the same way delete does, but cancels no downloads and deletes no
			// files.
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
			this.activity.adapter.setSelection(0);
			this.activity.adapter.notifyDataSetChanged();
			break;	
		case R.id.edit_button:
			this.activity.editMode = true;
			this.activity.editButton.setVisibility(View.GONE);
			// Unselect-all stays hidden on entry, so select-all is the one offered first.
			this.activity.unselectAllButton.setVisibility(View.GONE);
			this.activity.deleteButton.setVisibility(View.VISIBLE);
			this.activity.selectAllButton.setVisibility(View.VISIBLE);
			this.activity.cancelButton.setVisibility(View.VISIBLE);
			this.activity.adapter.setSelection(1);
			this.activity.adapter.notifyDataSetChanged();
			break;

		}

	}
}
