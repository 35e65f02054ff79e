/*
 * Lists the user's own activities in a pull-to-refresh XListView. startLoad shows the loading
 * dialog and runs MyActivityListTask on a new thread with the handler. MineHandler then fills the
 * adapter, updates page and the load-more switch, and clears loading. The listener classes in this
 * package read and write the package-private fields page, loading, dataTask and listView.
 */
package com.obnovel.activity.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.obnovel.BaseActivity;
import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.adapter.ActivityListAdapter;
import com.obnovel.customWidget.xListView.XListView;
import com.obnovel.net.task.MyActivityListTask;
import com.obnovel.util.LoadType;

public class MineActivity extends BaseActivity {
	Context context = this;
	private Handler handler;
	
	private LinearLayout backLayout;	// for titlebar back button
	
	XListView listView;
	/**
	 * Set by MineRefreshListener before a pull request and cleared by MineHandler on every
	 * message, so pulls do not overlap.
	 */
	boolean loading;
	/**
	 * The page to request next: 0 is the first page, and -1 is set by MineHandler once the last
	 * page has been returned.
	 */
	int page = 0;
	/**
	 * Replaced on every load; MineHandler reads the latest task's items and load type.
	 */
	MyActivityListTask dataTask;
	ActivityListAdapter mineAdapter;

	void startLoad(LoadType loadType, int pageNumber) {
		showLoadingWithTitle(null, getString(R.string.loading));
		dataTask = new MyActivityListTask(handler, context, loadType, pageNumber);
		new Thread(dataTask).start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_activity);
		
		handler = new MineHandler(this);
		backLayout = (LinearLayout) findViewById(R.id.action_bar_back_layout);
		listView = (XListView) findViewById(R.id.my_activity_list);
		// MineHandler turns load-more on after a successful load unless page has become -1.
		listView.setPullLoadEnable(false);	// do not allow user to load more
		listView.setXListViewListener(new MineRefreshListener(this));
		listView.setRefreshTime(MyApplication.getCurrentTime());
		mineAdapter = new ActivityListAdapter(this);
		listView.setAdapter(mineAdapter);
		
		View.OnClickListener clickListener = new MineClickListener(this);
		backLayout.setOnClickListener(clickListener);
		listView.setOnItemClickListener(new MineItemClickListener(this));
		
		// The first load does not set loading, so a pull started during it is not blocked.
		startLoad(LoadType.FIRST_GET, page);
	}
}
