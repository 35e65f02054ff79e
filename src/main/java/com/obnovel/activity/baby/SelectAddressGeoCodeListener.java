/*
 * Applies geocoder results to the address picker's map. A forward lookup from the search button
 * marks the found spot and stores it in targetLatLng. A reverse lookup fills in either the user's
 * own location, when the location listener has set pendingGeocode, or the point tapped on the map.
 * Every path calls dismissLoading, and each success clears the map first so that a single marker
 * remains.
 */
package com.obnovel.activity.baby;

import android.widget.Toast;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.obnovel.R;

final class SelectAddressGeoCodeListener implements OnGetGeoCoderResultListener {

	final SelectAddressActivity activity;

	SelectAddressGeoCodeListener(SelectAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		activity.dismissLoading();
		// A failed search leaves the earlier marker, targetLatLng and addressEdit as they were.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(activity.context, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		activity.baiduMap.clear();
		activity.baiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_geomark)));
		activity.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
		// A forward result does not change addressEdit, so the typed search text stays in the box.
		activity.targetLatLng = result.getLocation();
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			activity.dismissLoading();
			Toast.makeText(activity.context, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		activity.baiduMap.clear();
		// pendingGeocode is cleared here so that later reverse results, such as map taps, take the
		// else branch; this branch uses the current-location icon and replaces initialAddress,
		// which the search button reads for its city.
		if (activity.pendingGeocode) {
			// pending geocode
			activity.pendingGeocode = false;
			activity.baiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_geomark_current)));
			activity.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
			activity.initialAddress = result.getAddress();
			activity.addressEdit.setText(activity.initialAddress);
			activity.dismissLoading();
		}
		else {
			// click geocode
			activity.baiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_geomark)));
			activity.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
			// A tapped point sets addrStr and currentLatLng but leaves initialAddress
			// unchanged.
			activity.addrStr = result.getAddress();
			activity.currentLatLng = result.getLocation();
			activity.addressEdit.setText(activity.addrStr);
			activity.dismissLoading();
		}
	}
}
