/*
 * Opens BabyShowRecordActivity for a tapped fan row and passes the row's userInfo object as JSON
 * text.
 */
package com.obnovel.activity.mine.attention;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;

import com.obnovel.activity.baby.BabyShowRecordActivity;
import com.obnovel.fragment.baby.PLA_AdapterView;
import com.obnovel.fragment.baby.ItemClickListener;

import org.json.JSONObject;

final class FansItemClickListener implements ItemClickListener {
	final FragmentFans fans;
	
	FansItemClickListener(FragmentFans fans) {
		this.fans = fans;
	}

	@Override
	public void onItemClick(final PLA_AdapterView parent, final View v,
			int p, final long id) {
		// Same as the attention list: the row's nested userInfo is handed over as JSON text.
		JSONObject item = (JSONObject) ((Adapter) parent.getAdapter()).getItem(p);
		//打开该用户的宝宝秀记录
		Intent intent = new Intent(fans.context,
				BabyShowRecordActivity.class);
		// optJSONObject returns null when userInfo is absent, so every row must carry a userInfo
		// object or toString throws.
		intent.putExtra("userInfo", item.optJSONObject("userInfo").toString());
		fans.startActivity(intent);
	}
}
