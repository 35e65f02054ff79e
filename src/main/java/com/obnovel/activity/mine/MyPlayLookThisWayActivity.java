/*
 * Map screen for a walking route to a place given by the address intent extra. onCreate zooms the
 * Baidu map to its maximum level and starts a location client. It also creates a geocoder, a map
 * click listener and a route search, each reporting to a listener class in this package.
 * planWalkingRoute clears the map and starts a walking search between startPoint and endPoint, so
 * both must be set before it runs. onDestroy stops the location client and releases the map,
 * geocoder and route search.
 */
package com.obnovel.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.obnovel.BaseActivity;
import com.obnovel.R;

public class MyPlayLookThisWayActivity extends BaseActivity {

	Context context;
	private LinearLayout backLayout;
	MapView mapView;
	BaiduMap baiduMap;
	private LocationClient locationClient;
	boolean firstLocate = true;
	String address;
	LatLng startPoint;
	LatLng endPoint;
	GeoCoder geoCoder = null;
	OverlayManager overlayManager = null;
	String routeTitle;
	private RoutePlanSearch routePlanSearch = null;

	public final void planWalkingRoute() {
		// Clearing first removes any earlier overlays before the new route result arrives.
		baiduMap.clear();
		PlanNode startNode = PlanNode.withLocation(startPoint);
		PlanNode endNode = PlanNode.withLocation(endPoint);
		routePlanSearch.walkingSearch((new WalkingRoutePlanOption()).from(startNode).to(endNode));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_my_play_look_this_way);
		context = this;

		showLoadingWithTitle("路径规划", "正在规划线路请稍等......");

		address = getIntent().getStringExtra("address");
		backLayout = (LinearLayout) findViewById(R.id.help_back_layout);
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();

		MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(baiduMap.getMaxZoomLevel());
		baiduMap.setMapStatus(update);

		locationClient = new LocationClient(context);
		locationClient.registerLocationListener(new LookThisWayLocationListener(this));
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// Positions come in Baidu's bd09ll latitude-longitude system, the one used for the map's
		// LatLng points.
		option.setCoorType("bd09ll");
		// A scan span of 1000 ms makes the client report a position every second until onDestroy
		// stops it.
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		locationClient.start();

		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(new GeoCoderResultListener(this));
		baiduMap.setOnMapClickListener(new MapClickListener(this));

		routePlanSearch = RoutePlanSearch.newInstance();
		routePlanSearch.setOnGetRoutePlanResultListener(new RoutePlanResultListener(this));

		LookThisWayClickListener clickListener = new LookThisWayClickListener(this);
		backLayout.setOnClickListener(clickListener);
	}

	@Override
	protected void onDestroy() {
		// Location updates and the location layer stop before the map view is destroyed. mapView
		// is nulled after its own onDestroy, and the search objects are released last.
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		geoCoder.destroy();
		routePlanSearch.destroy();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// MapView needs the activity's pause and resume forwarded to it; here each is forwarded
		// before the superclass call.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

}
