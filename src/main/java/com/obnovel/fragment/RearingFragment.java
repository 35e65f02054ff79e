/*
 * Shows parenting content in a pull-to-refresh ElasticScrollView: sorts, each with its themes
 * paged two at a time, a list of member items, and a popup filter list opened by the title button.
 * onCreateView sets context, the scroll view and its header. onActivityCreated then builds the
 * handler, listeners and popup before calling loadSort. loadSort runs a GetRearingSortListTask on
 * a new thread with the RearingHandler, and the static methods rebuild the views from the lists
 * they are given.
 */
package com.obnovel.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnovel.R;
import com.obnovel.adapter.DescriptionListAdapter;
import com.obnovel.adapter.HelpFragmentStortItemViewPagerAdapter;
import com.obnovel.customWidget.CirclePageIndicator;
import com.obnovel.customWidget.PageIndicator;
import com.obnovel.customWidget.elasticScrollView.ElasticScrollView;
import com.obnovel.net.task.GetRearingSortListTask;
import com.obnovel.util.DisplayUtil;
import com.obnovel.util.JsonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

public class RearingFragment extends BaseFragment{

	private Handler handler;
	private LayoutInflater inflater;
	private Button moreButton;
	TextView titleView;
	private View popupView;
	private LinearLayout headerLayout;
	private ListView listView;
	ElasticScrollView scrollView;
	/**
	 * When true, loadSort starts without showing the loading dialog.
	 */
	boolean loading;
	PopupWindow popupWindow;
	/**
	 * Set in onCreateView, so it is ready by the time onActivityCreated runs.
	 */
	Context context;
	
	
	DescriptionListAdapter adapter;

	View rootView;

	TextView sortNameView;
	/**
	 * Passed unchanged to the task by the first loadSort.
	 */
	String sortId = "-1";
	/**
	 * The most recent task; each loadSort replaces it.
	 */
	GetRearingSortListTask loader;
	
	/**
	 * Replace the items of the filter list.
	 */
	static void updateFilterList(RearingFragment fragment, ArrayList list) {
		// Clears, refills and notifies once, so the popup list redraws a single time per update;
		// every list item must be a JSONObject.
		fragment.adapter.clear();
		for (int index = 0; index < list.size(); index++) {
			fragment.adapter.add((JSONObject) list.get(index));
		}
		fragment.adapter.notifyDataSetChanged();
	}
	
	/**
	 * Show the sorts, each with its themes paged two per page.
	 */
	static void showSortList(RearingFragment fragment, ArrayList list) {
		LinearLayout sortContainer = (LinearLayout) fragment.rootView.findViewById(R.id.rearing_sort_container_layout);
		// Old sort views are removed first, so each call shows only the given list.
		sortContainer.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(fragment.context);
		for (JSONObject item : (ArrayList<JSONObject>) list) {
			LinearLayout itemLayout = (LinearLayout) inflater.inflate(R.layout.rearing_sort_item, null);
			((TextView) itemLayout.findViewById(R.id.filter_hot_topic_change_type_tv)).setText(item.optString("sortName", ""));
			ImageView sortImage = (ImageView) itemLayout.findViewById(R.id.rearing_sort_item_iv);
			ImageLoader.getInstance().displayImage(item.optString("sortImageUrl", ""), sortImage);
			ViewPager pager = (ViewPager) itemLayout.findViewById(R.id.sort_item_vp);
			PageIndicator indicator = (CirclePageIndicator) itemLayout.findViewById(R.id.sort_item_indicator);
			HelpFragmentStortItemViewPagerAdapter pagerAdapter = new HelpFragmentStortItemViewPagerAdapter(fragment.context);
			pager.setAdapter(pagerAdapter);
			indicator.setViewPager(pager);
			// Themes are split into pages of two. For 5 themes the remainder is 1 and pageCount is
			// 5/2+1 = 3, giving pages [0,1], [2,3] and [4]. For 4 themes there are 2 full pages,
			// and with none there are no pages.
			ArrayList<ArrayList<JSONObject>> pages = new ArrayList<>();
			ArrayList themes = JsonUtils.jsonArrayToList(item.optJSONArray("themeList"));
			int remainder = themes.size() % 2;
			int pageCount;
			if (themes.size() % 2 == 0) {
				pageCount = themes.size() / 2;
			} else {
				pageCount = themes.size() / 2 + 1;
			}
			if (remainder == 0) {
				for (int page = 0; page < pageCount; page++) {
					ArrayList<JSONObject> pair = new ArrayList<>();
					pair.add((JSONObject) themes.get(page * 2));
					pair.add((JSONObject) themes.get(page * 2 + 1));
					pages.add(pair);
				}
			} else {
				for (int page = 0; page < pageCount; page++) {
					ArrayList<JSONObject> pair = new ArrayList<>();
					pair.add((JSONObject) themes.get(page * 2));
					// The last page of an odd count holds a single theme.
					if (page + 1 != pageCount) {
						pair.add((JSONObject) themes.get(page * 2 + 1));
					}
					pages.add(pair);
				}
			}
			pagerAdapter.setThemes(pages);
			pagerAdapter.setSortName(fragment.sortId);
			sortContainer.addView(itemLayout);
		}
	}
	
