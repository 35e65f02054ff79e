/*
 * Applies topic list loads for MyTopicActivity on the UI thread. Every message first clears
 * hasMore, which TopicRefreshListener checks before starting a refresh or load-more. Code 100
 * advances page and topicId from the task and turns pull-to-load off only when page becomes -1. It
 * then fills the list by load type: a first load or refresh replaces the items and shows the empty
 * header when there are none, while load-more appends. Code 101 closes the loading dialog and any
 * refresh or load-more spinner.
 */
package com.obnovel.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obnovel.R;
import com.obnovel.util.LoadType;

import org.json.JSONObject;

import java.util.ArrayList;

final class TopicLoadHandler extends Handler
{
	final MyTopicActivity activity;

	TopicLoadHandler(MyTopicActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		activity.hasMore = false;
		switch(msg.what)
		{
			case 9999:  
				activity.showCancelableLoading(activity.getString(R.string.obnovel_dialog_loading));  
				break;  
		    case 100:
		        activity.page = activity.loadTask.nextPage(activity.page);
		        // The stored topicId is the cursor that onLoadMore sends with its next request.
		        activity.topicId = activity.loadTask.getTopicId();
		        if (activity.page == -1)
		          activity.listView.setPullLoadEnable(false);
		        else
		          activity.listView.setPullLoadEnable(true);
		        ArrayList<JSONObject> list = activity.loadTask.getList();
		        
		        if (activity.loadTask.getLoadType() == LoadType.FIRST_GET)
		        {
		        	if (list == null || list.size() == 0)
		        	{
		        		activity.listView.setVisibility(View.GONE);
		        		activity.headerLayout.setVisibility(View.VISIBLE);
		        		activity.headerImage.setImageResource(R.drawable.my_topic_empty_image);
		        		activity.headerTitle.setText(activity.getString(R.string.obnovel_activity_my_topic_empty));
		        		activity.headerSubtitle.setText(activity.getString(R.string.obnovel_activity_my_topic_empty_hint));
		        	}
		        	else 
		        	{
		        		activity.headerLayout.setVisibility(View.GONE);
		        		activity.listView.setVisibility(View.VISIBLE);
		        	}
		        	// Only the first load closes the loading dialog on success; refresh and
		        	// load-more stop their list spinners instead.
		        	activity.dismissLoading();
		        	activity.adapter.setItems(list);
		        } 
		        else if (activity.loadTask.getLoadType() == LoadType.REGET)
		        {
		        	if (list == null || list.size() == 0)
		        	{
		        		activity.listView.setVisibility(View.GONE);
		        		activity.headerLayout.setVisibility(View.VISIBLE);
		        		activity.headerImage.setImageResource(R.drawable.my_topic_empty_image);
		        		activity.headerTitle.setText(activity.getString(R.string.obnovel_activity_my_topic_empty));
		        		activity.headerSubtitle.setText(activity.getString(R.string.obnovel_activity_my_topic_empty_hint));
		        	}
		        	else 
		        	{
		        		activity.headerLayout.setVisibility(View.GONE);
		        		activity.listView.setVisibility(View.VISIBLE);
		        	}
		        	activity.adapter.setItems(list);
		        	activity.listView.stopRefresh();
		        }
		        else if (activity.loadTask.getLoadType() == LoadType.LOAD_MORE)
		        {
		        	// Load-more appends without touching the empty-state header or list
		        	// visibility.
		        	activity.adapter.addItems(list);
		        	activity.listView.stopLoadMore();
		        }

				break;
			case 101:
				activity.dismissLoading();  
				// A failed first load has no list spinner to stop, so it only closes the dialog.
				if (activity.loadTask.getLoadType() == LoadType.REGET)
					activity.listView.stopRefresh();
				else if (activity.loadTask.getLoadType() == LoadType.LOAD_MORE)
					activity.listView.stopLoadMore();
				break;
		}
		
	}
}
