/*
 * Lists one group's downloads, chosen by the "type" and "memberId" extras, through a
 * DownloadedPartAdapter over the DownloadManager that DownloadService returns. The title is the
 * "animationName" extra. AlreadyDownloadClickListener and AlreadyDownloadItemClickListener share
 * its package-private fields: editMode decides whether row taps select, and selectedItems holds
 * the chosen entries. Leaving with back clears every mark, and onDestroy asks the manager to
 * refreshAll.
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
import com.obnovel.adapter.DownloadedPartAdapter;
import com.obnovel.download.DownloadInfo;
import com.obnovel.download.DownloadManager;
import com.obnovel.download.DownloadService;

import java.util.ArrayList;

public class AlreadyDownloadDetailsActivity extends BaseActivity {

	private LinearLayout backLayout;
	private TextView titleView;
	/**
	 * Package-private so AlreadyDownloadClickListener can show and hide them as edit mode changes.
	 */
	Button deleteButton, selectAllButton, unselectAllButton, cancelButton, editButton;
	DownloadManager downloadQueue;
	DownloadedPartAdapter adapter;
	private ListView listView;
	private Context context;
	private Intent intent;
	private String type,memberId,animationName;
	
	/**
	 * Each DownloadInfo added here has its visible flag set true. Back, cancel and delete all
	 * empty this list.
	 */
	ArrayList<DownloadInfo> selectedItems = new ArrayList<DownloadInfo>();
	
	/**
	 * Read by AlreadyDownloadItemClickListener: row taps change the selection only while this is
	 * true.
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
		adapter = new DownloadedPartAdapter(context,downloadQueue);
		// Selection 0 matches editMode starting false; the click listener switches to 1 in edit
		// mode.
		adapter.setSelection(0);
		listView.setAdapter(adapter);
		
		dismissLoading();
		

		listView.setOnItemClickListener(new AlreadyDownloadItemClickListener(this));

		// One listener serves all six controls and tells them apart by view id.
		AlreadyDownloadClickListener listener = new AlreadyDownloadClickListener(this);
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
				// A b_2 thrown by refreshAll is swallowed, so super.onDestroy still runs.
				downloadQueue.refreshAll();
			}
		} catch (b_2 e) {}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clears marks after the system back handling, just as the footer back control does before
		// finishing.
		for(DownloadInfo info : selectedItems){
			info.setVisible(false);
		}
		selectedItems.clear();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the rows from the adapter's current data each time the screen comes back to the
		// foreground.
		adapter.notifyDataSetChanged();
	}

}
