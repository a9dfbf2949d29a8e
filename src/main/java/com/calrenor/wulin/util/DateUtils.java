/*
 * Formats and parses dates with SimpleDateFormat in the default locale and time zone, and derives
 * times relative to now with Calendar. A new formatter is built on every call, so no formatter is
 * shared between threads. Parse failures do not throw: the pattern version returns null and the
 * single-argument version returns 0.
 */
package com.calrenor.wulin.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	public static final String FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";

	public static final String FORMAT_LINE_YMDHM = "yyyy-MM-dd HH:mm";

	public static final String FORMAT_BIAS_YMDEHM = "yyyy/MM/dd EE HH:mm";

	public static String getCurrentTime() {
		return format(getSysDate(), FORMAT_LINE_YMDHM);
	}

	public static String getNextMinuteFormatTime() {
		Date time = getNextMinuteTime();
		return format(time, FORMAT_LINE_YMDHM);
	}
	public static String getNextFiveYearsFormatTime() {
		Date time = getNextFiveYearsTime();
		return format(time, FORMAT_LINE_YMDHM);
	}

	public static Date getNextFiveYearsTime() {
		return addDate(Calendar.YEAR, 5);
	}
	
	public static Date getNextMinuteTime() {
		return addDate(Calendar.MINUTE, 1);
	}

	/**
	 * Adds value units of the given Calendar field to the current time; Calendar carries into
	 * larger fields, so adding 1 minute at minute 59 moves to the next hour.
	 */
	private static Date addDate(int field, int value) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(field, value);
		return calendar.getTime();
	}


	/**
	 * A null date gives "" instead of an exception; the long overload has no such case, and 0
	 * there is formatted as the epoch.
	 */
	public static String format(Date date, String format) {
		if (date == null) {
			return "";
		}

		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		return dateFormat.format(date);
	}

	public static String format(long date, String format) {
		Date d = new Date(date);
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		return dateFormat.format(d);
	}

	public static Date getSysDate() {
		Calendar calendar = Calendar.getInstance();
		return calendar.getTime();
	}

	public static Date parse(String strDate, String pattern) {
		if (StringUtils.isBlank(strDate)) {
			return null;
		}
		Date date = null;
		try {
			SimpleDateFormat df = new SimpleDateFormat(pattern);
			date = df.parse(strDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Returns epoch milliseconds for text in FORMAT_LINE_YMDHM, and 0 for blank or unparsable
	 * text, so callers cannot tell those cases from the epoch itself.
	 */
	public static long parse(String time) {
		if (StringUtils.isBlank(time)) {
			return 0;
		}
		Date date = parse(time, FORMAT_LINE_YMDHM);
		// 解析失败时与空值一样返回0
		if (date == null) {
			return 0;
		}
		return date.getTime();
	}

	public static long getTimeBeforeThreeMonth() {
		Calendar calendar = Calendar.getInstance();
		// Subtracting months keeps the day of month, clamped to the last day when the earlier
		// month is shorter.
		calendar.add(Calendar.MONTH, -3);
		return calendar.getTimeInMillis();
	}

	public static int getDayOfWeek() {
		Calendar calendar = Calendar.getInstance();
		// Calendar numbers the days from 1 for Sunday to 7 for Saturday.
		return calendar.get(Calendar.DAY_OF_WEEK);
	}
}
