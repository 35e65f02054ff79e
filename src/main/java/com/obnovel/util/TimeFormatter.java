/*
 * Renders a timestamp string as a localized relative age. Under a minute it is "one minute ago",
 * under an hour it is minutes, and later on the same calendar day it is hours. Otherwise the time
 * method returns the input unchanged and the date method returns month and day. Both parse through
 * DateParser, compare against the current clock and take labels from string resources.
 */
package com.obnovel.util;

import android.content.Context;

import com.obnovel.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeFormatter {

    /**
     * Input uses the minute pattern "yyyy-MM-dd HH:mm". A future time gives a negative age below
     * 60, so it reads as one minute ago.
     */
    public static String formatRelativeTime(
            String date, Context context) {
        SimpleDateFormat y_f = new SimpleDateFormat("yyyy");
        SimpleDateFormat M_f = new SimpleDateFormat("MM");
        SimpleDateFormat d_f = new SimpleDateFormat("dd");
        Date date_f = null;
        try {
            date_f = DateParser.parseDateMinute(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A null, empty or unparseable date is returned unchanged.
        if (date_f == null) {
            return date;
        }
        // Elapsed whole seconds between now and the parsed time.
        long between = (System.currentTimeMillis() - date_f.getTime()) / 1000;
        if (between < 60) {
            date = context.getResources().getString(R.string.one_minute_ago);
        } else if (between < 60 * 60) {
            date = between / 60 + context.getResources().getString(R.string.some_minutes_ago);
        } else {
            String y_now = y_f.format(new Date());
            String M_now = M_f.format(new Date());
            String d_now = d_f.format(new Date());
            String y_date = y_f.format(date_f);
            String M_date = M_f.format(date_f);
            String d_date = d_f.format(date_f);

            // Same day means the year, month and day strings all match today's in the default time
            // zone. Older times fall through and keep the original string.
            if (y_now.equals(y_date) && M_now.equals(M_date) && d_now.equals(d_date)) {
                // between / 3600 is integer division before ceil, so 5399 seconds gives 1.
                date = (int) Math.ceil(between / (60 * 60))
                        + context.getResources().getString(R.string.some_hours_ago);
            }
        }
        return date;
    }

    /**
     * Same as formatRelativeTime but parses the seconds pattern. On a different day it returns
     * month and day in Chinese, without the year.
     */
    public static String formatRelativeDate(
            String date, Context context) {
        SimpleDateFormat y_f = new SimpleDateFormat("yyyy");
        SimpleDateFormat M_f = new SimpleDateFormat("MM");
        SimpleDateFormat d_f = new SimpleDateFormat("dd");
        Date date_f = null;
        try {
            date_f = DateParser.parseDateTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A null, empty or unparseable date is returned unchanged.
        if (date_f == null) {
            return date;
        }
        long between = (System.currentTimeMillis() - date_f.getTime()) / 1000;
        String time = null;
        if (between < 60) {
            time = context.getResources().getString(R.string.one_minute_ago);
        } else if (between < 60 * 60) {
            time = between / 60 + context.getResources().getString(R.string.some_minutes_ago);
        } else {
            String y_now = y_f.format(new Date());
            String M_now = M_f.format(new Date());
            String d_now = d_f.format(new Date());
            String y_date = y_f.format(date_f);
            String M_date = M_f.format(date_f);
            String d_date = d_f.format(date_f);

            if (y_now.equals(y_date) && M_now.equals(M_date) && d_now.equals(d_date)) {
                time = (int) Math.ceil(between / (60 * 60))
                        + context.getResources().getString(R.string.some_hours_ago);
            } else {
                // getMonth() is zero-based; getDate() is the day of the month
                time = (date_f.getMonth() + 1) + "月" + date_f.getDate() + "日";
            }
        }
        return time;
    }

}
