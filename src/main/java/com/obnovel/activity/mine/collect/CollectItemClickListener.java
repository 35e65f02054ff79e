/*
 * Opens the detail screen for a tapped row of FragmentTopic's list. It stores the tapped position
 * on the fragment, reads that row's JSONObject from the list's adapter, and starts
 * HelpTopicDetailsActivity for a result with request code 100, passing the row's topicId.
 */
package com.obnovel.activity.mine.collect;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;

import com.obnovel.activity.help.HelpTopicDetailsActivity;
import com.obnovel.fragment.baby.ItemClickListener;
import com.obnovel.fragment.baby.PLA_AdapterView;

import org.json.JSONObject;

final class CollectItemClickListener implements ItemClickListener
{
	final FragmentTopic fragment;
	
	CollectItemClickListener(FragmentTopic paramFragmentTopic)
	{
		this.fragment = paramFragmentTopic;
	}

	@Override
	public final void onItemClick(PLA_AdapterView paramPLA_AdapterView, View paramView, int paramInt, long paramLong)
	{
		this.fragment.position = paramInt;
		JSONObject localJSONObject = (JSONObject)((Adapter)paramPLA_AdapterView.getAdapter()).getItem(paramInt);
		Intent localIntent = new Intent(this.fragment.context, HelpTopicDetailsActivity.class);
		// optString with a default means a row without topicId sends an empty string rather than
		// throwing.
		localIntent.putExtra("topicId", localJSONObject.optString("topicId", ""));
		this.fragment.startActivityForResult(localIntent, 100);
	}
}
