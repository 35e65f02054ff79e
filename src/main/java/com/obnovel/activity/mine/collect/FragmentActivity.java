/*
 * Shows the favorited activities tab as a paged XListView. Setup runs once, on the first visible
 * call after onActivityCreated. It binds views, wires ActivityRefreshListener,
 * ActivityItemClickListener and ActivityListHandler, then loads page 0. loadData runs
 * GetPersonalCollectActivityListTask on a new thread, and results return through the handler. A
 * details screen opened with code 100 that returns isCollect 0 reloads from page 0.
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
import com.obnovel.adapter.ActivitySimpleAdapter;
import com.obnovel.customWidget.xListView.XListView;
import com.obnovel.fragment.BaseIndicatorFragment;
import com.obnovel.net.task.GetPersonalCollectActivityListTask;
import com.obnovel.util.LoadType;

/**
*
*@Title FragmentActivity
*我的收藏——活动
 */
public class FragmentActivity extends BaseIndicatorFragment
{
	Context context;
	private Handler handler;

	XListView listView;										// 自定义ListView
	ActivitySimpleAdapter adapter;							// adapter
	/**
	 * The latest request is kept so the handler can read its items, load type and next page.
	 */
	GetPersonalCollectActivityListTask request;							// 请求
	/**
	 * The page to request next; the handler stores -1 when there are no more pages.
	 */
	int page;												// 页码

	LinearLayout emptyView;									// 空视图
	ImageView emptyImage;
	TextView emptyTitle;
	TextView emptyHint;

	/**
	 * Set by ActivityRefreshListener and cleared by ActivityListHandler, so only one refresh or
	 * load more runs at a time.
	 */
	boolean loading;										// 是否加载中
	/**
	 * False until onActivityCreated, so visibility calls that arrive before the views exist are
	 * replayed from there; flipped to false after the first visible setup, so setup runs once.
	 */
	private boolean needInit;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Views are looked up later from rootView, during the visible setup.
		rootView = inflater.inflate(R.layout.activity_for_indicator_fragment_item, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		needInit = true;
		if(getUserVisibleHint()) {
			setUserVisibleHint(true);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if(!isVisibleToUser || !needInit) {
			return;
		}
		// Reached only when needInit is true, so this sets it to false.
		needInit = !needInit;
		// Created here on the main thread, before loadData, because the task posts its results to
		// this handler.
		handler = new ActivityListHandler(this);
		context = getActivity();

		listView = (XListView)rootView.findViewById(R.id.listView);
		emptyView = (LinearLayout)rootView.findViewById(R.id.emptyLayout);
		emptyImage = (ImageView)rootView.findViewById(R.id.emptyImage);
		emptyTitle = (TextView)rootView.findViewById(R.id.emptyTitle);
		emptyHint = (TextView)rootView.findViewById(R.id.emptyHint);
		// Load more stays off until a successful result shows that a next page exists.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(new ActivityRefreshListener(this));
		listView.setRefreshTime(MyApplication.getCurrentTime());
		adapter = new ActivitySimpleAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ActivityItemClickListener(this));
		page = 0;
		loadData(LoadType.FIRST_GET, page);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 如果是从“活动”列表跳转，点击了“收藏”，那么这里要自动刷新
		if(resultCode == Activity.RESULT_OK && requestCode == 100) {
			// Only a result with isCollect 0 triggers a reload, so the removed favorite leaves the
			// list; 1 keeps the list as it is.
			int isCollect = data.getIntExtra("isCollect", 0);
			if(isCollect == 0) {						// 1为已收藏，0为未被收藏
				listView.setRefreshTime(MyApplication.getCurrentTime());
				page = 0;
				loadData(LoadType.REGET, page);
			}
		}
	}

	/**
	 * 加载数据
	 * @param loadType 加载类型
	 * @param page 页码
	 */
	final void loadData(LoadType loadType, int page ){
		// Only a first load opens the blocking dialog; refresh and load more rely on the list's
		// own headers.
		if(loadType.equals(LoadType.FIRST_GET)) {
			showDialog(getString(R.string.loading));
		}
		// 发送“个人中心-我的收藏-活动列表”请求
		request = new GetPersonalCollectActivityListTask(handler, context, loadType, page);
		// Each call replaces request before the thread starts, so the handler reads the task
		// started most recently.
		new Thread(request).start();
	}
}
