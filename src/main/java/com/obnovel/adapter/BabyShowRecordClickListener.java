package com.obnovel.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovel.activity.baby.BabyShowRecordActivity;

final class BabyShowRecordClickListener implements View.OnClickListener {

	final MessageAdapter owner;
	
	
	BabyShowRecordClickListener(MessageAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent;
		// 创建Intent对象
    	intent = new Intent(owner.context, BabyShowRecordActivity.class);
		// The user goes across as JSON text under "userInfo"; currentUser must be non-null at
		// click time.
		intent.putExtra("userInfo", owner.currentUser.toString());
		owner.context.startActivity(intent);
	}
	

}
