/*
 * Invite tab of the message center: a pull-to-refresh list of invite events loaded page by page.
 * The first load starts when the tab first becomes visible; later refreshes and load-more come
 * from InvitedRefreshListener. loadData runs an InviteEventsFetcher on a new thread.
 * InvitedHandler then applies the reply through the loader, currentPage, loading and empty-view
 * fields held here, and a tapped event opens its details.
 */
package com.obnovel.activity.msgCenter;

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

import com.obnovel.R;
import com.obnovel.adapter.InviteListAdapter;
import com.obnovel.customWidget.xListView.XListView;
import com.obnovel.customWidget.xListView.XListViewListener;
import com.obnovel.fragment.BaseIndicatorFragment;
import com.obnovel.fragment.baby.ItemClickListener;
import com.obnovel.net.task.InviteEventsFetcher;
import com.obnovel.util.LoadType;

public class FragmentInvited extends BaseIndicatorFragment {
	/**上下文**/
	Context context;
	/**当前页面View**/
	private View rootView;  
	/**接收消息handler**/
	private Handler handler;	 
	/**滑动列表**/
	XListView listView;
	/**列表数据对象**/
	InviteListAdapter adapter;
	/**当前要加载的页码**/
	int currentPage;
	/**数据加载task**/
	InviteEventsFetcher loader;
	/**加载中状态标志位，取值为true 或false，标识是否正在加载**/
	boolean loading;
	/**空数据布局**/
	LinearLayout emptyLayout;
	/**空数据配图**/
	ImageView emptyImage;
	/**空数据标题**/
	TextView emptyTitle;
	/**空数据内容**/
	TextView emptyText;
	/**首次加载标志，首次加载前为true，加载后为false**/
	private boolean firstLoad = true;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The views come from rootView, which onCreateView inflated earlier in the lifecycle.
		listView = (XListView) rootView.findViewById(R.id.pullToRefreshListView);
		/**空数据布局**/
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.layoutEmpty);
		emptyImage = (ImageView) rootView.findViewById(R.id.imageEmpty);
		emptyTitle = (TextView) rootView.findViewById(R.id.textEmptyTitle);
		emptyText = (TextView) rootView.findViewById(R.id.textEmpty);
		/**设置无脚标**/
		listView.setPullLoadEnable(false);
		/**注册上拉下滑监听器**/
		XListViewListener listener = new InvitedRefreshListener(this);
		listView.setXListViewListener(listener);
		/**初始化List适配器**/
		adapter = new InviteListAdapter(getActivity());
		listView.setAdapter(adapter);
		/**设置列表项点击事件**/
		final ItemClickListener itemClickListener = new InvitedItemClickListener(this);
		// InvitedItemClickListener reads the tapped event's inviteId and opens the invite details
		// screen.
		listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Building the handler in onAttach binds it to the main thread's looper, where
		// InvitedHandler touches views.
		handler = new InvitedHandler(this);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_pull_to_refresh_ptr_list,
				null);
		return rootView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// firstLoad limits the automatic load to the first time the tab becomes visible; later
		// visibility changes load nothing.
		if (isVisibleToUser && firstLoad) {
			firstLoad = !firstLoad;
			currentPage = 0;
			loadData(LoadType.FIRST_GET, this.currentPage);
		}
	}

	/**
	 * 加载数据
	 * @param callback 标识是首次加载、刷新加载 还是 加载更多
	 * @param pageNumber 要加载的页码
	 */
	final void loadData(final LoadType callback, final int pageNumber) {
		// Only the first load shows a dialog; refresh and load-more use the list's own header and
		// footer indicators.
		if (callback.equals(LoadType.FIRST_GET)) {
			showDialog(getString(R.string.prompt_loading));
		}
		/**调用服务器接口获取数据**/
		loader = new InviteEventsFetcher(handler, context, callback, pageNumber);
		new Thread(loader).start();
	}
}
