/*
 * Shows the user's attention list as a pull-to-refresh, paged list. Requests run
 * GetPersonalAttentionListTask on a new thread, and AttentionHandler applies the replies to the
 * fields here. Loading starts when the tab first becomes visible. Later shows reload only after
 * markForReload, which the fans handler calls after a follow change. The page and loading state
 * are shared with AttentionRefreshListener.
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
import com.obnovel.adapter.UserAdapter;
import com.obnovel.customWidget.xListView.XListView;
import com.obnovel.net.task.GetPersonalAttentionListTask;
import com.obnovel.util.LoadType;
import com.obnovel.fragment.BaseIndicatorFragment;

/**
 * the attention list fragment
 */
public class FragmentAttention extends BaseIndicatorFragment{
	
	private View rootView;
	XListView listView;
	UserAdapter adapter;
	Context context;
	Handler handler;
	GetPersonalAttentionListTask task;
	 /**
	  * The page to request next. A value of 0 restarts, and -1 from the handler means there is no
	  * further page.
	  */
	 int page;
	 /**
	  * The total shown in the tab-0 title. It is set from each list reply and lowered by one per
	  * unfollowed row.
	  */
	 int attentionCount;
	private boolean needRefresh;
	LinearLayout emptyLayout;
	ImageView emptyIcon;
	TextView emptyText;
	private TextView emptySubText;
	private boolean firstLoad = true;
	int type;
	/**
	 * Guards against overlapping pull requests: the refresh listener sets it, and the handler
	 * clears it on 100 or 101.
	 */
	boolean loading;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The handler is created in onAttach so it exists before onActivityCreated passes it to
		// the adapter.
		handler = new AttentionHandler(this);
		context = getActivity();
	}
	
	/**
	 * 加载关注列表
	 * @param type 
	 * @param page
	 */
	void loadData(final LoadType type, final int page) {
		if(type.equals(LoadType.FIRST_GET)){
			this.showDialog(getString(R.string.please_wait));
		}
		// Apart from the handler, the final argument (0 here, 1 in FragmentFans) is the only
		// difference between the two list requests.
		task = new GetPersonalAttentionListTask(handler, context, type, page, 0);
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
		//inflate, set different layout id for different fragments 
		rootView = inflater.inflate(R.layout.fragment_attention, null);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		//below lines are for UI setting
		listView = (XListView) rootView.findViewById(R.id.attention_list_view);
		emptyLayout = (LinearLayout)rootView.findViewById(R.id.empty_tips_layout);
		emptyIcon = (ImageView)rootView.findViewById(R.id.empty_tips_icon);
		emptyText = (TextView)rootView.findViewById(R.id.empty_tips);
		emptySubText = (TextView)rootView.findViewById(R.id.empty_tips_sub);
	
		// Pull-up stays off until a list reply returns a page other than -1.
		listView.setPullLoadEnable(false);
		
		// 设置xlistview的刷新事件监听
		listView.setXListViewListener(new AttentionRefreshListener(this));

		//设置刷新时间
		listView.setRefreshTime(MyApplication.getCurrentTime());
		
		adapter = new UserAdapter(this.getActivity(), handler);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AttentionItemClickListener(this));
	}
}
