/*
 * Opens MyPlayDetailsActivity for the tapped row, passing the row JSON's inviteId as the inviteId
 * extra, or an empty string when that key is absent.
 */
package com.obnovel.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

final class MyPlayItemClickListener implements AdapterView.OnItemClickListener
{
	final MyPlayActivity activity;

	MyPlayItemClickListener(MyPlayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The adapter's items have to be JSONObjects; a null item would throw on optString.
		JSONObject object = (JSONObject)parent.getAdapter().getItem(position);
		Intent intent = new Intent(activity.context, MyPlayDetailsActivity.class);
		intent.putExtra("inviteId", object.optString("inviteId", ""));
		activity.startActivity(intent);
	}
}
