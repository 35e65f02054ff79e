/*
 * Hosts two pager tabs, the attention list (FragmentAttention, tab 0) and the fan list
 * (FragmentFans, tab 1). It picks the starting tab from the Intent and shows counts in the tab
 * titles. onResult takes a tab index and a text and applies them on the UI thread through
 * TabTitleUpdateTask.
 */
package com.obnovel.activity.mine.attention;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.obnovel.R;
import com.obnovel.fragment.ResultCallback;
import com.obnovel.fragment.indicator.IndicatorFragmentActivity;
import com.obnovel.fragment.indicator.TabInfo;
import com.obnovel.fragment.indicator.TitleIndicator;

import java.util.List;

public class ActivityAttentionAndFans extends IndicatorFragmentActivity implements ResultCallback {
	
	private String type;
	private int attentionNumber;
	private int fansNumber;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		((LinearLayout)this.findViewById(R.id.back)).setOnClickListener(new BackClickListener(this));
		
		//Update tabbar titles with attention number and fans number
		TitleIndicator indicator = getIndicator();
		// Counts appear in brackets. For example, an attention_number of 12 gives "(12)", and a
		// missing extra gives "(0)".
		indicator.setTabText(0, "(" + this.attentionNumber + ")");
		indicator.setTabText(1, "(" + this.fansNumber + ")");
		
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_attention_and_fans;
	}
	
	@Override
	protected int getDefaultTab() {
		return 1;
	}
	
	@Override
	protected int supplyTabs(List list) {
		Intent intent = this.getIntent();
		// The extras are read here. A type of "attention" selects tab 0 and "fans" selects tab 1;
		// any other or missing type falls back to tab 0.
		this.type = intent.getStringExtra("type");
		this.attentionNumber = intent.getIntExtra("attention_number", 0);
		this.fansNumber = intent.getIntExtra("fans_number", 0);
		
		final int startTab;
		list.add(new TabInfo(0, this.getString(R.string.attention_list), true, FragmentAttention.class));
		list.add(new TabInfo(1, this.getString(R.string.fans_list), true, FragmentFans.class));
		startTab = 0;
		
		if ("attention".equals(this.type)) {
			return 0;
		}
		if ("fans".equals(this.type)) {
			return 1;
		}
		
		return startTab;
	}
	

	@Override
	public void onResult(int id, String content) {
		// The title change is posted with runOnUiThread, so it runs on the UI thread whatever
		// thread calls onResult.
		this.runOnUiThread(new TabTitleUpdateTask(this, id, content));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
