package com.obnovel.util;

import java.security.MessageDigest;

public final class PasswordHasher {

    /**
     * MD5 of the UTF-8 text as 32 lower-case hex digits; the callers upper-case it.
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
