// Stand-in for the xUtils-like log helper (com.b.a.f.d): writes to the Android log.
package com.b.a.f;

import android.util.Log;

public final class d {

    public static void a(String message, Throwable t) {
        Log.e("com.b.a", message, t);
    }
}
