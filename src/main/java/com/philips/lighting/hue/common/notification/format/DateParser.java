package com.philips.lighting.hue.common.notification.format;

import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class DateParser {

	private static final DateFormat DATE_TIME_FORMAT = DateFormats.DATE_TIME_FORMAT;

	public static Date parseDateTime(String data) {
		// A failed parse returns the current time, which callers cannot tell apart from a real
		// result.
		Date parsedDate = new Date();

		try {
			// remove dots that can be present in date data format to avoid the ParseException error
			parsedDate = DATE_TIME_FORMAT.parse(data.replace(".", ""));
		} catch (ParseException e) {
			ViewUtils.logParseFailure();
		}

		return parsedDate;
	}
}
