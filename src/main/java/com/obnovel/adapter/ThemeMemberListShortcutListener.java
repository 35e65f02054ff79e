/*
 * Does the same as ThemeMemberListOpenListener: it starts ThemeMemberListActivity with the theme's
 * themeId and themeName, empty when absent, plus the owner's sortName under "ageGroupId".
 */
package com.obnovel.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovel.activity.rearing.ThemeMemberListActivity;

import org.json.JSONObject;

final class ThemeMemberListShortcutListener implements View.OnClickListener {
    private final HelpFragmentStortItemViewPagerAdapter owner;
    private final JSONObject themeInfo;

    ThemeMemberListShortcutListener(
            HelpFragmentStortItemViewPagerAdapter owner, JSONObject themeInfo) {
        this.owner = owner;
        this.themeInfo = themeInfo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context,
                ThemeMemberListActivity.class);
        intent.putExtra("themeId",
                themeInfo.optString("themeId", ""));
        intent.putExtra("themeName",
                themeInfo.optString("themeName", ""));
        intent.putExtra("ageGroupId", owner.sortName);
        owner.context.startActivity(intent);
    }

}
