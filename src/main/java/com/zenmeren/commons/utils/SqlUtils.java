package com.zenmeren.commons.utils;

import java.util.Arrays;
import java.util.List;

/**
 * Builds the comma separated literal lists used inside SQL IN (...) clauses. Strings are quoted
 * and their single quotes doubled; numbers are written as they are.
 */
public class SqlUtils {

	public static String convertListStringToEscapedString(List<String> list) {
		StringBuilder sb = new StringBuilder();
		for (String value : list) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(escapeString(value));
		}
		return sb.toString();
	}

	public static String convertArrayStringToEscapedString(String[] array) {
		return convertListStringToEscapedString(Arrays.asList(array));
	}

	public static String convertListLongToEscapedString(List<Long> list) {
		return joinNumbers(list);
	}

	public static String convertArrayLongToEscapedString(Long[] array) {
		return joinNumbers(Arrays.asList(array));
	}

	public static String convertListIntegerToEscapedString(List<Integer> list) {
		return joinNumbers(list);
	}

	public static String convertArrayIntegerToEscapedString(Integer[] array) {
		return joinNumbers(Arrays.asList(array));
	}

	/**
	 * 'text' with every ' doubled; null becomes NULL.
	 */
	private static String escapeString(String value) {
		if (value == null) {
			return "NULL";
		}
		return "'" + value.replace("'", "''") + "'";
	}

	private static String joinNumbers(List<? extends Number> list) {
		StringBuilder sb = new StringBuilder();
		for (Number value : list) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(value == null ? "NULL" : value.toString());
		}
		return sb.toString();
	}
}
