/*
 * Opens HelpTopicDetailsActivity for the tapped topic, passing its topicId or an empty string, and
 * waits for a result under request code 100 after storing the tapped position in replyPosition.
 */
package com.obnovel.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;

import com.obnovel.activity.help.HelpTopicDetailsActivity;
import com.obnovel.fragment.baby.ItemClickListener;
import com.obnovel.fragment.baby.PLA_AdapterView;

import org.json.JSONObject;

final class TopicItemClickListener implements ItemClickListener
{
	final MyTopicActivity activity;

	TopicItemClickListener(MyTopicActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(PLA_AdapterView<?> view, View parent, int position, long topicId)
	{
		activity.replyPosition = position;
		JSONObject obj = (JSONObject)((Adapter)view.getAdapter()).getItem(position);
		Intent intent = new Intent(activity.context, HelpTopicDetailsActivity.class);
		intent.putExtra("topicId", obj.optString("topicId", ""));
		// Request code 100 identifies this launch when the result comes back to MyTopicActivity.
		activity.startActivityForResult(intent, 100);
	}
}
