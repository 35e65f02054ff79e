/*
 * Handles location fixes for the add-show screen and processes at most one fix each time
 * firstLocate is armed.
 */
package com.obnovel.activity.baby;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.obnovel.R;

public final class AddBabyShowLocationListener implements BDLocationListener {

	final AddBabyShowActivity activity;

	public AddBabyShowLocationListener(AddBabyShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			// 只处理一次定位结果
			if (activity.firstLocate) {
				// The flag is cleared before the type check, so later fixes are ignored until the
				// toolbar's place tap sets firstLocate to true again.
				activity.firstLocate = false;
				// Type 161 starts a reverse geocode, whose result AddBabyShowGeoCodeListener
				// writes to placeText; any other type sets retryCount to 2 and shows the failure
				// text.
				if (location.getLocType() == 161) {
					// 定位成功，反查地址
					LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
					activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
				}
				else {
					// 显示位置请求失败
					activity.retryCount = 2;
					activity.placeText.setText(activity.context.getResources().getString(R.string.data_published_show_place_failure));
				}
			}
		}
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}

}
