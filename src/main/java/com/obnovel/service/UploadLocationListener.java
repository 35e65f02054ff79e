/*
 * Location callback for UploadUserLocationService. Both outcomes hand the LocationClient back to
 * the service to be released. A received fix also starts an UploadLocationTask thread and then
 * stops the service; a failure only releases the client.
 */
package com.obnovel.service;

import com.baidu.location.LocationClient;
import com.obnovel.location.LocationListener;
import com.obnovel.net.task.UploadLocationTask;

final class UploadLocationListener implements LocationListener {

    final UploadUserLocationService service;

    UploadLocationListener(UploadUserLocationService service) {
        this.service = service;
    }

    @Override
    public final void onLocationFailed(LocationClient locationClient) {
        service.releaseLocationClient(locationClient);
    }

    @Override
    public final void onLocationReceived(LocationClient locationClient, double latitude, double longitude) {

        service.releaseLocationClient(locationClient);

        // UploadLocationTask takes longitude before latitude, which is the reverse of this
        // callback's order.
        UploadLocationTask uploadLocationTask = new UploadLocationTask(service.getApplicationContext(), longitude,
                latitude);
        new Thread(uploadLocationTask).start();

        service.stopSelf();
    }
}
