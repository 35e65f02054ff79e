/*
 * Shows the help topics in an expandable list and lets the user join a theme, doing both network
 * calls on background threads. onCreate creates one HelpMoreHandler and passes it to the list
 * adapter, to HelpSortListFetcher and to JoinHelpTopicTask. Each network call first opens a
 * loading dialog and then starts its task on a new Thread.
 */
package com.obnovel.activity.help;

import android.content.Context;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.obnovel.BaseActivity;
import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.adapter.ExpandableThemeAdapter;
import com.obnovel.net.task.HelpSortListFetcher;
import com.obnovel.net.task.JoinHelpTopicTask;
import com.obnovel.util.LoadType;

public class HelpFragmentMoreActivity extends BaseActivity {

	private LinearLayout headerLayout;
	HelpMoreHandler helpDataSource;
	
	ExpandableThemeAdapter adapter;
	ExpandableListView expandableList;
	HelpSortListFetcher loadTask;
	Context context;
	
	/**
	 * Opens a submit dialog, then runs JoinHelpTopicTask on a new thread with the shared handler,
	 * the join state and the theme id.
	 */
	void joinTheme(int joinState, String themeId) {
		showLoadingWithTitle(null, getString(R.string.common_toast_net_prompt_submit));
		JoinHelpTopicTask joinTask = new JoinHelpTopicTask(helpDataSource, context, joinState, themeId);
		new Thread(joinTask).start();
	}
	
	/**
	 * Keeps the latest fetcher in loadTask, so a second call replaces the reference while any
	 * earlier thread keeps running.
	 */
	private void loadTopics(LoadType type){
		showLoadingWithTitle(null, getString(R.string.loading));
		loadTask = new HelpSortListFetcher(helpDataSource,context,type);
		new Thread(loadTask).start();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_help_more);
		
		context = this;
		// Created before the adapter and the listeners, because both the adapter and the tasks
		// receive this same instance.
		helpDataSource = new HelpMoreHandler(this);
		
		headerLayout = (LinearLayout)findViewById(R.id.back_button);
		expandableList = (ExpandableListView) findViewById(R.id.expandablelistview);
		
		HelpMoreClickListener clickListener = new HelpMoreClickListener(this);
		headerLayout.setOnClickListener(clickListener);
		
		expandableList.setOnChildClickListener(new HelpMoreChildClickListener(this));
		expandableList.setOnGroupClickListener(new HelpMoreGroupClickListener(this));
		adapter = new ExpandableThemeAdapter(context, helpDataSource);
		
		expandableList.setAdapter(adapter);
		// A null indicator removes the default expand arrow from the group rows.
		expandableList.setGroupIndicator(null);
		loadTopics(LoadType.FIRST_GET);

	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so with the debug flag set the first launch
		// fetches the list twice.
		if(MyApplication.isDebug){
			loadTopics(LoadType.FIRST_GET);
		}
	}

}
