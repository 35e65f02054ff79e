/*
 * Feeds location updates into the route map. Every fix updates the map's own-location data. The
 * first fix also clears the map, starts a reverse-geocode of that point, and moves the view there
 * at zoom level 14.
 */
package com.obnovel.activity.mine;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

/**
 * Shows each location fix on the map and, for the first fix, starts route lookup from it.
 */
public final class LookThisWayLocationListener implements BDLocationListener
{
	final MyPlayLookThisWayActivity activity;

	public LookThisWayLocationListener(MyPlayLookThisWayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onReceiveLocation(BDLocation location)
	{
		// A fix is dropped when it is null or when mapView is no longer set.
		if (location != null && activity.mapView != null)
		{
			MyLocationData locData = new MyLocationData.Builder()
	        .accuracy(location.getRadius())
	        .direction(100)
	        .latitude(location.getLatitude())
	        .longitude(location.getLongitude()).build();
			activity.baiduMap.setMyLocationData(locData);  
			if (activity.firstLocate)
			{
				// firstLocate is cleared first, so later fixes only update the location data and
				// do not run the lookup again.
				activity.firstLocate = false;
				activity.baiduMap.clear();
				LatLng location2 = new LatLng(location.getLatitude(), location.getLongitude());
				activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
				.location(location2));
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(location2);
			    activity.baiduMap.animateMapStatus(mapStatusUpdate);
			    MapStatusUpdate zoom = MapStatusUpdateFactory.zoomTo(14.0f);
			    activity.baiduMap.setMapStatus(zoom);
			}
		}
	}

	@Override
	public final void onReceivePoi(BDLocation poiLocation)
	{

	}
}
