/*
 * Shows the favorited rearing tab as a paged XListView. Unlike the other tabs, it binds views and
 * starts the first load directly in onActivityCreated, whether or not it is visible;
 * setUserVisibleHint only clears needInit. Loads run GetPersonalCollectRearingListTask on a new
 * thread and report to CollectListHandler. A play details screen that returns code 100 with
 * isCollect 0 triggers a reload from page 0.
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
import com.obnovel.adapter.MemberListAdapter;
import com.obnovel.customWidget.xListView.XListView;
import com.obnovel.fragment.BaseIndicatorFragment;
import com.obnovel.net.task.GetPersonalCollectRearingListTask;
import com.obnovel.util.LoadType;

/**
*
*@Title FragmentRearing
*我的收藏——经验
 */
public class FragmentRearing extends BaseIndicatorFragment
{
	Context context;
	private Handler handler;

	XListView listView;										// 自定义ListView
	MemberListAdapter adapter;								// adapter
	GetPersonalCollectRearingListTask request;				// 经验列表请求
	int page;												// 页码
	private final int requestCode = 100;
	/**
	 * Written by RearingItemClickListener before it starts a details screen.
	 */
	Intent intent;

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

		// The handler is built before loadData because the task posts its results to it.
		handler = new CollectListHandler(this);
		context = getActivity();

		needInit = true;
		listView = (XListView)rootView.findViewById(R.id.listView);
		emptyView = (LinearLayout)rootView.findViewById(R.id.emptyLayout);
		emptyImage = (ImageView)rootView.findViewById(R.id.emptyImage);
		emptyTitle = (TextView)rootView.findViewById(R.id.emptyTitle);
		emptyHint = (TextView)rootView.findViewById(R.id.emptyHint);

		// Load more is on from the start here, while the other tabs wait for a result.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new CollectListListener(this));
		listView.setRefreshTime(MyApplication.getCurrentTime());
		adapter = new MemberListAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RearingItemClickListener(this));
		page = 0;											// 这里设置加载第一页
		// This first load runs as soon as the activity is created, even if the tab is not shown
		// yet.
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
		// 获取经验列表
		request = new GetPersonalCollectRearingListTask(handler, context, loadType, page);
		new Thread(request).start();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// Unlike the other tabs, this does no setup; it only sets needInit to false on the first
		// visible call.
		if(!isVisibleToUser || !needInit) {
			return;
		}
		needInit = !needInit;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 如果是从“经验”列表跳转，点击了“收藏”，那么这里要自动刷新
		if(resultCode == Activity.RESULT_OK && requestCode == 100) {
			// isCollect 0 means the item was removed from favorites, so the list is reloaded from
			// page 0; 1 keeps the list.
			int isCollect = data.getIntExtra("isCollect", 0);
			if(isCollect == 0) {						// 1为已收藏，0为未被收藏
				listView.setRefreshTime(MyApplication.getCurrentTime());
				page = 0;
				loadData(LoadType.REGET, page);
			}
		}
	}
}
