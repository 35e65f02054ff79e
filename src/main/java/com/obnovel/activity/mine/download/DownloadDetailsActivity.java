/*
 * Lists one group's downloads, chosen by the "type" and "memberId" extras, through a
 * DownloadingPartAdapter over the DownloadManager from DownloadService, with the "animationName"
 * extra as title. Its package-private editMode, selectedItems, buttons, adapter and downloadQueue
 * are shared with DownloadClickListener and DownloadItemClickListener, which drive selection and
 * deletion. Back clears every mark, and onDestroy calls the manager's refreshAll.
 */
package com.obnovel.activity.mine.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.h;
import com.b.a.c.b_2;
import com.obnovel.BaseActivity;
import com.obnovel.R;
import com.obnovel.adapter.DownloadingPartAdapter;
import com.obnovel.download.DownloadInfo;
import com.obnovel.download.DownloadManager;
import com.obnovel.download.DownloadService;

import java.util.ArrayList;

/**
 * The same screen as the finished-download details, over one group's unfinished downloads. The
 * adapter is switched with setMode.
 */
public class DownloadDetailsActivity extends BaseActivity {

	private LinearLayout backLayout;
	private TextView titleView;
	/**
	 * Package-private so DownloadClickListener can show and hide them when edit mode changes.
	 */
	Button deleteButton, selectAllButton, unselectAllButton, cancelButton, editButton;
	DownloadManager downloadQueue;
	DownloadingPartAdapter adapter;
	private ListView listView;
	private Context context;
	private Intent intent;
	private String type,memberId,animationName;
	
	/**
	 * Every item added here has its visible flag set true. Back, cancel and delete empty this
	 * list.
	 */
	ArrayList<DownloadInfo> selectedItems = new ArrayList<DownloadInfo>();
	
	/**
	 * Row taps change the selection only while this is true, as checked in
	 * DownloadItemClickListener.
	 */
	boolean editMode = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_details_activity);

		intent = getIntent();
		memberId = intent.getStringExtra("memberId");
		animationName = intent.getStringExtra("animationName");
		type = intent.getStringExtra("type");
		h.a(this);
		
		context = this;
		
		// Shown and dismissed within this same onCreate, around building the manager and the
		// adapter.
		showLoadingWithTitle(null, getString(R.string.common_toast_net_prompt_down));
		
		
		backLayout = (LinearLayout) findViewById(R.id.footer_left_layout);
		deleteButton = (Button)findViewById(R.id.delete_button);
		selectAllButton = (Button)findViewById(R.id.selectall_button);
		cancelButton = (Button)findViewById(R.id.cancel_button);
		unselectAllButton = (Button)findViewById(R.id.unselect_button);
		editButton = (Button)findViewById(R.id.edit_button);
		titleView = (TextView)findViewById(R.id.header_title_text);
		
		listView = (ListView)findViewById(R.id.xlistview);		
		downloadQueue = DownloadService.getGroupDownloadManager(context,type,memberId);	
		adapter = new DownloadingPartAdapter(context,downloadQueue);
		// Mode 0 matches editMode starting false; DownloadClickListener switches to 1 for editing.
		adapter.setMode(0);
		listView.setAdapter(adapter);
		
		dismissLoading();
		

		listView.setOnItemClickListener(new DownloadItemClickListener(this));

		// One listener handles all six controls and tells them apart by view id.
		DownloadClickListener listener = new DownloadClickListener(this);
		backLayout.setOnClickListener(listener);
		deleteButton.setOnClickListener(listener);
		selectAllButton.setOnClickListener(listener);
		unselectAllButton.setOnClickListener(listener);
		cancelButton.setOnClickListener(listener);
		editButton.setOnClickListener(listener);
		titleView.setText(animationName);
	}

	@Override
	public void onDestroy() {
		try {
			if (adapter != null && downloadQueue !=null) {
				// A b_2 thrown by refreshAll is swallowed so super.onDestroy still runs.
				downloadQueue.refreshAll();
			}
		} catch (b_2 e) {}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clears marks after the system back handling, matching the footer back control.
		for(DownloadInfo info : selectedItems){
			info.setVisible(false);
		}
		selectedItems.clear();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws rows from the adapter's current data each time the screen comes back to the
		// foreground.
		adapter.notifyDataSetChanged();
	}

}
