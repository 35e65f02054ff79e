/*
 * Opens the photo-source popup when the grid's add-icon placeholder is tapped.
 */
package com.obnovel.activity.baby;

import android.view.Gravity;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.obnovel.R;

final class AddBabyShowItemClickListener implements AdapterView.OnItemClickListener {

	final AddBabyShowActivity activity;

	AddBabyShowItemClickListener(AddBabyShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> gridView, View view, int position, long id) {
		Adapter adapter = gridView.getAdapter();
		String itemUrl = (String) adapter.getItem(position);
		String flag = "drawable://" + R.drawable.add_item_icon;
		// Items are compared as URL strings, so taps on real images do nothing; the popup is
		// centred over gridView.
		if (flag.equals(itemUrl)) {
			activity.confirmPopup.showAtLocation(activity.gridView, Gravity.CENTER, -1, -1);
		}
	}
}
