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
		case 2131165231:
			activity.finish();
			break;
		case R.id.tv_theme_member_list_sort:
			// The sort button toggles the popup below itself.
			if (activity.sortPopup.isShowing()) {
				activity.sortPopup.dismiss();
			} else {
				activity.sortPopup.showAsDropDown(v);
			}
			break;
		case R.id.tv_theme_member_list_sort_comprehensive:
			// Each sort option closes the popup, shows loading, then calls sortMembers with type
			// 0, 1 or 2.
			activity.sortPopup.dismiss();
			activity.showLoadingWithTitle(null,
					activity.getString(2131492938));
			ThemeMemberListActivity.sortMembers(activity, 0);
			break;
		case R.id.tv_theme_member_list_sort_hotter:
			activity.sortPopup.dismiss();
			activity.showLoadingWithTitle(null,
					activity.getString(2131492938));
			ThemeMemberListActivity.sortMembers(activity, 1);
			break;
		case R.id.tv_theme_member_list_sort_name:
			activity.sortPopup.dismiss();
			activity.showLoadingWithTitle(null,
					activity.getString(2131492938));
			ThemeMemberListActivity.sortMembers(activity, 2);
			break;
		}
	}
}
