/*
 * Lists topics in a pull-to-refresh XListView with load-more turned off. loadTopics runs a
 * TopicListFetcher on a new thread and reports to TopicLoadHandler. It shows a loading dialog only
 * for the FIRST_GET load, so refreshes run without one. When a screen started with request code
 * 100 returns a successful comment submission, onActivityResult updates that topic's reply count
 * and reply time in place and redraws only that row.
 */
package com.obnovel.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovel.BaseActivity;
import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.adapter.ReplyListAdapter;
import com.obnovel.customWidget.xListView.XListView;
import com.obnovel.net.task.TopicListFetcher;
import com.obnovel.util.DateFormatter;
import com.obnovel.util.LoadType;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTopicActivity extends BaseActivity {

	private LinearLayout backLayout;
	XListView listView;
	TopicListFetcher loadTask;
	ReplyListAdapter adapter;
	LinearLayout headerLayout;
	ImageView headerImage;
	TextView headerTitle;
	TextView headerSubtitle;
	private Handler handler;
	Context context;
	String topicId;
	int page = 0;
	boolean hasMore;
	private final int replyRequestCode = 100;
	/**
	 * List position of the topic whose reply screen is open; it counts one leading row, as
	 * onActivityResult shows by subtracting one.
	 */
	int replyPosition;

	final void loadTopics(LoadType loadType, int page, String themeId) {
		if (loadType.equals(LoadType.FIRST_GET)) {
			showLoadingWithTitle(null, getString(R.string.seeking_data));
		}
		loadTask = new TopicListFetcher(handler, context, loadType, "0", page, themeId);
		Thread thread = new Thread(loadTask);
		thread.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (resultCode == RESULT_OK && requestCode == replyRequestCode) {
				// Only a successful submission changes the row; a missing flag reads as false.
				boolean isSucceed = data.getBooleanExtra("submitCommentIsSucceed", false);
				if (isSucceed) {
					int replysNumber = data.getIntExtra("replysNumber", 0);
					// The adapter index is one less than the list position; e.g. position 3
					// updates adapter item 2 and then refreshes row 3.
					JSONObject obj = (JSONObject) adapter.getItems().get(replyPosition - 1);
					// The JSON object is changed in place, so the adapter's own data takes the new
					// count and the current time formatted as yyyy-MM-dd HH:mm.
					obj.put("replyNumber", replysNumber);
					String formatedDate = DateFormatter.formatDate(new Date(), "yyyy-MM-dd HH:mm");
					obj.put("replyTime", formatedDate);
					adapter.refreshItemView(replyPosition);
				}
			}
		} catch (JSONException e) {
			// A JSONException is logged, and the row is not refreshed.
			e.printStackTrace();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_my_topic);
		context = this;
		handler = new TopicLoadHandler(this);
		backLayout = (LinearLayout) findViewById(R.id.help_back_layout);
		TopicClickListener listener = new TopicClickListener(this);
		backLayout.setOnClickListener(listener);

		listView = (XListView) findViewById(R.id.topic_list_view);
		headerLayout = (LinearLayout) findViewById(R.id.empty_loading_root);
		headerImage = (ImageView) findViewById(R.id.empty_image_view);
		headerTitle = (TextView) findViewById(R.id.empty_text_view);
		headerSubtitle = (TextView) findViewById(R.id.empty_sub_text);

		// Only pull-to-refresh is on; pulling up does not load more pages.
		listView.setPullLoadEnable(false);
		TopicRefreshListener refreshListener = new TopicRefreshListener(this);
		listView.setXListViewListener(refreshListener);
		// The refresh time shown in the list header starts at the application's current time.
		listView.setRefreshTime(MyApplication.getCurrentTime());
		adapter = new ReplyListAdapter(this, listView);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new TopicItemClickListener(this));

		// First load: page 0 with theme id "0", shown behind the loading dialog.
		loadTopics(LoadType.FIRST_GET, page, "0");
	}

}
