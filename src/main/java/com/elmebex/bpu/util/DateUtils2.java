package com.elmebex.bpu.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Month-year helpers using the "MM-yyyy" pattern in the default locale and time zone.
 */
public final class DateUtils2 {
	
	public static String formatMonthYear(Date date) {
		// A new formatter is built per call because SimpleDateFormat is not thread-safe.
		SimpleDateFormat formatter = new SimpleDateFormat("MM-yyyy");
		return formatter.format(date);
	}
	
	public static Date parseMonthYear(String str) {
		final String DEFAULT_MONTH = "09";
		final String DEFAULT_YEAR = "1960";
		
		final SimpleDateFormat formatter = new SimpleDateFormat("MM-yyyy");

		try {
			// Try to parse the date with the parameter
			return formatter.parse(str);
		} catch(ParseException e) {
			// Fall through to the default date
		}

		// Input that fails to parse yields the fixed default month-year instead; null comes back
		// only if that also fails.
		try {
			// Fallback to default month and year
			return formatter.parse(DEFAULT_MONTH + "-" + DEFAULT_YEAR);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
}
