/*
 * Converts between Date and ISO 8601 text by hand: format prints UTC fields through a calendar,
 * while parse walks an offset through the text with two helpers, parseInt for fixed-width digit
 * groups and expect for single separators. Both helpers signal bad input with runtime exceptions,
 * which parse turns into one ParseException carrying the error index.
 */
package com.zenmeren.commons.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats and parses ISO 8601 dates, the back end of ISO8601DateFormat.
 */
public class ISO8601Utils {

	private static final TimeZone TIMEZONE_UTC = TimeZone.getTimeZone("UTC");

	/**
	 * Formats in UTC without milliseconds, e.g. "2015-03-01T10:20:30Z".
	 */
	public static String format(Date date) {
		// A new calendar per call, since Calendar instances are mutable.
		Calendar calendar = new GregorianCalendar(TIMEZONE_UTC, Locale.US);
		calendar.setTime(date);
		// Calendar.MONTH counts from 0, hence the + 1; years below 1000 are zero padded, e.g.
		// 0005.
		return String.format(Locale.US, "%04d-%02d-%02dT%02d:%02d:%02dZ",
				calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH),
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE),
				calendar.get(Calendar.SECOND));
	}

	/**
	 * Parses from pos: "yyyy-MM-dd" (midnight UTC), or a date followed by "THH:mm", optional
	 * ":ss" and ".fraction" (milliseconds, extra digits ignored) and a time zone "Z", "+hh:mm",
	 * "+hhmm" or "+hh" (a date-time without zone is read as UTC). On success pos is moved past the
	 * parsed text.
	 *
	 * @throws ParseException when the text does not follow these forms; pos's error index is set
	 */
	public static Date parse(String date, ParsePosition pos) throws ParseException {
		// Parsing starts at pos's index, so a date can be read from the middle of a longer text.
		int offset = pos.getIndex();
		try {
			// Arguments are evaluated left to right, so the begin index is the old offset and the
			// end index the advanced one: for "2015-03-01" the year spans 0 to 4 and offset
			// becomes 4.
			int year = parseInt(date, offset, offset += 4);
			offset = expect(date, offset, '-');
			int month = parseInt(date, offset, offset += 2);
			offset = expect(date, offset, '-');
			int day = parseInt(date, offset, offset += 2);

			int hour = 0;
			int minutes = 0;
			int seconds = 0;
			int milliseconds = 0;
			TimeZone timezone = TIMEZONE_UTC;

			// Without a T the result is midnight UTC, and any zone text after the date is left
			// unread.
			if (offset < date.length() && date.charAt(offset) == 'T') {
				offset++;
				hour = parseInt(date, offset, offset += 2);
				offset = expect(date, offset, ':');
				minutes = parseInt(date, offset, offset += 2);
				if (offset < date.length() && date.charAt(offset) == ':') {
					offset++;
					seconds = parseInt(date, offset, offset += 2);
					if (offset < date.length() && date.charAt(offset) == '.') {
						offset++;
						int start = offset;
						while (offset < date.length() && Character.isDigit(date.charAt(offset))) {
							offset++;
						}
						if (offset == start) {
							throw new IllegalArgumentException("Missing fraction digits");
						}
						// Only the first three digits count, padded on the right: ".5" gives 500
						// ms and ".123456" gives 123.
						String fraction = date.substring(start, Math.min(offset, start + 3));
						while (fraction.length() < 3) {
							fraction = fraction + "0";
						}
						milliseconds = Integer.parseInt(fraction);
					}
				}

				// A character other than Z, + or - is left in place, so "2015-03-01T10:20 x"
				// succeeds with pos at 16.
				if (offset < date.length()) {
					char zone = date.charAt(offset);
					if (zone == 'Z') {
						offset++;
					} else if (zone == '+' || zone == '-') {
						offset++;
						int zoneHours = parseInt(date, offset, offset += 2);
						int zoneMinutes = 0;
						if (offset < date.length() && date.charAt(offset) == ':') {
							offset++;
							zoneMinutes = parseInt(date, offset, offset += 2);
						} else if (offset + 2 <= date.length() && Character.isDigit(date.charAt(offset))) {
							zoneMinutes = parseInt(date, offset, offset += 2);
						}
						// E.g. "+05:30" gives (5 * 60 + 30) * 60 * 1000 = 19800000 ms, negated
						// below for '-'.
						int zoneOffset = (zoneHours * 60 + zoneMinutes) * 60 * 1000;
						timezone = new java.util.SimpleTimeZone(zone == '+' ? zoneOffset : -zoneOffset, "GMT" + zone);
					}
				}
			}

			Calendar calendar = new GregorianCalendar(timezone, Locale.US);
			// Non-lenient, so an out-of-range field such as month 13 or 30 February makes getTime
			// throw instead of rolling over; clear drops the current time the calendar was created
			// with.
			calendar.setLenient(false);
			calendar.clear();
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, month - 1);
			calendar.set(Calendar.DAY_OF_MONTH, day);
			calendar.set(Calendar.HOUR_OF_DAY, hour);
			calendar.set(Calendar.MINUTE, minutes);
			calendar.set(Calendar.SECOND, seconds);
			calendar.set(Calendar.MILLISECOND, milliseconds);

			Date result = calendar.getTime();
			// The index only moves once getTime has validated the fields.
			pos.setIndex(offset);
			return result;
		} catch (RuntimeException e) {
			// offset may already be past the end because parseInt's end argument advanced it
			// first: for "2015-0" offset reaches 7 and the index is capped at 6; a null date gives
			// 0.
			pos.setErrorIndex(Math.min(offset, date == null ? 0 : date.length()));
			ParseException pe = new ParseException("Failed to parse date [" + date + "]: " + e.getMessage(), pos.getErrorIndex());
			pe.initCause(e);
			throw pe;
		}
	}

	private static int expect(String value, int offset, char expected) {
		if (offset >= value.length() || value.charAt(offset) != expected) {
			throw new IllegalArgumentException("Expected '" + expected + "' at " + offset);
		}
		return offset + 1;
	}

	private static int parseInt(String value, int beginIndex, int endIndex) {
		// Reading past the end throws an IndexOutOfBoundsException, which parse catches like the
		// other runtime errors.
		if (endIndex > value.length()) {
			throw new IndexOutOfBoundsException("Unexpected end of text");
		}
		int result = 0;
		for (int i = beginIndex; i < endIndex; i++) {
			// Character.digit also accepts non-ASCII decimal digits; signs and spaces are
			// rejected.
			int digit = Character.digit(value.charAt(i), 10);
			if (digit < 0) {
				throw new NumberFormatException("Invalid number: " + value.substring(beginIndex, endIndex));
			}
			result = result * 10 + digit;
		}
		return result;
	}
}
