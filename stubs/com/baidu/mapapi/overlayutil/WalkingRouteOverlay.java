// Stand-in for the Baidu walking-route overlay helper: start and end markers of a route line.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteLine;

public class WalkingRouteOverlay extends OverlayManager {

    private WalkingRouteLine line;

    public WalkingRouteOverlay(BaiduMap map) {
        super(map);
    }

    public void setData(WalkingRouteLine line) {
        this.line = line;
    }

    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    /**
     * Adds no route line, unlike Baidu's helper: just the start and end markers.
     */
    @Override
    public void addToMap() {
        if (line == null) return;
        map.addOverlay(new MarkerOptions().position(line.getStart()).icon(getStartMarker()));
        map.addOverlay(new MarkerOptions().position(line.getEnd()).icon(getTerminalMarker()));
    }

    /**
     * Only centres the map; Baidu's helper fits all its overlays in view.
     */
    @Override
    public void zoomToSpan() {
        if (line == null) return;
        LatLng start = line.getStart();
        LatLng end = line.getEnd();
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(
                new LatLng((start.latitude + end.latitude) / 2, (start.longitude + end.longitude) / 2)));
    }
}
