/*
 * Strict-exception date parsing for two fixed patterns, one with seconds and one without. It
 * returns null for empty input and lets a ParseException reach the caller for malformed input.
 */
package com.obnovel.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class DateParser {

    private static int rawOffset = TimeZone.getDefault().getRawOffset();

    public static Date parseDateTime(String dateTimeStr)
            throws ParseException {
        return parseWithPattern(dateTimeStr, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Empty or null text gives null before the parser runs. Any other text is parsed in the
     * default time zone, and a mismatch throws.
     */
    private static Date parseWithPattern(String dateTimeStr, String pattern) throws ParseException {
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        if (TextUtils.isEmpty(dateTimeStr)) {
            return null;
        }
        date = sdf.parse(dateTimeStr);
        return date;
    }

    /**
     * Parses the minute-precision pattern; TimeFormatter uses this.
     */
    public static Date parseDateMinute(String dateTimeStr)
            throws ParseException {
        return parseWithPattern(dateTimeStr, "yyyy-MM-dd HH:mm");
    }
}
