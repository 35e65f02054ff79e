package com.obnovel.fragment.baby;

import android.content.Intent;
import android.view.View;

import com.obnovel.activity.baby.BabyShowDetailsActivity;

import org.json.JSONObject;

/**
 * A row of the "new" feed opens its show's details (comeFrom 1). The row is remembered, so that a
 * like made there is added to it when the feed is visible again.
 */
final class NewListItemClickListener implements ItemClickListener {
    final FragmentNew fragment;
    
    NewListItemClickListener(FragmentNew fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
        JSONObject item = (JSONObject) parent.getItemAtPosition(position);
        fragment.likedMemberId = item.optString("showId", "");
        fragment.likedPosition = position;
        fragment.likedItemId = id;
        Intent intent = new Intent(fragment.getActivity(), BabyShowDetailsActivity.class);
        intent.putExtra("showId", fragment.likedMemberId);
        intent.putExtra("userInfo", item.optJSONObject("userInfo").toString());
        intent.putExtra("comeFrom", 1);
        fragment.startActivity(intent);
    }
}
