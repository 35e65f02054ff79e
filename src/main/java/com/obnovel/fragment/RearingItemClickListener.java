/*
 * Opens a member's details from a rearing list row. The row's position picks the screen: 0 opens
 * the play details and 1 the read details. Either screen gets the item's memberId, or an empty
 * string if it is absent, and any other position does nothing.
 */
package com.obnovel.fragment;

import android.content.Intent;
import android.view.View;

import com.obnovel.activity.rearing.ThemeMemberPlayDetailsActivity;
import com.obnovel.activity.rearing.ThemeMemberReadDetailsActivity;

import org.json.JSONObject;

final class RearingItemClickListener implements View.OnClickListener {
    final RearingFragment fragment;
    /**
     * Fixed when the listener is built; the tap only reads it.
     */
    private final int position;
    private final JSONObject item;
    
    RearingItemClickListener(final RearingFragment fragment, final int position, final JSONObject item) {
        this.fragment = fragment;
        this.position = position;
        this.item = item;
    }
    
    @Override
    public final void onClick(final View v) {
        if (this.position == 0) {
            final Intent playIntent = new Intent(this.fragment.context, ThemeMemberPlayDetailsActivity.class);
            playIntent.putExtra("memberId", this.item.optString("memberId", ""));
            this.fragment.context.startActivity(playIntent);
        }
        else if (this.position == 1) {
            final Intent readIntent = new Intent(this.fragment.context, ThemeMemberReadDetailsActivity.class);
            readIntent.putExtra("memberId", this.item.optString("memberId", ""));
            this.fragment.context.startActivity(readIntent);
        }
    }
}
