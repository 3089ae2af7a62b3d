package com.zenmeren.commons.utils;

/**
 * Text helpers for searches and slugs that work without java.text.Normalizer (missing before
 * Android 2.3), using a fixed table of accented Latin letters.
 */
public class SlugFroyo {

	/**
	 * Parallel tables: each letter maps to the one at the same index in PLAIN, so both must keep
	 * the same length (59) and order.
	 */
	private static final String ACCENTED =
			"ÀÁÂÃÄÅàáâãäåÈÉÊËèéêëÌÍÎÏìíîïÒÓÔÕÖØòóôõöøÙÚÛÜùúûüÝýÿÑñÇç";
	private static final String PLAIN =
			"AAAAAAaaaaaaEEEEeeeeIIIIiiiiOOOOOOooooooUUUUuuuuYyyNnCc";

	/**
	 * Replaces each accented letter by its plain letter, keeping case: "Canción Àgil" gives
	 * "Cancion Agil". Other characters are kept as they are; null gives null.
	 */
	public static String unaccentify(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Letters not in the table, such as ß, are kept as they are.
			int index = ACCENTED.indexOf(c);
			sb.append(index >= 0 ? PLAIN.charAt(index) : c);
		}
		return sb.toString();
	}
}
