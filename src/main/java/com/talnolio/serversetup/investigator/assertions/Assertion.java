/*
 * Provides static checks that throw NullPointerException when an argument, or any element of an
 * argument array, is null.
 */
package com.talnolio.serversetup.investigator.assertions;

public final class Assertion {

    private Assertion() {
    }


    public static void notNull(final Object object) {
        if (object == null) {
            throw new NullPointerException("Object is null");
        }
    }


    /**
     * An empty array passes; otherwise the check stops at the first null element.
     */
    public static void notNulls(final Object... who) {
        if (who == null) {
            throw new NullPointerException("Array is null");
        }

        for (final Object object : who) {
            if (object == null) {
                throw new NullPointerException("Object is null");
            }
        }
    }
}
