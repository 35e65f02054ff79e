/*
 * Shows a pull-to-refresh list of activities. onCreateView only inflates the layout;
 * onActivityCreated, which needs rootView set, finds the views, attaches helper listener classes
 * that get this fragment and its package fields, and starts the first load. loadData runs an
 * ActivityListTask on a fresh thread and hands it the handler, which wraps this fragment.
 */
package com.obnovel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.adapter.ActivityAdapter;
import com.obnovel.customWidget.xListView.XListView;
import com.obnovel.net.task.ActivityListTask;
import com.obnovel.util.LoadType;

public class ActivityFragment extends BaseFragment {
	private View rootView;
	Context context;
	private Handler handler;
	XListView listView;
	int pageIndex = 0;
	ActivityAdapter adapter;
	ActivityListTask loader;
	private Button actionButton;
	LinearLayout containerLayout;
	ImageView iconView;
	TextView titleView;
	TextView detailView;
	boolean loaded;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.list_layout_activity, container,
				false);
		return rootView;
	}

	/**
	 * Only FIRST_GET shows the loading dialog; other load types run silently. Each call starts a
	 * new thread, and loader keeps only the latest task.
	 */
	final void loadData(LoadType type, int index) {
		if (type.equals(LoadType.FIRST_GET)) {
			showDialog(getString(R.string.manager_loading));
		}
		loader = new ActivityListTask(handler, getActivity(), type, index);
		new Thread(loader).start();
	}

	public void onActivityCreated(Bundle state) {
		super.onActivityCreated(state);
		context = getActivity();
		// The handler must exist before loadData runs, since each task receives it.
		handler = new ActivityFragmentHandler(this);
		listView = (XListView) rootView.findViewById(R.id.id_listview_item_all);
		actionButton = (Button) rootView.findViewById(R.id.action_button);

		containerLayout = (LinearLayout) rootView.findViewById(R.id.layout_tip);
		iconView = (ImageView) rootView.findViewById(R.id.image_tip);
		titleView = (TextView) rootView.findViewById(R.id.text_title);
		detailView = (TextView) rootView.findViewById(R.id.text_detail);

		// Loading more from the bottom starts disabled.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(new ActivityRefreshListener(this));
		listView.setRefreshTime(MyApplication.getCurrentTime());
		adapter = new ActivityAdapter(getActivity());
		listView.setListAdapter(adapter);

		listView.setOnItemClickListener(new ActivityItemClickListener(this));
		actionButton.setOnClickListener(new ActivityMineClickListener(
				this));
		loaded = true;
		loadData(LoadType.FIRST_GET, pageIndex);

	}
}
