/*
 * Toggles a theme's selection when its row is tapped. It flips the isSeleted flag on the item's
 * JSONObject, mirrors the flag on the row's icon, and then notifies the adapter.
 */
package com.obnovel.activity.guide;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.obnovel.R;

import org.json.JSONException;
import org.json.JSONObject;

final class ThemeItemClickListener implements AdapterView.OnItemClickListener {

    final RecommendedGangActivity activity;

    ThemeItemClickListener(RecommendedGangActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageView checkedIcon = (ImageView) view.findViewById(R.id.my_fv_icon);
        Adapter adapter = parent.getAdapter();
        // The item comes from the list's adapter, which is themeAdapter, the same objects
        // RecommendedConfirmListener scans, so the flag set here decides what is sent.
        JSONObject item = (JSONObject) adapter.getItem(position);
        try {
            // A missing flag counts as false, so the first tap on such an item selects it.
            if (item.optBoolean("isSeleted", false)) {
                item.put("isSeleted", false);
                checkedIcon.setSelected(false);
            } else {
                item.put("isSeleted", true);
                checkedIcon.setSelected(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.themeAdapter.notifyDataSetChanged();
    }

}
