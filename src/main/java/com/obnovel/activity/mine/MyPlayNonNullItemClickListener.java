/*
 * Opens MyPlayDetailsActivity with the tapped row's inviteId in the same way as
 * MyPlayItemClickListener, but does nothing for a row whose item is null.
 */
package com.obnovel.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

final class MyPlayNonNullItemClickListener implements AdapterView.OnItemClickListener
{
	final MyPlayActivity activity;

	MyPlayNonNullItemClickListener(MyPlayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		JSONObject object = (JSONObject)parent.getItemAtPosition(position);
		// The null check guards the optString call below, so a null item ends the tap without
		// opening anything.
		if (object != null)
		{
			JSONObject object2 = (JSONObject)parent.getAdapter().getItem(position);
			Intent intent = new Intent(activity.context, MyPlayDetailsActivity.class);
			intent.putExtra("inviteId", object2.optString("inviteId", ""));
			activity.startActivity(intent);
		}
	}
}
