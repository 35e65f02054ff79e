package com.obnovel.fragment.baby;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.obnovel.util.LoadType;

/**
 * Loads the nearby list around a location fix. The client goes on sending a fix every second;
 * only the first one after isFirstLoad was set is used.
 */
final class NearLocationListener implements BDLocationListener {
    final FragmentNear fragment;
    
    NearLocationListener(FragmentNear fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null && fragment.isFirstLoad) {
            fragment.isFirstLoad = false;
            // Kept for the pull gestures, which ask around the same place.
            fragment.longitude = location.getLongitude();
            fragment.latitude = location.getLatitude();
            fragment.page = 0;
            fragment.loadNearbyList(LoadType.FIRST_GET, fragment.page, fragment.longitude, fragment.latitude);
        }
    }
    
    @Override
    public void onReceivePoi(BDLocation poiLocation) {
    }
}
