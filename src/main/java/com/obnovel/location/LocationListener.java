package com.obnovel.location;

import com.baidu.location.LocationClient;

/**
 * The outcome of one location request, with the client that made it so the receiver can
 * release it.
 */
public interface LocationListener {

    void onLocationFailed(LocationClient locationClient);

    void onLocationReceived(LocationClient locationClient, double latitude, double longitude);
}
