/*
 * Handles taps on the member list screen: back finishes, the sort label toggles a drop-down popup
 * under itself, and each sort option closes the popup, shows a loading dialog and re-sorts.
 */
package com.obnovel.activity.rearing;

import android.view.View;

import com.obnovel.R;

/**
 * 成员列表点击监听
 * */
final class MemberListClickListener implements View.OnClickListener {
	final ThemeMemberListActivity activity;

	MemberListClickListener(ThemeMemberListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.baby_show_details_top_layout:
			activity.finish();
			break;
		case R.id.tv_theme_member_list_sort:
			// A second tap on the label while the popup is open closes it.
			if (activity.sortPopup.isShowing()) {
				activity.sortPopup.dismiss();
			} else {
				activity.sortPopup.showAsDropDown(v);
			}
			break;
		case R.id.tv_theme_member_list_sort_comprehensive:
			activity.sortPopup.dismiss();
			activity.showLoadingWithTitle(null,
					activity.getString(R.string.common_toast_net_prompt_down));
			// The options pass 0, 1 and 2, the same codes MemberComparator reads as newest first,
			// most played and title pinyin.
			ThemeMemberListActivity.sortMembers(activity, 0);
			break;
		case R.id.tv_theme_member_list_sort_hotter:
			activity.sortPopup.dismiss();
			activity.showLoadingWithTitle(null,
					activity.getString(R.string.common_toast_net_prompt_down));
			ThemeMemberListActivity.sortMembers(activity, 1);
			break;
		case R.id.tv_theme_member_list_sort_name:
			activity.sortPopup.dismiss();
			activity.showLoadingWithTitle(null,
					activity.getString(R.string.common_toast_net_prompt_down));
			ThemeMemberListActivity.sortMembers(activity, 2);
			break;
		}
	}
}
