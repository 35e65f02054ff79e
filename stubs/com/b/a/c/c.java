// Stand-in for the xUtils-like HTTP exception (com.b.a.c.c) that a failed download reports.
package com.b.a.c;

public class c extends Exception {

    public c(String message) {
        super(message);
    }

    public c(Throwable cause) {
        super(cause);
    }
}
