package com.obnovel.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class AgeFormatter {

	/**
	 * Turns a "yyyy-MM-dd" birthday into the baby's age today: "2岁3个月", "2岁", "5个月" or, under
	 * one month, "12天". Returns "" for an empty, unparseable or future birthday.
	 */
	public static String formatAge(String birthday) {
		Date date;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd").parse(birthday);
		} catch (ParseException e) {
			return "";
		}
		Calendar born = Calendar.getInstance();
		born.setTime(date);
		Calendar today = Calendar.getInstance();
		if (born.after(today)) {
			return "";
		}
		int months = (today.get(Calendar.YEAR) - born.get(Calendar.YEAR)) * 12
				+ today.get(Calendar.MONTH) - born.get(Calendar.MONTH);
		// A month counts only once its day has been reached: born on the 20th, on the 19th of a
		// later month one month fewer has passed.
		if (today.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)) {
			months--;
		}
		if (months < 1) {
			long days = (today.getTimeInMillis() - born.getTimeInMillis()) / (24L * 60 * 60 * 1000);
			return days + "天";
		}
		if (months < 12) {
			return months + "个月";
		}
		return (months / 12) + "岁" + (months % 12 == 0 ? "" : (months % 12) + "个月");
	}
}
