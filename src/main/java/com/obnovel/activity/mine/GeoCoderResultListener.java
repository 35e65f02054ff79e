/*
 * Turns geocoder results into the two ends of a walking route. A reverse-geocode result for the
 * user's position marks the start, centres the map there, records startPoint and routeTitle, and
 * then forward-geocodes the activity's address. That forward result marks the end, records
 * endPoint and asks the activity to plan the route. A failed or missing result at either step
 * shows a long toast and stops the chain there.
 */
package com.obnovel.activity.mine;

import android.widget.Toast;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.obnovel.R;

final class GeoCoderResultListener implements OnGetGeoCoderResultListener
{
	final MyPlayLookThisWayActivity activity;

	GeoCoderResultListener(MyPlayLookThisWayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onGetGeoCodeResult(GeoCodeResult result)
	{
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR)
		{
			Toast.makeText(activity.context, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
        }
		activity.baiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_zhong)));
		// Both ends are recorded by the time planWalkingRoute is called, because startPoint was
		// set in the reverse step that started this lookup.
		activity.endPoint = result.getLocation();
		activity.planWalkingRoute();
	}

	@Override
	public final void onGetReverseGeoCodeResult(ReverseGeoCodeResult result)
	{
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR)
		{
			Toast.makeText(activity.context, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		activity.baiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_qi)).zIndex(-1));   
		activity.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation())); 
		activity.routeTitle = result.getAddress();
		activity.startPoint = result.getLocation();
		activity.geoCoder.geocode(new GeoCodeOption().city(
				"").address(activity.address));
	}
}
