package com.obnovel.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obnovel.location.LocationListener;

/**
 * Started after login or registration: takes one location fix and hands it to
 * UploadLocationListener, which uploads it and stops the service.
 */
public class UploadUserLocationService extends Service implements BDLocationListener {

    private LocationClient locationClient;

    private LocationListener listener;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        listener = new UploadLocationListener(this);
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Location type 161 is a fix; any other type, or no location, counts as a failure.
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null && location.getLocType() == 161) {
            listener.onLocationReceived(locationClient, location.getLatitude(), location.getLongitude());
        } else {
            listener.onLocationFailed(locationClient);
        }
    }

    @Override
    public void onReceivePoi(BDLocation poiLocation) {
    }

    void releaseLocationClient(LocationClient client) {
        client.unRegisterLocationListener(this);
        client.stop();
    }

    @Override
    public void onDestroy() {
        releaseLocationClient(locationClient);
        super.onDestroy();
    }
}
