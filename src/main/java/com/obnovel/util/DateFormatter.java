/*
 * Converts date strings and Date objects between fixed text patterns and builds a short
 * relative-age label for one time measured against another. Parsing always uses the default time
 * zone and locale, and a failed parse gives null or an empty string instead of an exception.
 */
package com.obnovel.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormatter {

	private static long baseTime = 0;

	/**
	 * The input must match "yyyy-MM-dd HH:mm:ss". A null or unparseable input gives null, and a
	 * valid one is re-rendered in the requested pattern.
	 */
	public static String reformatDate(String originDate, String format) {
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		Date date = originDate == null ? null : parseDateTime(originDate);
		if (date == null)
			return null;
		return formatter.format(date);
	}

	public static String formatDate(Date date, String format) {
		// A null pattern falls back to the full seconds pattern.
		if (format == null)
			format = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat formatter = new SimpleDateFormat(format);

		return formatter.format(date);
	}

	/**
	 * A ParseException is swallowed, so callers see null for text that doesn't match.
	 */
	public static Date parseDateTime(String dateTimeStr) {
		SimpleDateFormat formatter = null;
		Date date = null;
		formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			date = formatter.parse(dateTimeStr);
		} catch (ParseException e) {

		}

		return date;
	}

	/**
	 * Re-renders a minute-precision string with seconds, which always come out as ":00". On a
	 * parse failure the trace is printed and null is returned.
	 */
	public static String formatMinuteToSecond(String minuteDate) {
		String secondDate = null;
		SimpleDateFormat minuteFormat = null;
		SimpleDateFormat secondFormat = null;
		minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date;
		try {
			date = minuteFormat.parse(minuteDate);
			secondFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			secondDate = secondFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return secondDate;
	}

	/**
	 * Both arguments use the seconds pattern. A null argument gives "", and so does a time later
	 * than the base time by the else branch it takes.
	 */
	public static String getRelativeTime(String time, String baseTime) {
		String return_time = "";
		if (time != null && baseTime != null) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date date = dateFormat.parse(time);
				Date baseDate = dateFormat.parse(baseTime);
				long diff = baseDate.getTime() - date.getTime();
				// A time after the base time is shown as an absolute minute-precision date rather
				// than a negative age.
				if (diff < 0) {
					return_time = reformatDate(time, "yyyy-MM-dd HH:mm");
				} else {
					long days = diff / (1000 * 60 * 60 * 24);
					// hours is the total hour count, not the remainder after whole days; any diff
					// of a day or more is caught by the days check first. For 90 minutes: hours 1,
					// minutes 30, seconds 0, giving "1 小时前".
					long hours = (diff / (1000 * 60 * 60));
					long minutes = (diff / (1000 * 60)) - hours * 60;
					long seconds = (diff / 1000) - hours * 60 * 60 - minutes * 60;
					if (days > 0) {
						return_time = reformatDate(time, "yyyy-MM-dd HH:mm");
					} else if (hours > 0) {
						return_time = hours + " 小时前";
					} else if (minutes > 0) {
						return_time = minutes + " 分钟前";
					} else if (seconds > 0) {
						// A diff under one second, including zero, matches no branch and leaves
						// the empty string.
						return_time = seconds + " 秒前";
					}

				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			return_time = "";
		}
		return return_time;
	}

}
