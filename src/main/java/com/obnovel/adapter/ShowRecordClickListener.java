/*
 * Opens BabyShowRecordActivity for the user whose avatar was tapped, using the adapter's context
 * and passing that user's whole JSON info as a string extra named "userInfo".
 */
package com.obnovel.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovel.activity.baby.BabyShowRecordActivity;

import org.json.JSONObject;

final class ShowRecordClickListener implements View.OnClickListener {
    private final ShowRecordAdapter owner;
    private final JSONObject userInfo;

    ShowRecordClickListener(ShowRecordAdapter owner, JSONObject userInfo) {
        this.owner = owner;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
		Intent intent = new Intent(owner.context,BabyShowRecordActivity.class);
		intent.putExtra("userInfo", userInfo.toString());
		owner.context.startActivity(intent);
    }

}
