/*
 * Opens a theme from the grouped list: the clicked child's JSON is passed as a string extra to the
 * topic list screen.
 */
package com.obnovel.activity.help;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import org.json.JSONObject;

final class HelpMoreChildClickListener implements ExpandableListView.OnChildClickListener {
	final HelpFragmentMoreActivity activity;
	HelpMoreChildClickListener(HelpFragmentMoreActivity from) {
		this.activity = from;
	}
	@Override
	public final boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id)
	{
		JSONObject info = (JSONObject) activity.adapter.getChild(groupPosition, childPosition);
		Intent intent = new Intent(activity.context, HelpTopicListActivity.class);
		intent.putExtra("helpThemeList", info.toString());
		activity.startActivity(intent);
		
		// Returning false marks the click as not consumed by this listener.
		return false;
	}
}
