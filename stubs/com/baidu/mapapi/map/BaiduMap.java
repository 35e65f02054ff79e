// Stand-in for the Baidu map controller (a renderer): it keeps the centre and zoom, draws nothing, and turns taps into points.
package com.baidu.mapapi.map;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

    private OnMapClickListener clickListener;
    private LatLng centre;
    private float zoom = 12f;

    BaiduMap() {
    }

    public interface OnMapClickListener {
        void onMapClick(com.baidu.mapapi.model.LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public float getMaxZoomLevel() {
        return 19f;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) centre = update.target;
        if (!Float.isNaN(update.zoom)) zoom = update.zoom;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    /** A tap dx, dy pixels from the centre (256 pixels a tile at this zoom) is the point there; the fix is the centre until one is set. */
    void tap(float dx, float dy) {
        if (clickListener == null) return;
        LatLng at = centre != null ? centre : new LatLng(LocationClient.currentFix().getLatitude(), LocationClient.currentFix().getLongitude());
        double degrees = 360 / (256 * Math.pow(2, zoom));
        clickListener.onMapClick(new LatLng(at.latitude - dy * degrees, at.longitude + dx * degrees));
    }

    public void clear() {
    }

    public void addOverlay(MarkerOptions options) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }
}
