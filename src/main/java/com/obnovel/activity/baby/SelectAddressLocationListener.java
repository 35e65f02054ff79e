/*
 * Feeds location fixes to the picker's map as the my-location marker, and while followLocation is
 * set it centres the map on the fix and starts a reverse lookup of that spot.
 */
package com.obnovel.activity.baby;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

public final class SelectAddressLocationListener implements BDLocationListener {

	final SelectAddressActivity activity;

	public SelectAddressLocationListener(SelectAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {

		// Fixes that arrive while mapView is null are dropped.
		if (location == null || activity.mapView == null) {
			return;
		}
		// 得到当前位置
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius())
				// 设置方向
				.direction(100).latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		// The fix's radius becomes the accuracy, while the direction is fixed at 100 instead of
		// being read from the fix.
		activity.baiduMap.setMyLocationData(locData);
		// 跟随定位时反查当前地址并移动地图
		if (activity.followLocation) {
			SelectAddressActivity.stopFollowingLocation(activity);
			// Set before reverseGeoCode so SelectAddressGeoCodeListener treats the result as the
			// own-location case.
			activity.pendingGeocode = true;
			LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
			activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			activity.baiduMap.animateMapStatus(u);
			// The map pans with animation to the fix, then zoom level 14 is applied.
			MapStatusUpdate u1 = MapStatusUpdateFactory.zoomTo(14.0f);
			activity.baiduMap.setMapStatus(u1);
		}
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}

}
