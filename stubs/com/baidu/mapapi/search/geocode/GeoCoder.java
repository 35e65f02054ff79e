// Stand-in for the Baidu geocoder (map servers): answers are built from the request, near the fix of the obnovel.location setting, and posted to the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;

import java.util.Locale;

public class GeoCoder {

    /** Half the width, in degrees, of the square around the set fix where addresses are placed. */
    private static final double SPREAD = 0.02;

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** An address is placed at a point that its text (with the city) always gives; an empty one is not found. */
    public boolean geocode(GeoCodeOption option) {
        final GeoCodeResult result;
        if (TextUtils.isEmpty(option.address)) {
            result = new GeoCodeResult(ERRORNO.RESULT_NOT_FOUND, null);
        } else {
            BDLocation base = LocationClient.currentFix();
            int hash = (option.city + "|" + option.address).hashCode();
            double dLat = ((hash & 0xffff) / 65535.0 * 2 - 1) * SPREAD;
            double dLng = (((hash >>> 16) & 0xffff) / 65535.0 * 2 - 1) * SPREAD;
            result = new GeoCodeResult(ERRORNO.NO_ERROR, new LatLng(base.getLatitude() + dLat, base.getLongitude() + dLng));
        }
        main.post(new Runnable() {
            public void run() {
                if (listener != null) listener.onGetGeoCodeResult(result);
            }
        });
        return true;
    }

    /** The address is the setting's place followed by the point's coordinates. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        LatLng point = option.location;
        final ReverseGeoCodeResult result = point == null
                ? new ReverseGeoCodeResult(ERRORNO.RESULT_NOT_FOUND, null, null)
                : new ReverseGeoCodeResult(ERRORNO.NO_ERROR, point, (LocationClient.settingPlace() + " "
                        + String.format(Locale.US, "%.5f,%.5f", point.latitude, point.longitude)).trim());
        main.post(new Runnable() {
            public void run() {
                if (listener != null) listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    /** Answers not yet delivered are dropped. */
    public void destroy() {
        listener = null;
    }
}
