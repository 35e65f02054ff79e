package com.obnovel.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovel.activity.baby.BabyShowRecordActivity;

import org.json.JSONObject;

final class BabyShowRecordClickListener implements View.OnClickListener {

	final MessageAdapter owner;
	private final JSONObject user;
	
	
	BabyShowRecordClickListener(MessageAdapter owner) {
		this.owner = owner;
		// getView makes this listener right after setting currentUser, so this is the row's user.
		this.user = owner.currentUser;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent;
		// 创建Intent对象
    	intent = new Intent(owner.context, BabyShowRecordActivity.class);
		// The user goes across as JSON text under "userInfo".
		intent.putExtra("userInfo", user.toString());
		owner.context.startActivity(intent);
	}
	

}
