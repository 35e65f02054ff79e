/*
 * Reverse-geocodes any tapped map point; because pendingGeocode is unset, the result fills
 * addrStr, currentLatLng and addressEdit.
 */
package com.obnovel.activity.baby;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

final class SelectAddressMapClickListener implements BaiduMap.OnMapClickListener {

	final SelectAddressActivity activity;

	SelectAddressMapClickListener(SelectAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapClick(LatLng point) {
		activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		// Returning false leaves POI taps unconsumed.
		return false;
	}
}
