/*
 * Static helpers for small UI tasks. They read the installed app's version name, show or hide the
 * soft keyboard for a view, and filter rapid repeated clicks. The click filter keeps one static
 * timestamp that every caller shares.
 */
package com.obnovel.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class AppUtils {

    /**
     * Time in milliseconds of the last click that isFastClick accepted; it starts at 0, so the
     * first call is always accepted.
     */
    private static long lastClickTime;

    /**
     * Looks up this package's own PackageInfo and returns its versionName; if the lookup throws,
     * the empty string is returned instead.
     */
    public static String getVersionName(Context context) {
        String version = "";
        try {
            String pkName = context.getPackageName();
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(pkName, 0);
            int versionCode = pkgInfo.versionCode;
            version = pkgInfo.versionName;
        } catch (Exception e) {
        }
        return version;
    }

    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * A click counts as fast when it comes 1 to 499 ms after the last accepted one, and fast
     * clicks leave the stamp alone. Clicks at 0, 300 and 600 ms give false, true and false.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }
}
