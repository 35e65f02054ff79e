/*
 * A walking route overlay for the route map. Its start and terminal markers use the icon_qi and
 * icon_zhong drawables, the same ones GeoCoderResultListener uses for its start and end markers;
 * everything else comes from WalkingRouteOverlay.
 */
package com.obnovel.activity.mine;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.obnovel.R;

final class MapWalkingRouteOverlay extends WalkingRouteOverlay
{
	final MyPlayLookThisWayActivity activity;

	public MapWalkingRouteOverlay(MyPlayLookThisWayActivity activity, BaiduMap map)
	{
		super(map);
		this.activity = activity;
	}

	@Override
	public final BitmapDescriptor getStartMarker()
	{
		return BitmapDescriptorFactory.fromResource(R.drawable.icon_qi);
	}

	@Override
	public final BitmapDescriptor getTerminalMarker()
	{
		return BitmapDescriptorFactory.fromResource(R.drawable.icon_zhong);
	}
}
