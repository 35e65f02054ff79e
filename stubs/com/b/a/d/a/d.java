// Stand-in for the xUtils-like request callback (com.b.a.d.a.d) of a download, called on the main thread.
package com.b.a.d.a;

import com.b.a.c.c;
import com.b.a.d.f;

public abstract class d {

    /** The user tag, set with a(Object). */
    protected Object b;

    public void a(Object userTag) {
        b = userTag;
    }

    /** Started. */
    public void a() {
    }

    /** Progress; total is -1 when the server does not tell the length. */
    public void a(long total, long current, boolean isUploading) {
    }

    /** Failed. */
    public abstract void a(c error, String message);

    /** Finished. */
    public abstract void a(f responseInfo);

    /** Cancelled. */
    public void b() {
    }
}
