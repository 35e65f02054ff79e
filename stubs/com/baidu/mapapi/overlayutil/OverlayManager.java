// Stand-in for the Baidu map overlay helper: a group of overlays put on a map together.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

    protected final BaiduMap map;

    protected OverlayManager(BaiduMap map) {
        this.map = map;
    }

    public abstract void addToMap();

    /** Moves the map so that the overlays are in view. */
    public abstract void zoomToSpan();

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
