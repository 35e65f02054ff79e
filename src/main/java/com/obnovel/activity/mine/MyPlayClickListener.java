/*
 * Handles clicks for MyPlayActivity: only the back layout reacts, by finishing the activity, and
 * clicks on other ids are ignored.
 */
package com.obnovel.activity.mine;

import android.view.View;

import com.obnovel.R;

final class MyPlayClickListener implements View.OnClickListener
{
	final MyPlayActivity activity;

	MyPlayClickListener(MyPlayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		int id = v.getId();
		switch(id)
		{
			case R.id.help_back_layout:
				activity.finish();
				break;
		}
	}
}
