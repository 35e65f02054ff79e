// Stand-in for the analytics SDK's page-session agent (com.d.a.f): it records nothing.
package com.d.a;

import android.content.Context;

public final class f {

    /** Called from BaseActivity.onPause. */
    public static void a(Context context) {
    }

    /** Called from BaseActivity.onResume. */
    public static void b(Context context) {
    }
}
