package com.altavia.chart2djava;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Calendar helpers. Time values on time scales are epoch milliseconds.
 */
public class ChartCalendar {

	private ChartCalendar() {
	}

	/**
	 * Returns the calendar's time as epoch milliseconds.
	 */
	public static long getCalendarMsecs(GregorianCalendar date) {
		return date.getTimeInMillis();
	}

	/**
	 * Sets the calendar's time from epoch milliseconds.
	 */
	public static void setCalendarMsecs(GregorianCalendar date, long msecs) {
		date.setTimeInMillis(msecs);
	}

	/**
	 * Returns a new calendar at the same time (and time zone) as the source.
	 */
	public static GregorianCalendar newCalendar(GregorianCalendar source) {
		// Keeps the source's time zone so field values read the same as in the source.
		GregorianCalendar result = new GregorianCalendar(source.getTimeZone());
		result.setTimeInMillis(source.getTimeInMillis());
		return result;
	}

	/**
	 * Returns a new calendar at the given epoch milliseconds.
	 */
	public static GregorianCalendar newCalendar(long msecs) {
		// Uses the default time zone and locale.
		GregorianCalendar result = new GregorianCalendar();
		result.setTimeInMillis(msecs);
		return result;
	}

	/**
	 * Returns the length, in milliseconds (the x units of a time scale), of count units of the
	 * Calendar field (Calendar.SECOND, MINUTE, HOUR, DAY_OF_MONTH, WEEK_OF_YEAR, MONTH, YEAR
	 * ...). Months count as 30 days and years as 365 days. For example (SECOND, 0.25) gives 250.
	 */
	public static double getCalendarWidthValue(int field, double count) {
		// Fixed lengths: a month is 2,592,000,000 ms and a year 31,536,000,000 ms, whatever the
		// real calendar length.
		double unit;
		switch (field) {
		case Calendar.MILLISECOND:
			unit = 1.0;
			break;
		case Calendar.SECOND:
			unit = 1000.0;
			break;
		case Calendar.MINUTE:
			unit = 60000.0;
			break;
		case Calendar.HOUR:
		// HOUR and HOUR_OF_DAY both mean one hour here.
		case Calendar.HOUR_OF_DAY:
			unit = 3600000.0;
			break;
		case Calendar.DAY_OF_MONTH:
		case Calendar.DAY_OF_YEAR:
		case Calendar.DAY_OF_WEEK:
		case Calendar.DAY_OF_WEEK_IN_MONTH:
			unit = 86400000.0;
			break;
		case Calendar.WEEK_OF_YEAR:
		case Calendar.WEEK_OF_MONTH:
			unit = 7.0 * 86400000.0;
			break;
		case Calendar.MONTH:
			unit = 30.0 * 86400000.0;
			break;
		case Calendar.YEAR:
			unit = 365.0 * 86400000.0;
			break;
		default:
			// Fields with no length, such as ERA or AM_PM, are rejected.
			throw new IllegalArgumentException("unsupported calendar field " + field);
		}
		return unit * count;
	}

	/**
	 * Formats the date and time as MM/dd/yyyy HH:mm:ss.
	 */
	public static String toString(GregorianCalendar date) {
		// A new format per call, since SimpleDateFormat instances are not safe to share between
		// threads.
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		// Prints the fields in the calendar's own time zone, not the default zone.
		format.setTimeZone(date.getTimeZone());
		return format.format(date.getTime());
	}
}
