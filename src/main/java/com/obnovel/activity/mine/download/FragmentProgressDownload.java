/*
 * Lists download groups with status "NOTSUCCESS" through a DownloadAdapter of type 2, building the
 * list on the first visible hint rather than at creation. onActivityCreated sets needInit and
 * replays the hint when the fragment is already visible. setUserVisibleHint builds the list once
 * and clears needInit. onResume reloads the groups only after that has happened.
 */
package com.obnovel.activity.mine.download;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnovel.R;
import com.obnovel.adapter.DownloadAdapter;
import com.obnovel.customWidget.xListView.XListView;
import com.obnovel.download.GroupLoader;
import com.obnovel.fragment.BaseIndicatorFragment;

import java.util.List;

public class FragmentProgressDownload extends BaseIndicatorFragment{
	private final int type = 2;
	private final String status = "NOTSUCCESS";
	Context context;
	private XListView listView;
	private DownloadAdapter adapter;
	private boolean needInit;
	private View rootView;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		needInit = true;
		if(getUserVisibleHint()){
			setUserVisibleHint(true);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.attention_fragment, container, false);
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Until the first visible hint, adapter and context are still null, so the reload waits.
		// For example, a resume while another tab is showing loads nothing.
		if(!needInit){
			List items = new GroupLoader(context,status).getGroups();//初始化分组数据
			// setItems replaces the rows, so repeated resumes do not add duplicates.
			adapter.setItems(items);
		}
	}
	/**
	 * 为了实现懒加载
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Runs at most once. needInit is set only in onActivityCreated, so a visible hint that
		// arrives before that is replayed from there.
		if(isVisibleToUser&&needInit){//如果在可见并且没有初始化才执行初始化操作
			needInit = !needInit;
			// context is first set here, which is why onResume can use it only once needInit is
			// false.
			context = getActivity();
			listView = (XListView)rootView.findViewById(R.id.xlistview);
			listView.setVisibility(View.VISIBLE);
			listView.setPullLoadEnable(false);
			listView.disablePullRefresh();
			adapter = new DownloadAdapter(getActivity(),type);
			listView.setAdapter(adapter);
			List items = new GroupLoader(context,status).getGroups();//初始化分组数据
			// The first fill uses addItems on a new, empty adapter, while later reloads in
			// onResume use setItems.
			adapter.addItems(items);
			listView.setOnItemClickListener(new ProgressDownloadOpenListener(this));
		}
	}	

}
