// Stand-in for the Baidu location SDK's client (a device): fixes come from the setting obnovel.location, "lat,lng[,place]", default "39.9042,116.4074,北京市东城区"; any other value gives failed fixes.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class LocationClient {

    public static final String SETTING = "obnovel.location";
    public static final String DEFAULT_SETTING = "39.9042,116.4074,北京市东城区";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ArrayList<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        public void run() {
            if (!started) return;
            BDLocation fix = currentFix();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(fix);
            }
            if (started && option.scanSpan >= 1000) main.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) {
    }

    /** The place text of the setting, or "" when it names none. */
    public static String settingPlace() {
        String[] parts = System.getProperty(SETTING, DEFAULT_SETTING).split(",", 3);
        return parts.length > 2 ? parts[2].trim() : "";
    }

    /** The fix the setting gives now. */
    public static BDLocation currentFix() {
        String[] parts = System.getProperty(SETTING, DEFAULT_SETTING).split(",", 3);
        try {
            return new BDLocation(BDLocation.LOCATED, Double.parseDouble(parts[0].trim()),
                    Double.parseDouble(parts[1].trim()), 30f);
        } catch (RuntimeException e) {
            return new BDLocation(BDLocation.NOT_LOCATED, 0, 0, 0f);
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** The first fix is posted to the main thread at once, the next ones every scan span until stop. */
    public void start() {
        if (started) return;
        started = true;
        main.post(deliver);
    }

    public void stop() {
        started = false;
        main.removeCallbacks(deliver);
    }
}
