/*
 * Renders one download row from a DownloadInfo. The title comes from the save path, the bar shows
 * percent progress, the label is chosen by the state's name, and either the action button or the
 * visibility icon appears depending on the adapter's mode. updateView redraws everything from the
 * current task. The adapter calls it on a row's first bind, setTask calls it when a row is
 * recycled, and DownloadCallback calls it on download events.
 */
package com.obnovel.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnovel.R;
import com.obnovel.download.DownloadInfo;
import com.obnovel.util.FileSizeFormatter;

final class DownloadingPartViewHolder{

	// the views are filled in by the view injection in DownloadingPartAdapter.getView
	TextView statusView;
	ProgressBar progressBar;
	/**
	 * only show on List mode
	 */
	Button actionButton;

	ImageView toggleIcon;
	TextView titleView;
	TextView sizeView;

	final DownloadingPartAdapter adapter;

	/**
	 * Replaced through setTask when the adapter recycles this row for another position.
	 */
	DownloadInfo task;


	public DownloadingPartViewHolder(DownloadingPartAdapter adapter, DownloadInfo task) {
		super();
		this.adapter = adapter;
		this.task = task;
	}


	public final void updateView(){
		// mode 0 shows the action button, mode 1 the visibility icon
		if(adapter.mode == 0){
			toggleIcon.setVisibility(View.GONE);
			actionButton.setVisibility(View.VISIBLE);
		}else if(adapter.mode == 1){
			actionButton.setVisibility(View.GONE);
			toggleIcon.setVisibility(View.VISIBLE);
		}
		// The icon's image tracks isVisible even in mode 0, where the icon itself is hidden.
		if(task.isVisible()){
			toggleIcon.setBackgroundResource(R.drawable.ic_download_item_visible);
		}else{
			toggleIcon.setBackgroundResource(R.drawable.ic_download_item_invisible);
		}

		titleView.setText(task.getSavePath());
		
		
		// A total of 0 or less leaves the bar at 0 and skips the division entirely.
		if (task.getTotalBytes()>0){
			// Multiplying by 100 before dividing keeps the whole percent: 2500 of 10000 bytes
			// gives 250000 / 10000 = 25, while dividing first would give 0.
			progressBar.setProgress((int)(task.getDownloadedBytes()*100/task.getTotalBytes()));
			sizeView.setText(FileSizeFormatter.formatFileSize(task.getDownloadedBytes())+"/"+FileSizeFormatter.formatFileSize(task.getTotalBytes()));
		} else{
			progressBar.setProgress(0);
		 }
		
		
		// Matches on the state's string form; a state with any other name leaves the previous
		// label in place.
		if ("WAITING".equals(task.getState().toString())){

			statusView.setText("等待中......");
		}else if ("STARTED".equals(task.getState().toString())){

			statusView.setText("启动中......");
		}else if ("LOADING".equals(task.getState().toString())){

			statusView.setText("下载中......");
		}else if ("CANCELLED".equals(task.getState().toString())){

			statusView.setText("暂停中......");
		}
		else if("SUCCESS".equals(task.getState().toString()))
		{
			statusView.setText("下载成功");
		}
		else if("FAILURE".equals(task.getState().toString()))
		{
			statusView.setText("下载失败");
		} 

		// Mode values other than 0 and 1 leave the button's visibility as it was.
		if (adapter.mode == 0){			
			actionButton.setVisibility(View.VISIBLE);					
			
		}else if(adapter.mode == 1){
			actionButton.setVisibility(View.GONE);
		 }

		// Stop is the default image. The switch replaces it with start for FAILURE and CANCELLED,
		// and SUCCESS hides the button whatever the mode.
		actionButton.setBackgroundResource(R.drawable.ic_download_item_stop);
		
		
		final com.b.a.d.e state = task.getState();
		switch (state) {
		case WAITING:
			actionButton.setBackgroundResource(R.drawable.ic_download_item_stop);
			break;
		case STARTED:
			actionButton.setBackgroundResource(R.drawable.ic_download_item_stop);
			break;
		case LOADING:
			actionButton.setBackgroundResource(R.drawable.ic_download_item_stop);
			break;
		case FAILURE:
			actionButton.setBackgroundResource(R.drawable.ic_download_item_start);
			break;
		case CANCELLED:
			actionButton.setBackgroundResource(R.drawable.ic_download_item_start);
			break;
		case SUCCESS:
			actionButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	
		

	public final void setTask(DownloadInfo task) {
		this.task = task;
		updateView();
	}

	
}
