/*
 * Handles a tap on a record's invite button. A logged-in user gets InvitedToPlayActivity, which
 * receives every item in the adapter as one JSON array string under "locationList" and the tapped
 * row under "position". Anyone else gets the login prompt.
 */
package com.obnovel.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovel.MyApplication;
import com.obnovel.activity.baby.InvitedToPlayActivity;
import com.obnovel.customWidget.LoginDialogs;
import com.obnovel.util.JsonUtils;

final class InvitePlayClickListener implements View.OnClickListener {
    private final ShowRecordAdapter owner;
    private final int position;

    InvitePlayClickListener(ShowRecordAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (MyApplication.isLoggedIn()) {
			Intent intent = new Intent(owner.context,InvitedToPlayActivity.class);
			intent.putExtra("locationList", JsonUtils.listToJsonArray(owner.items).toString());
			intent.putExtra("position", position);
			owner.context.startActivity(intent);
		} else {
			LoginDialogs.showLoginPrompt(owner.context);
		}
    }

}
