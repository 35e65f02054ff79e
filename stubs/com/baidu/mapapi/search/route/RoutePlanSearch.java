// Stand-in for the Baidu route search (map servers): a walking route is the one line from the asked start to the asked end, posted to the main thread.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult.ERRORNO;

import java.util.Collections;

public class RoutePlanSearch {

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /** A request without both ends is not found. */
    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult result;
        if (option.from == null || option.from.location == null || option.to == null || option.to.location == null) {
            result = new WalkingRouteResult(ERRORNO.RESULT_NOT_FOUND, null);
        } else {
            result = new WalkingRouteResult(ERRORNO.NO_ERROR,
                    Collections.singletonList(new WalkingRouteLine(option.from.location, option.to.location)));
        }
        main.post(new Runnable() {
            public void run() {
                if (listener != null) listener.onGetWalkingRouteResult(result);
            }
        });
        return true;
    }

    /** Answers not yet delivered are dropped. */
    public void destroy() {
        listener = null;
    }
}
