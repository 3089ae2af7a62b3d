package com.zenmeren.commons.utils;

import java.util.Date;

/**
 * Utilidades de fechas.
 */
public class DateUtils {

	/**
	 * Builds a date from epoch milliseconds.
	 */
	public static Date createDateFromTimestamp(long timestamp) {
		// Takes milliseconds, not seconds: 1000 is one second after the epoch.
		return new Date(timestamp);
	}
}
