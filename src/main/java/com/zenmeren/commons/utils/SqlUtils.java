package com.zenmeren.commons.utils;

import java.util.Arrays;
import java.util.List;

/**
 * Builds the comma separated literal lists used inside SQL IN (...) clauses. Strings are quoted
 * and their single quotes doubled; numbers are written as they are.
 */
public class SqlUtils {

	public static String convertListStringToEscapedString(List<String> list) {
		return join(list);
	}

	public static String convertArrayStringToEscapedString(String[] array) {
		// A null array throws NullPointerException; null elements become NULL.
		return join(Arrays.asList(array));
	}

	public static String convertListLongToEscapedString(List<Long> list) {
		return join(list);
	}

	public static String convertArrayLongToEscapedString(Long[] array) {
		return join(Arrays.asList(array));
	}

	public static String convertListIntegerToEscapedString(List<Integer> list) {
		return join(list);
	}

	public static String convertArrayIntegerToEscapedString(Integer[] array) {
		return join(Arrays.asList(array));
	}

	/**
	 * Strings as 'text' with every ' doubled, numbers as they are; null becomes NULL.
	 */
	private static String join(List<?> list) {
		StringBuilder sb = new StringBuilder();
		// An empty list gives an empty string.
		for (Object value : list) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			if (value == null) {
				sb.append("NULL");
			} else if (value instanceof String) {
				// Example: O'Brien becomes 'O''Brien'.
				sb.append("'").append(((String) value).replace("'", "''")).append("'");
			} else {
				// Numbers and other objects are written with toString, e.g. 12L as 12.
				sb.append(value);
			}
		}
		return sb.toString();
	}
}