	/**
	 * Show the member items.
	 */
	static void showMemberList(RearingFragment fragment, ArrayList list) {
		// The header's sort name becomes visible once member data arrives.
		fragment.sortNameView.setVisibility(View.VISIBLE);
		LinearLayout memberContainer = (LinearLayout) fragment.rootView.findViewById(R.id.rearing_member_container_layout);
		memberContainer.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(fragment.context);
		for (JSONObject item : (ArrayList<JSONObject>) list) {
			LinearLayout itemLayout = (LinearLayout) inflater.inflate(R.layout.rearing_member_item, null);
			((TextView) itemLayout.findViewById(R.id.member_title_tv)).setText(item.optString("memberTitle", ""));
			TextView typeView = (TextView) itemLayout.findViewById(R.id.member_type_tv);
			// memberType, -1 when missing, goes only to the click listener; the type label always
			// shows the fixed member_type text.
			int memberType = item.optInt("memberType", -1);
			typeView.setText(fragment.context.getString(R.string.member_type));
			((TextView) itemLayout.findViewById(R.id.play_number_tv)).setText(item.optString("playNumber", ""));
			ImageView memberImage = (ImageView) itemLayout.findViewById(R.id.mine_fragment_information_img);
			ImageLoader.getInstance().displayImage(item.optString("memberImageUrl", ""), memberImage);
			// Each row gets its own listener holding that row's type and JSONObject.
			itemLayout.setOnClickListener(new RearingItemClickListener(fragment, memberType, item));
			memberContainer.addView(itemLayout);
		}
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Created before the loadSort call at the end, which passes it to the task.
		handler = new RearingHandler(this);
		this.inflater = LayoutInflater.from(context);
		this.moreButton =  (Button) this.rootView.findViewById(R.id.title_mid_text);
		titleView = (TextView) this.rootView.findViewById(R.id.rearing_fragment_title_tv);
		RearingFilterClickListener filterClickListener = new RearingFilterClickListener(this);
		this.moreButton.setOnClickListener(filterClickListener);
		
		// scrollView was found in onCreateView; its pull gesture goes to RearingRefreshListener.
		scrollView.setOnRefreshListener(new RearingRefreshListener(this));

		this.popupView = this.inflater.inflate(R.layout.topic_filter_list,null);
		// The popup is 120 dp converted to pixels wide and as high as its content; it is created
		// unfocusable and then made focusable.
		this.popupWindow = new PopupWindow(this.popupView,DisplayUtil.dipToPx(this.context, 120.0F),ViewGroup.LayoutParams.WRAP_CONTENT,false);
		// On older Android versions a PopupWindow only closes on an outside touch when it has a
		// background, hence the empty BitmapDrawable.
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.setFocusable(true);
		listView = (ListView) popupView.findViewById(R.id.topic_filter_lv);
        
		// Starts empty; updateFilterList fills it later.
		adapter = new DescriptionListAdapter(this.context,new ArrayList<JSONObject>());
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new RearingFilterItemListener(this));
		
		loadSort(sortId);
		
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.context = getActivity();
		this.rootView = inflater.inflate(R.layout.rearing_fragment,container, false);
		// The scroll view and its header are set up here, because onActivityCreated relies on
		// scrollView being non-null.
		scrollView = (ElasticScrollView) this.rootView.findViewById(R.id.rearing_container_sv);
		// Inflated without a parent; the scroll view takes it as its pull header, and sortNameView
		// is read from it.
		headerLayout = (LinearLayout) inflater.inflate(R.layout.filter_hot_topic_change, null);
		sortNameView = (TextView) this.headerLayout.findViewById(R.id.filter_hot_topic_change_type_tv);
		scrollView.setHeaderView(context,this.headerLayout);
		return rootView ;

	}
	
	final void loadSort(String sortId){
		if (!loading) {
			showDialog(getString(R.string.loading));
		}
		// Each call builds a new task and thread with the current handler and context.
		loader = new GetRearingSortListTask(handler,context,sortId);
		new Thread(loader).start();
	}
	
}
