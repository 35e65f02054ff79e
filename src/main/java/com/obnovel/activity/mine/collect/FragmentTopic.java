/*
 * Shows the favorited topics tab. Like FragmentActivity, it runs setup on the first visible call
 * after onActivityCreated, then wires TopicHandler, TopicListListener and CollectItemClickListener
 * and loads page 0 with TopicListTask on a new thread. When a details screen opened with code 100
 * returns, isCollect 0 reloads from page 0. Otherwise, a successful comment updates the stored
 * row's reply count and time in place.
 */
package com.obnovel.activity.mine.collect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.adapter.ReplyListAdapter;
import com.obnovel.customWidget.xListView.XListView;
import com.obnovel.fragment.BaseIndicatorFragment;
import com.obnovel.net.task.TopicListTask;
import com.obnovel.util.DateFormatter;
import com.obnovel.util.LoadType;

import java.util.Date;

import org.json.JSONObject;

/**
*
*@Title FragmentTopic
*我的收藏——专题
 */
public class FragmentTopic extends BaseIndicatorFragment
{
	Context context;
	private Handler handler;
	
	XListView listView;										// 自定义ListView
	ReplyListAdapter adapter;								// adapter
	TopicListTask request;									// 专题列表请求
	/**
	 * onActivityResult reads this as the row to update: the item index is position - 1, so
	 * position 3 updates item 2.
	 */
	int position;											// 保存专题项位置
	int page;												// 页码
	
	LinearLayout emptyView;									// 空视图
	ImageView emptyImage;
	TextView emptyTitle;
	TextView emptyHint;
	
	boolean loading;										// 是否加载中
	private boolean needInit;
	private View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_for_indicator_fragment_item, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		needInit = true;
		// The tab is already marked visible, so setup is run here.
		if(getUserVisibleHint()) {
			setUserVisibleHint(true);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// needInit is false until onActivityCreated, so early visibility calls are replayed from there;
		// flipping it makes setup run only once.
		if(!isVisibleToUser || !needInit) {
			return;
		}
		needInit = !needInit;
		// Created on the main thread before loadData, because the task posts to it.
		handler = new TopicHandler(this);
		context = getActivity();

		listView = (XListView)rootView.findViewById(R.id.listView);
		emptyView = (LinearLayout)rootView.findViewById(R.id.emptyLayout);
		emptyImage = (ImageView)rootView.findViewById(R.id.emptyImage);
		emptyTitle = (TextView)rootView.findViewById(R.id.emptyTitle);
		emptyHint = (TextView)rootView.findViewById(R.id.emptyHint);

		// Load more stays off until a result shows a next page.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(new TopicListListener(this));
		listView.setRefreshTime(MyApplication.getCurrentTime());
		// This adapter also gets the list view, which it uses to redraw single rows in
		// refreshItemView.
		adapter = new ReplyListAdapter(context, listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CollectItemClickListener(this));
		page = 0;											// 这里设置加载第一页
		loadData(LoadType.FIRST_GET, page);
	}

	/**
	 * 加载数据
	 * @param loadType 加载类型
	 * @param page 页码
	 */
	final void loadData(LoadType loadType, int page ){
		// Only a first load opens the blocking dialog.
		if(loadType.equals(LoadType.FIRST_GET)) {
			showDialog(getString(R.string.loading));
		}
		// 获取专题列表
		request = new TopicListTask(handler, context, loadType, page);
		// The request field is replaced before the thread starts, so the handler reads the newest
		// task.
		new Thread(request).start();
	}

	/**
	 * 跳转过来的结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 如果是从“专题”列表跳转，点击了“收藏”，那么这里要自动刷新
		if(resultCode == Activity.RESULT_OK && requestCode == 100) {
			int isCollect = data.getIntExtra("isCollect", 0);
			// isCollect 0 means the topic was removed from favorites; any other value leads to the
			// comment-count path.
			if(isCollect == 0) {						// 1为已收藏，0为未被收藏
				listView.setRefreshTime(MyApplication.getCurrentTime());
				page = 0;
				loadData(LoadType.REGET, page);
				
			} else {
				// 如果是从“专题”列表跳转，点击了“评论”，那么要更新评论数量
				try {
					// 操作成功
					boolean succeed = data.getBooleanExtra("submitCommentIsSucceed", false);	
					// Any exception in this block, such as a bad position or a non-JSON item, is
					// caught and leaves the row unchanged.
					if(succeed) {
						int replysNumber = data.getIntExtra("replysNumber", 0);
						// The item index is position - 1, so position 1 updates item 0, while
						// refreshItemView receives position unchanged.
						JSONObject item = (JSONObject)adapter.getItems().get(position-1);
						item.put("replyNumber", replysNumber);
						// The reply time is set to the current time in the format "yyyy-MM-dd
						// HH:mm".
						item.put("replyTime", DateFormatter.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
						adapter.refreshItemView(position);
					}
				} catch (Exception e) {
				}
			}
		}
	}
}
