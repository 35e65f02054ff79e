/*
 * Shows the favorited baby shows tab. Setup runs once, on the first visible call after
 * onActivityCreated, and onResume replays it if visibility came too early. After setup, every
 * resume while visible reloads page 0. List loads and uncollect requests both run on new threads
 * and report to the same BabyShowListHandler, which the adapter also receives.
 */
package com.obnovel.activity.mine.collect;

import android.app.Activity;
import android.content.Context;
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
import com.obnovel.adapter.ShowFeedAdapter;
import com.obnovel.customWidget.xListView.XListView;
import com.obnovel.fragment.BaseIndicatorFragment;
import com.obnovel.net.task.GetPersonalCollectBabyShowListTask;
import com.obnovel.net.task.SaveCollectTask;
import com.obnovel.util.LoadType;

import org.json.JSONObject;

/**
*
*@Title FragmentBabyShow
*我的收藏——宝宝秀
 */
public class FragmentBabyShow extends BaseIndicatorFragment
{
	Context context;
	Handler handler;

	XListView listView;
	ShowFeedAdapter adapter;
	GetPersonalCollectBabyShowListTask request;
	int page;
	/**
	 * Set by BabyShowItemClickListener to the tapped row's userInfo.
	 */
	JSONObject selectedUser;								// 用户对象

	LinearLayout emptyView;									// 空视图
	ImageView emptyImage;
	TextView emptyTitle;
	TextView emptyHint;

	boolean loading;
	private boolean needInit;
	/**
	 * Holds the last value passed to setUserVisibleHint, which onResume reads.
	 */
	private boolean visible;
	private View rootView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_for_indicator_fragment_item, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		needInit = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Visible but not yet set up: setup is run now.
		if(visible && needInit) {
			setUserVisibleHint(true);
		} else if(visible) {
			// Already set up: each resume while visible refreshes from page 0, so changes made on
			// the details screen show up.
			listView.setRefreshTime(MyApplication.getCurrentTime());
			page = 0;
			loadData(LoadType.REGET, page);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		this.visible = isVisibleToUser;
		// needInit is false until onActivityCreated, so early visibility calls are replayed from onResume;
		// flipping it makes setup run only once.
		if(!isVisibleToUser || !needInit) {
			return;
		}
		needInit = !needInit;

		context = getActivity();
		// Created before the adapter and before loadData, since both need it.
		handler = new BabyShowListHandler(this);

		listView = (XListView)rootView.findViewById(R.id.listView);
		emptyView = (LinearLayout)rootView.findViewById(R.id.emptyLayout);
		emptyImage = (ImageView)rootView.findViewById(R.id.emptyImage);
		emptyTitle = (TextView)rootView.findViewById(R.id.emptyTitle);
		emptyHint = (TextView)rootView.findViewById(R.id.emptyHint);
		// Load more stays off until a successful result shows a next page.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(new BabyShowRefreshListener(this));
		listView.setRefreshTime(MyApplication.getCurrentTime());
		// The adapter gets the same handler that receives list results and uncollect results.
		adapter = new ShowFeedAdapter(getActivity(), handler);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BabyShowItemClickListener(this));
		page = 0;
		loadData(LoadType.FIRST_GET, page);
	}

	/**
	 * 发送收藏操作请求
	 * @param showId 宝宝秀Id
	 */
	final void submitCollect(String showId) {
		// The dialog is closed by BabyShowListHandler on code 223 or 224.
		showDialog(getString(R.string.sending_request));
		// The request runs on a new thread; the show id, 2 and 0 are passed as they are.
		SaveCollectTask saveTask = new SaveCollectTask(handler, context, showId, 2, 0);
		new Thread(saveTask).start();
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
		// 获取宝宝秀收藏列表
		request = new GetPersonalCollectBabyShowListTask(handler, context, loadType, page);
		// The request field is replaced before the thread starts, so the handler reads the newest
		// task.
		new Thread(request).start();
	}
}
