package com.obnovel.activity.mine.attention;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;

import com.obnovel.activity.baby.BabyShowRecordActivity;
import com.obnovel.fragment.baby.PLA_AdapterView;
import com.obnovel.fragment.baby.ItemClickListener;

import org.json.JSONObject;

final class AttentionItemClickListener implements ItemClickListener {
	final FragmentAttention attention;
	
	AttentionItemClickListener(FragmentAttention attention) {
		this.attention = attention;
	}

	@Override
	public void onItemClick(final PLA_AdapterView parent, final View v,
			int p, final long id) {
		// The row's nested userInfo is passed as a string extra because an Intent cannot carry a
		// JSONObject directly.
		JSONObject item = (JSONObject) ((Adapter) parent.getAdapter()).getItem(p);
		//打开该用户的宝宝秀记录
		Intent intent = new Intent(attention.context,
				BabyShowRecordActivity.class);
		intent.putExtra("userInfo", item.optJSONObject("userInfo").toString());
		attention.startActivity(intent);
	}
	
}
