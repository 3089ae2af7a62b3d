package com.zenmeren.commons.utils;

/**
 * Base64 (RFC 2045 alphabet) encoder and decoder on plain arrays, for platforms without
 * android.util.Base64.
 */
public class MiGBase64 {

	private static final char[] CA = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
	/**
	 * Maps a byte value to its 6-bit value; -1 marks characters outside the alphabet.
	 */
	private static final int[] IA = new int[256];

	static {
		java.util.Arrays.fill(IA, -1);
		for (int i = 0; i < CA.length; i++) {
			IA[CA[i]] = i;
		}
		IA['='] = 0;
	}

	/**
	 * Encodes the bytes with '=' padding. With lineSep, a "\r\n" is put after every 76 output
	 * characters (not after the last line).
	 */
	public static String encodeToString(byte[] sArr, boolean lineSep) {
		int sLen = sArr != null ? sArr.length : 0;
		if (sLen == 0) {
			return "";
		}

		// 4 characters for each 3-byte group, plus 2 for each full 57-byte line (76 characters).
		// Example: 100 bytes gives 136 characters.
		StringBuilder sb = new StringBuilder(((sLen + 2) / 3) * 4 + (lineSep ? (sLen / 57) * 2 : 0));
		int lineChars = 0;
		for (int s = 0; s < sLen; s += 3) {
			int remaining = sLen - s;
			// Missing trailing bytes count as 0; their characters are replaced by '=' below.
			int i = (sArr[s] & 0xff) << 16
					| (remaining > 1 ? (sArr[s + 1] & 0xff) << 8 : 0)
					| (remaining > 2 ? (sArr[s + 2] & 0xff) : 0);

			// Checked before a group is written, so no "\r\n" follows the last line.
			if (lineSep && lineChars == 76) {
				sb.append("\r\n");
				lineChars = 0;
			}
			sb.append(CA[(i >>> 18) & 0x3f]);
			sb.append(CA[(i >>> 12) & 0x3f]);
			// One leftover byte ends as "xx==", two as "xxx=".
			sb.append(remaining > 1 ? CA[(i >>> 6) & 0x3f] : '=');
			sb.append(remaining > 2 ? CA[i & 0x3f] : '=');
			lineChars += 4;
		}
		return sb.toString();
	}

	/**
	 * Decodes Base64 bytes. Characters outside the alphabet (line breaks, spaces) are skipped and
	 * decoding stops at the first '='. Returns null when the remaining characters cannot form
	 * whole bytes (a single leftover character).
	 */
	public static byte[] decode(byte[] sArr) {
		int sLen = sArr != null ? sArr.length : 0;
		if (sLen == 0) {
			return new byte[0];
		}

		// Upper bound: skipped characters only shrink the output, and each full group of 4 gives 3
		// bytes.
		byte[] buffer = new byte[(sLen / 4) * 3 + 3];
		int d = 0;
		int bits = 0;
		int count = 0;
		for (int s = 0; s < sLen; s++) {
			// Masked so bytes above 127 index 128 to 255, which map to -1 and are skipped.
			int c = sArr[s] & 0xff;
			if (c == '=') {
				break;
			}
			int value = IA[c];
			if (value < 0) {
				continue;
			}
			bits = (bits << 6) | value;
			count++;
			if (count == 4) {
				buffer[d++] = (byte) (bits >> 16);
				buffer[d++] = (byte) (bits >> 8);
				buffer[d++] = (byte) bits;
				bits = 0;
				count = 0;
			}
		}

		// Returns null, not an empty array; callers must check.
		if (count == 1) {
			return null;
		} else if (count == 2) {
			// 2 characters hold 12 bits: one byte, and the low 4 bits are dropped. 3 characters
			// hold 18 bits: two bytes.
			buffer[d++] = (byte) (bits >> 4);
		} else if (count == 3) {
			buffer[d++] = (byte) (bits >> 10);
			buffer[d++] = (byte) (bits >> 2);
		}

		byte[] result = new byte[d];
		System.arraycopy(buffer, 0, result, 0, d);
		return result;
	}
}
