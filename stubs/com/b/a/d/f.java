// Stand-in for the xUtils-like response info (com.b.a.d.f) a finished download hands its callback.
package com.b.a.d;

import java.io.File;

public final class f {

    /** The downloaded file. */
    public final File result;

    public f(File result) {
        this.result = result;
    }
}
