/*
 * Lets the user pick an address on a Baidu map. When an address extra is given it is shown and
 * geocoded; otherwise a LocationClient polls the device position every 1000 ms with GPS on and
 * bd09ll coordinates. Geocode results, map taps, location updates and button clicks go to separate
 * listener classes that share this activity's fields, such as followLocation, targetLatLng and
 * addrStr. The MapView is forwarded the pause, resume and destroy lifecycle calls.
 */
package com.obnovel.activity.baby;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.obnovel.BaseActivity;
import com.obnovel.R;

/**
 * 地址选择
 *
 */
public class SelectAddressActivity extends BaseActivity {
	
	/**
	 * Equals InvitedToPlayActivity's RESULT_CODE_ADDRESS of 200, which is the only code it accepts
	 * for an address.
	 */
	private final int RESULT_CODE = 200;
	MapView mapView;
	BaiduMap baiduMap;
	EditText addressEdit;
	private Button confirmButton;
	private ImageView confirmView;
	private LinearLayout backLayout;
	private LocationClient locationClient;
	GeoCoder geoCoder = null;
	String addrStr; // 地址信息
	String initialAddress;
	/**
	 * Starts true; stopFollowingLocation clears it.
	 */
	boolean followLocation = true;
	boolean pendingGeocode = false;
	LatLng currentLatLng;
	LatLng targetLatLng;
	Context context;
	/**
	 * Set only when the LocationClient is created, so onDestroy stops the client only then.
	 */
	private boolean needLocate = false;
	
	static void stopFollowingLocation(SelectAddressActivity activity) {
		activity.followLocation = false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_address_activity);
		context = this;
		showLoadingWithTitle(null, getString(R.string.common_toast_net_prompt_down));
		initialAddress = getIntent().getStringExtra("address");
		backLayout = (LinearLayout) findViewById(R.id.layoutLeftButton);
		addressEdit = (EditText) findViewById(R.id.address_select);
		confirmButton = (Button) findViewById(R.id.select_address_search_button);
		confirmView = (ImageView) findViewById(R.id.select_address_confirm_button);
		mapView = (MapView) findViewById(R.id.address_select_map);
		baiduMap = mapView.getMap();
		// The map starts at its maximum zoom level.
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(baiduMap.getMaxZoomLevel());
		baiduMap.setMapStatus(mapStatusUpdate);
		
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(new SelectAddressGeoCodeListener(this));
		baiduMap.setOnMapClickListener(new SelectAddressMapClickListener(this));
		if (!TextUtils.isEmpty(initialAddress)) {
			addressEdit.setText(initialAddress);
			// Geocodes the passed address with an empty city name.
			geoCoder.geocode(new GeoCodeOption().city("").address(initialAddress));
		} else {
			needLocate = true;
			locationClient = new LocationClient(context);
			locationClient.registerLocationListener(new SelectAddressLocationListener(this));
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);// 是否打开GPS
			option.setCoorType("bd09ll");// 设置返回值的坐标类型。
			option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
			locationClient.setLocOption(option);
			locationClient.start();
		}
		SelectAddressClickListener clickListener = new SelectAddressClickListener(this);
		backLayout.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		confirmView.setOnClickListener(clickListener);
	}
	
	@Override
	protected void onDestroy() {
		// locationClient exists only when needLocate is set, so the flag guards the stop call.
		if (needLocate)
			locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		geoCoder.destroy();
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		// The MapView must get the activity's pause and resume calls to pause and resume itself.
		mapView.onPause();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}
	
}
