/*
 * Shows the points total and a record list. onCreate wires the views, puts a header above the list
 * and starts an IntegralListTask on a background thread. The task reports back through
 * IntegralListHandler, which reads the page, total and items from dataTask and fills
 * integralCountView and the adapter. That is why handler, adapter and dataTask are all set before
 * the thread starts.
 */
package com.obnovel.activity.mine.integral;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovel.BaseActivity;
import com.obnovel.R;
import com.obnovel.adapter.IntegralRecordAdapter;
import com.obnovel.net.task.IntegralListTask;

/**
 * 我的积分
 */
public class IntegralListActivity extends BaseActivity {	
	/**后台返回的总积分**/
	TextView integralCountView;
	private TextView ruleLinkView;
	private ListView listView;
	/**返回按钮**/
	private LinearLayout backLayout;

	Context context = this;
	/**
	 * Page counter that the handler moves forward through dataTask.nextPage after each successful
	 * reply.
	 */
	int page = 1;
	
	/**获取数据task**/
	IntegralListTask dataTask;
	/**接受消息handler**/
	private Handler handler;	
	IntegralRecordAdapter adapter;
	
	private View headerView;
	private LayoutInflater inflater;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral);

		handler = new IntegralListHandler(this);
		inflater = LayoutInflater.from(this);
		headerView = inflater.inflate(R.layout.integral_list_header, null);
		backLayout = (LinearLayout) findViewById(R.id.layoutBack);
		integralCountView = (TextView) findViewById(R.id.textCount);
		ruleLinkView = (TextView) findViewById(R.id.textLink);
		listView = (ListView) findViewById(R.id.listViewDetail);
		// The header is added before setAdapter, because older ListView versions reject headers
		// added afterwards; false makes the header row unselectable.
		listView.addHeaderView(headerView, null, false);

		final IntegralListClickListener clickListener = new IntegralListClickListener(this);
		backLayout.setOnClickListener(clickListener);
		ruleLinkView.setOnClickListener(clickListener);
		
		adapter = new IntegralRecordAdapter(this);
		listView.setAdapter(adapter);
		
		showLoadingWithTitle(null, getString(R.string.prompt_loading));
		dataTask = new IntegralListTask(handler, context);
		new Thread(dataTask).start();
	}
}
