/*
 * Handles route search results for the route map. Driving and transit results are ignored. A
 * successful walking result is drawn as the activity's current overlay, while a null or failed one
 * shows a toast, and the loading dialog is closed in every case.
 */
package com.obnovel.activity.mine;

import android.widget.Toast;

import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

final class RoutePlanResultListener implements OnGetRoutePlanResultListener
{
	final MyPlayLookThisWayActivity activity;

	RoutePlanResultListener(MyPlayLookThisWayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onGetDrivingRouteResult(DrivingRouteResult result)
	{

	}

	@Override
	public final void onGetTransitRouteResult(TransitRouteResult result)
	{

	}

	@Override
	public final void onGetWalkingRouteResult(WalkingRouteResult result)
	{
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) 
		{
			Toast.makeText(activity.context, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			activity.dismissLoading();
			// Only a null result returns here; a non-null error falls through, and of the branches
			// below only the ambiguous-address one matches it.
			if (result == null)
			{
				return;
			}
        }
         
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR)
		{
			activity.dismissLoading();
        }
		else if (result.error == SearchResult.ERRORNO.NO_ERROR) 
		{
			WalkingRouteOverlay overlay = new MapWalkingRouteOverlay(activity, activity.baiduMap);
             
			// The overlay also becomes the map's marker click listener and is kept as the
			// activity's overlayManager.
			activity.baiduMap.setOnMarkerClickListener(overlay);
			activity.overlayManager = overlay;
            // Only the first route line is drawn, so getRouteLines has to hold at least one line
            // here.
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            //缩放地图，使所有Overlay都在合适的视野内
            overlay.zoomToSpan();
             
            activity.dismissLoading();
        }
	}
}
