/*
 * Receives geocoder results for the add-show screen; only a successful reverse lookup changes
 * state, writing the found address into placeText.
 */
package com.obnovel.activity.baby;

import android.widget.Toast;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

final class AddBabyShowGeoCodeListener implements OnGetGeoCoderResultListener {

	final AddBabyShowActivity activity;

	AddBabyShowGeoCodeListener(AddBabyShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			// A failed forward lookup only shows a toast.
			Toast.makeText(activity.context, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			// retryCount 1 marks a resolved address; the toolbar's place tap then changes it to 3
			// and shows the pick-failure text.
			activity.retryCount = 1;
			activity.placeText.setText(result.getAddress());
		}

	}
}
