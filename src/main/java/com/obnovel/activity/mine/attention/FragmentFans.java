/*
 * Shows the user's fan list as a pull-to-refresh, paged list. Requests run
 * GetPersonalAttentionListTask with final argument 1 on a new thread, and FansHandler applies the
 * replies to the fields here. The first show loads with a wait dialog. Later shows reload only
 * after markForReload, which the attention handler calls after an unfollow. FansRefreshListener
 * shares the page and loading fields.
 */
package com.obnovel.activity.mine.attention;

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
import com.obnovel.adapter.FollowUserAdapter;
import com.obnovel.customWidget.xListView.XListView;
import com.obnovel.net.task.AddAttentionTask;
import com.obnovel.net.task.GetPersonalAttentionListTask;
import com.obnovel.util.LoadType;
import com.obnovel.fragment.BaseIndicatorFragment;

/**
 * the fans list fragment
 */
public class FragmentFans extends BaseIndicatorFragment{
	
	private View rootView;
	XListView listView;
	
	FollowUserAdapter adapter;
	Context context;
	Handler handler;
	GetPersonalAttentionListTask task;
	 /**
	  * The page to request next. It resets to 0 on first load or reload, and -1 from the handler
	  * ends paging.
	  */
	 int page;
	private boolean needRefresh;
	LinearLayout emptyLayout;
	ImageView emptyIcon;
	TextView emptyText;
	TextView emptySubText;
	/**
	 * The last follow-change task. FansHandler reads its message when the success or failure reply
	 * arrives.
	 */
	AddAttentionTask requestTask;
	/**
	 * Blocks new pull requests until the handler gets a list reply (100) or a failure (101).
	 */
	boolean loading;
	int type;
	private boolean firstLoad = true;

	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Built in onAttach so it is ready before the adapter is created in onActivityCreated.
		handler = new FansHandler(this);
		context = getActivity();
	}
	
	void loadData(final LoadType type, final int page) {
		if (type.equals(LoadType.FIRST_GET)) {
			this.showDialog(getString(R.string.please_wait));
		}
		task = new GetPersonalAttentionListTask(handler, context, type, page, 1);
		new Thread(task).start();
	}
	
	public final void markForReload() {
		this.needRefresh = true;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			//Load on the first show, reload when marked for reload
			if (firstLoad) {
				firstLoad = false;
				page = 0;
				// FIRST_GET is the only type that opens the please_wait dialog in loadData.
				this.loadData(LoadType.FIRST_GET, page);
			} else if (this.needRefresh) {
				this.needRefresh = false;
				page = 0;
				this.loadData(LoadType.REGET, page);
			}
		}
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater,
							 final ViewGroup container,
							 final Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_fans, null);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		listView = (XListView) rootView.findViewById(R.id.attention_list_view);
		emptyLayout = (LinearLayout)rootView.findViewById(R.id.empty_tips_layout);
		emptyIcon = (ImageView)rootView.findViewById(R.id.empty_tips_icon);
		emptyText = (TextView)rootView.findViewById(R.id.empty_tips);
		emptySubText = (TextView)rootView.findViewById(R.id.empty_tips_sub);
		// Pull-up loading is off until a reply reports a next page.
		listView.setPullLoadEnable(false);
		
		// 设置xlistview的刷新事件监听
		listView.setXListViewListener(new FansRefreshListener(this));

		//设置刷新时间
		listView.setRefreshTime(MyApplication.getCurrentTime());

		adapter = new FollowUserAdapter(this.getActivity(), handler);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new FansItemClickListener(this));
	}
}
