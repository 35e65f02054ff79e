/*
 * Lists download groups with status "SUCCESS" in an XListView with both pull gestures off, through
 * a DownloadAdapter of type 1. onActivityCreated finds the list in the view inflated by
 * onCreateView, loads the groups from GroupLoader and attaches AlreadyDownloadOpenListener for
 * taps. onResume loads the groups again.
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

public class FragmentAlreadyDownload extends BaseIndicatorFragment{
	private final int type = 1;
	private final String status = "SUCCESS";
	Context context;
	private XListView listView;
	private DownloadAdapter adapter;
	private boolean needInit;
	private View rootView;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		needInit = true;
		// rootView is set in onCreateView, which runs before onActivityCreated.
		listView = (XListView)rootView.findViewById(R.id.xlistview);
		listView.setVisibility(View.VISIBLE);
		// Both pull gestures are turned off, because all groups come from GroupLoader in one call.
		listView.setPullLoadEnable(false);
		listView.disablePullRefresh();
		adapter = new DownloadAdapter(getActivity(),type);
		listView.setAdapter(adapter);
		List items = new GroupLoader(context,status).getGroups();//初始化分组数据
		adapter.setItems(items);
		listView.setOnItemClickListener(new AlreadyDownloadOpenListener(this));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.attention_fragment, container, false);
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		List items = new GroupLoader(context,status).getGroups();//初始化分组数据
		// setItems replaces the rows, so reloading on each resume does not add duplicates.
		adapter.setItems(items);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Only clears needInit on the first visible hint after onActivityCreated; loading here
		// happens in onActivityCreated and onResume.
		if(isVisibleToUser&&needInit){
			needInit = !needInit;
		}
	}
}
