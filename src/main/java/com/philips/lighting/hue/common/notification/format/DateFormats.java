/*
 * Shared notification date patterns; formatDateTime renders day, short month name, year and
 * 24-hour time, or an empty string for null.
 */
package com.philips.lighting.hue.common.notification.format;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormats {

	public static final DateFormat SHORT_TIME_FORMAT = new SimpleDateFormat("HH:mm");
	public static final DateFormat DATE_TIME_FORMAT = new SimpleDateFormat("dd-MMM-yyyy HH:mm");

	public static String formatDateTime(final Date date) {
		return date == null ? "" : DATE_TIME_FORMAT.format(date);
	}
}
