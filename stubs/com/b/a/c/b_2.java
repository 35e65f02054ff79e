// Stand-in for the xUtils-like database exception (com.b.a.c.b_2).
package com.b.a.c;

public class b_2 extends Exception {

    public b_2(String message) {
        super(message);
    }

    public b_2(Throwable cause) {
        super(cause);
    }
}
