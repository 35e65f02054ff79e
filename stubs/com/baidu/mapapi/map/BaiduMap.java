// Stand-in for the Baidu map controller (a renderer): it takes the calls and draws nothing.
package com.baidu.mapapi.map;

public class BaiduMap {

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
    }

    public void animateMapStatus(MapStatusUpdate update) {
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
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }
}
