/*
 * Lists the users who liked one show. onCreate reads the show id, builds the handler, adapter and
 * listeners, then shows a loading prompt and runs ShowLikeUserListTask on its own thread. Results
 * come back through the handler, a BabyShowLikeUserHandler made from this activity; userAdapter
 * and likeUsersTask are package-private so such classes can reach them.
 */
package com.obnovel.activity.baby;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obnovel.BaseActivity;
import com.obnovel.R;
import com.obnovel.adapter.BabyInfoAdapter;
import com.obnovel.net.task.ShowLikeUserListTask;

public class BabyShowLikeUserActivity extends BaseActivity {
	Context context;
	
	/**
	 * Created before the task, which receives it to post its result.
	 */
	private Handler handler;
	
	private String showId;
	
	private LinearLayout topLayout;
	
	private ListView userListView;
	BabyInfoAdapter userAdapter;
	
	ShowLikeUserListTask likeUsersTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baby_show_like_user_activity);
		
		context = this;
		Intent intent = getIntent();
		if (intent != null) {
			// With no extra, showId stays null and is still sent to the task.
			showId = intent.getStringExtra("showId");
		}
		
		handler = new BabyShowLikeUserHandler(this);
		
		topLayout = (LinearLayout)findViewById(R.id.baby_show_details_top_layout);
		userListView = (ListView)findViewById(R.id.baby_show_like_user_listview);
		userAdapter = new BabyInfoAdapter(context);
		userListView.setAdapter(userAdapter);
		
		BabyShowLikeUserClickListener clickListener = new BabyShowLikeUserClickListener(this);
		topLayout.setOnClickListener(clickListener);
		userListView.setOnItemClickListener(new BabyShowLikeUserItemClickListener(this));
		
		// The prompt is shown before the thread starts, so it is up for the whole request.
		showLoadingWithTitle(null, getString(R.string.common_toast_net_prompt_down));
		likeUsersTask = new ShowLikeUserListTask(handler, context, showId);
		new Thread(likeUsersTask).start();
	}
}
