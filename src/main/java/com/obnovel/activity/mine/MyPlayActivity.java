/*
 * Lists the user's invite records in a ListView backed by an InviteRecordAdapter. onCreate builds
 * the list, its header views and its listeners, then loadPage(0) shows a loading dialog and
 * fetches the first page with an InviteListTask on a new thread, reporting to MyPlayHandler. page,
 * isLoading and the list and header fields are package-visible state that other classes in this
 * package can read and change.
 */
package com.obnovel.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovel.BaseActivity;
import com.obnovel.R;
import com.obnovel.adapter.InviteRecordAdapter;
import com.obnovel.net.task.InviteListTask;

public class MyPlayActivity extends BaseActivity {

	Context context;
	private LinearLayout backLayout;

	ListView listView;
	LinearLayout headerLayout;
	ImageView headerImage;
	TextView headerTitle;
	TextView headerSubtitle;
	private Handler handler;
	InviteListTask loadTask;
	InviteRecordAdapter adapter;
	boolean isLoading;

	int page;

	/**
	 * The page argument goes straight to the task; it hides the page field, which this method
	 * leaves unchanged.
	 */
	void loadPage(int page) {
		showLoadingWithTitle(null, getString(R.string.seeking_data));
		loadTask = new InviteListTask(handler, context, page);
		Thread thread = new Thread(loadTask);
		thread.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_my_play);
		// context must be set before the adapter and loadPage use it.
		context = this;
		handler = new MyPlayHandler(this);
		backLayout = (LinearLayout) findViewById(R.id.help_back_layout);
		listView = (ListView) findViewById(R.id.mine_my_play_list_view);
		headerLayout = (LinearLayout) findViewById(R.id.empty_loading_root);
		headerImage = (ImageView) findViewById(R.id.empty_image_view);
		headerTitle = (TextView) findViewById(R.id.empty_text_view);
		headerSubtitle = (TextView) findViewById(R.id.empty_sub_text);

		adapter = new InviteRecordAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MyPlayItemClickListener(this));

		MyPlayClickListener listener = new MyPlayClickListener(this);
		backLayout.setOnClickListener(listener);

		listView.setOnScrollListener(new MyPlayScrollListener(this));
		// This replaces the MyPlayItemClickListener set above, because a ListView keeps only one
		// item click listener.
		listView.setOnItemClickListener(new MyPlayNonNullItemClickListener(this));

		loadPage(0);
	}

}
