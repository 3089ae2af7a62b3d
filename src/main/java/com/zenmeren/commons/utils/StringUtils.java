package com.zenmeren.commons.utils;

/**
 * Utilidades para cadenas de texto.
 */
public class StringUtils {

	/**
	 * True for null or a zero-length string. Blank text such as " " is not empty.
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/**
	 * True for null, "" and the text "null", which is what JSONObject.optString gives for a JSON
	 * null. The value is not trimmed.
	 */
	public static boolean isJSONEmpty(String value) {
		// Exact, case-sensitive match: "NULL" is not treated as empty.
		return isEmpty(value) || "null".equals(value);
	}

	/**
	 * Returns the value, or "" for null.
	 */
	public static String getStringNullSafe(String value) {
		return value == null ? "" : value;
	}
}
