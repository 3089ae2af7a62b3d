package com.zenmeren.commons.utils;

public class XMLUtils {

    public static String protectSpecialCharacters(String sText) {
        if (sText == null) return null;
        boolean bSpecialCharacter = false;
        StringBuffer buffer = new StringBuffer();

        for (int i = 0, n = sText.length(); i < n; i++) {
            boolean appendNormal = true;
            char c = sText.charAt(i);

            // Create Unicode number for these special characters, and append that number

            if (c == '<' || c == '&' || c == '>') {
                appendNormal = false;
                bSpecialCharacter = true;
            }
            // Every char outside 32..126 is turned into a numeric reference, so non-ASCII text and
            // control chars such as tab and newline are escaped too; a surrogate pair gives one
            // reference to its code point.
            if (c > 126) {
                appendNormal = false;
                bSpecialCharacter = true;
            }
            if (c < 32) {
                appendNormal = false;
                bSpecialCharacter = true;
            }


            if (appendNormal) {
                buffer.append(c);
            } else if (Character.isHighSurrogate(c) && i + 1 < n && Character.isLowSurrogate(sText.charAt(i + 1))) {
                buffer.append("&#" + sText.codePointAt(i) + ";");
                i++;
            } else {
                buffer.append("&#" + (int) c + ";");
            }
        }
        // Returns the input object itself when nothing needed escaping.
        return bSpecialCharacter ? buffer.toString() : sText;
    }
}
