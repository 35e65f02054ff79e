/*
 * A map click listener that does nothing: taps on the map are ignored, and onMapPoiClick returns
 * false, so a tapped point of interest is not reported as handled.
 */
package com.obnovel.activity.mine;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

final class MapClickListener implements BaiduMap.OnMapClickListener
{
	final MyPlayLookThisWayActivity activity;

	MapClickListener(MyPlayLookThisWayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onMapClick(LatLng point)
	{
		
	}

	@Override
	public final boolean onMapPoiClick(MapPoi poi)
	{
		return false;
	}
}
