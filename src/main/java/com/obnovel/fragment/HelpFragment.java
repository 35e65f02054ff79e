/*
 * Shows a list of help themes: onCreateView inflates the layout, then onActivityCreated finds the
 * views, attaches helper listeners that get this fragment, and starts the first load. loadData
 * runs a HelpThemeListFetcher on its own thread with the handler and context set there.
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

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.adapter.ThemeAdapter;
import com.obnovel.customWidget.xListView.XListView;
import com.obnovel.net.task.HelpThemeListFetcher;
import com.obnovel.util.LoadType;

public class HelpFragment extends BaseFragment {
	private View rootView;
	Context context;
	private Handler handler;
	XListView listView;
	int pageIndex = 0;
	ThemeAdapter adapter;
	HelpThemeListFetcher loader;
	private Button button;
	LinearLayout containerLayout;
	ImageView iconView;
	boolean loaded;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.list_layout_info, container, false);
		return rootView;
	}

	/**
	 * Only FIRST_GET shows the loading dialog; REGET from onResume loads without one. loader keeps
	 * only the newest fetcher.
	 */
	final void loadData(LoadType type, int index) {
		if (type.equals(LoadType.FIRST_GET)) {
			showDialog(getString(R.string.manager_loading));
		}
		// context is only assigned in onActivityCreated, so loadData must not run before it.
		loader = new HelpThemeListFetcher(handler, context, type, index);
		new Thread(loader).start();
	}

	public void onActivityCreated(Bundle state) {
		super.onActivityCreated(state);
		context = getActivity();
		handler = new HelpFragmentHandler(this);
		listView = (XListView) rootView.findViewById(R.id.id_listview_item_all);
		button = (Button) rootView.findViewById(R.id.action_button);

		containerLayout = (LinearLayout) rootView.findViewById(R.id.layout_tip);
		iconView = (ImageView) rootView.findViewById(R.id.image_tip);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(new HelpRefreshListener(this));
		adapter = new ThemeAdapter(getActivity());
		listView.setListAdapter(adapter);
		button.setOnClickListener(new HelpMoreClickListener(this));
		listView.setOnItemClickListener(new HelpTopicClickListener(this));
		// loaded is true as the first load starts, so the onResume reload is skipped until
		// something sets loaded back to false.
		loaded = true;
		loadData(LoadType.FIRST_GET, pageIndex);

	}

	@Override
	public void onResume() {
		super.onResume();
		// MyApplication.isDebug works as a one-shot reload flag. When it is set while this
		// fragment is visible and no load is running, it is cleared and the list reloads from
		// page 0 with REGET, which shows no dialog; during a load it stays set for a later resume.
		if (this.isVisible()) {
			if (MyApplication.isDebug && !loaded) {
				MyApplication.isDebug = false;
				loaded = true;
				// The refresh time shown by the list is reset before reloading.
				listView.setRefreshTime(MyApplication.getCurrentTime());
				// Starting over at page 0 discards the paging position.
				pageIndex = 0;
				loadData(LoadType.REGET, pageIndex);
			}

		}
	}

	public void onDestroy() {
		super.onDestroy();
	}

	public void onDetach() {
		super.onDetach();
	}
}
