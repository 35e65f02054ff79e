/*
 * Lists the members of a theme and age group, with pull refresh and a popup sort menu. loadMembers
 * runs GetThemeMemberListTask on a new thread, and the task reports to MemberListHandler.
 * sortMembers reorders the items already loaded with MemberComparator and makes no network
 * request. The first load starts inside onCreate with sort key "0".
 */
package com.obnovel.activity.rearing;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnovel.BaseActivity;
import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.adapter.MemberAdapter;
import com.obnovel.customWidget.xListView.XListView;
import com.obnovel.net.task.GetThemeMemberListTask;
import com.obnovel.util.DisplayUtil;
import com.obnovel.util.LoadType;

import java.util.ArrayList;
import java.util.Collections;

public class ThemeMemberListActivity extends BaseActivity
{
	String sortKey;
	int pageIndex = 0;
	/**
	 * Load-in-progress flag, left for the list's listeners and handler to set and clear.
	 */
	boolean isLoading;

	XListView memberList;
	MemberAdapter memberAdapter;
	ArrayList members;

	Intent intent;
	private String themeId;
	private String ageGroupId;
	private String themeName;

	private Handler handler;
	GetThemeMemberListTask memberTask;

	private Context context;

	private TextView titleView;

	private TextView sortDefaultItem;

	private TextView sortHeatItem;

	private TextView sortNameItem;

	private Button sortButton;

	private LayoutInflater inflater;

	private View popupView;

	PopupWindow sortPopup;

	private LinearLayout rootLayout;

	/**
	 * Sorts the list that getItems returns, closes any loading dialog, then passes the sorted list
	 * back to the adapter so it refreshes.
	 */
	static void sortMembers(ThemeMemberListActivity activity, int sortType)
	{
		ArrayList list = activity.memberAdapter.getItems();
		Collections.sort(list, new MemberComparator(sortType));
		activity.dismissLoading();
		activity.memberAdapter.setItems(list);
	}

	final void loadMembers(LoadType loadType, int pageIndex, String sortKey)
	{
		// Only the first load shows the dialog; later loads use the list's own indicator.
		if (loadType.equals(LoadType.FIRST_GET))
		{
			showLoadingWithTitle(null, getString(R.string.message_load_ing));
		}
		// A new task per call, carrying the theme and age group from the intent together with the
		// page and sort key.
		memberTask = new GetThemeMemberListTask(handler, context, loadType, themeId, ageGroupId, pageIndex, sortKey);
		new Thread(memberTask).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme_member_list);
		context = this;
		handler = new MemberListHandler(this);
		intent = getIntent();
		if (intent != null)
		{
			themeId = intent.getStringExtra("themeId");
			ageGroupId = intent.getStringExtra("ageGroupId");
			themeName = intent.getStringExtra("themeName");
		}
		this.inflater = LayoutInflater.from(context);
		popupView = inflater.inflate(R.layout.popup_music_sort, null);
		// 120 dp is converted to pixels for the popup width, and the height wraps its content.
		sortPopup = new PopupWindow(popupView, DisplayUtil.dipToPx(context, 120.0F), ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// On older Android versions a popup dismisses on an outside touch only when it has a
		// background, so an empty drawable is set together with setOutsideTouchable.
		sortPopup.setBackgroundDrawable(new BitmapDrawable());
		sortPopup.setOutsideTouchable(true);
		// This overrides the false passed to the constructor, so the popup takes focus and back
		// closes it.
		sortPopup.setFocusable(true);
		sortDefaultItem = (TextView) popupView.findViewById(R.id.tv_theme_member_list_sort_comprehensive);
		sortNameItem = (TextView) popupView.findViewById(R.id.tv_theme_member_list_sort_name);
		sortHeatItem = (TextView) popupView.findViewById(R.id.tv_theme_member_list_sort_hotter);
		rootLayout = (LinearLayout) findViewById(R.id.baby_show_details_top_layout);
		sortButton = (Button) findViewById(R.id.tv_theme_member_list_sort);
		titleView = (TextView) findViewById(R.id.title);

		memberList = (XListView) findViewById(R.id.list);
		memberList.setPullLoadEnable(false);
		memberList.setXListViewListener(new MemberListRefreshListener(this));
		memberList.setRefreshTime(MyApplication.getCurrentTime());
		memberAdapter = new MemberAdapter(context);
		memberList.setAdapter(memberAdapter);

		titleView.setText(themeName);

		// The request starts before the click listeners below are attached; its result arrives
		// later through the handler.
		loadMembers(LoadType.FIRST_GET, pageIndex, "0");

		MemberListClickListener onClickListener = new MemberListClickListener(this);
		rootLayout.setOnClickListener(onClickListener);
		sortButton.setOnClickListener(onClickListener);
		sortDefaultItem.setOnClickListener(onClickListener);
		sortNameItem.setOnClickListener(onClickListener);
		sortHeatItem.setOnClickListener(onClickListener);
		memberList.setOnItemClickListener(new MemberItemClickListener(this));
	}
}
