/*
 * Opens the details screen for a tapped rearing row. The row's themeType picks the play or the
 * read details activity, and memberId is passed to either.
 */
package com.obnovel.activity.mine.collect;

import android.content.Intent;
import android.view.View;

import com.obnovel.activity.rearing.ThemeMemberPlayDetailsActivity;
import com.obnovel.activity.rearing.ThemeMemberReadDetailsActivity;
import com.obnovel.fragment.baby.ItemClickListener;
import com.obnovel.fragment.baby.PLA_AdapterView;

import org.json.JSONObject;

/**
*
*@Title RearingItemClickListener
*点击经验列表项，打开对应的详情页
 */
final class RearingItemClickListener implements ItemClickListener
{
	/**
	 * The fragment also stores the built intent in its intent field.
	 */
	final FragmentRearing fragment;

	RearingItemClickListener(FragmentRearing fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(PLA_AdapterView adapterView, View view, int position, long id) {
		JSONObject obj = (JSONObject)adapterView.getAdapter().getItem(position);
		// A missing themeType counts as 0, so such rows open the play screen.
		int themeType = obj.optInt("themeType", 0);
		// themeType为0时打开播放详情，否则打开阅读详情
		if(themeType == 0) {
			// The intent is stored on the fragment before the screen is started.
			fragment.intent = new Intent(fragment.context, ThemeMemberPlayDetailsActivity.class);
			fragment.intent.putExtra("memberId", obj.optString("memberId", ""));
			// Only the play screen is started for a result, with code 100, so only its return can
			// trigger FragmentRearing's reload.
			fragment.startActivityForResult(fragment.intent, 100);
			
		} else {
			fragment.intent = new Intent(fragment.context, ThemeMemberReadDetailsActivity.class);
			fragment.intent.putExtra("memberId", obj.optString("memberId", ""));
			// The read screen returns no result, so closing it never reloads the list.
			fragment.startActivity(fragment.intent);
		}
	}
	
}
