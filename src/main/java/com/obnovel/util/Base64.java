package com.obnovel.util;

import java.nio.charset.Charset;

/**
 * Base64 of UTF-8 text, as the request envelope carries it. decode ignores line breaks and
 * returns null for text that is not Base64.
 */
public final class Base64 {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encode(String text) {
        return android.util.Base64.encodeToString(text.getBytes(UTF_8), android.util.Base64.NO_WRAP);
    }

    public static String decode(String text) {
        try {
            return new String(android.util.Base64.decode(text, android.util.Base64.DEFAULT), UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
