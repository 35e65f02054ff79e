/*
 * Group click listener that returns false, so the list keeps its own handling, such as expanding
 * or collapsing the group.
 */
package com.obnovel.activity.help;

import android.view.View;
import android.widget.ExpandableListView;

final class HelpMoreGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final HelpFragmentMoreActivity activity;
	HelpMoreGroupClickListener(HelpFragmentMoreActivity from) {
		this.activity = from;
	}
	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id)
	{
		return false;
	}
}
