/*
 * Applies a chosen sort filter. It reads the tapped row's JSON item and stores its id as the
 * fragment's sortId (-1 when the id is missing). It then shows the item's desc in the title,
 * reloads with that id and closes the popup.
 */
package com.obnovel.fragment;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import org.json.JSONObject;

final class RearingFilterItemListener implements AdapterView.OnItemClickListener {
    final RearingFragment fragment;
    
    RearingFilterItemListener(final RearingFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final JSONObject item = (JSONObject) ((Adapter) parent.getAdapter()).getItem(position);
        this.fragment.sortId = item.optString("id", "-1");
        this.fragment.titleView.setText(item.optString("desc", ""));
        this.fragment.loadSort(this.fragment.sortId);
        this.fragment.popupWindow.dismiss();
    }
}
