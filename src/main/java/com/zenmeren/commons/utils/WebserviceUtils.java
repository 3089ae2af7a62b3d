/*
 * Converts between Java values and the text forms a web service exchanges: dates as yyyy-MM-dd,
 * date-times with or without milliseconds in GMT with a Z suffix, and numbers with a dot decimal
 * separator and no grouping. Every parser and formatter passes null through as null. All methods
 * share the static format instances set up once in the static block.
 */
package com.zenmeren.commons.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class WebserviceUtils {

    private static SimpleDateFormat wsDateTimeFormatWithMilis = new SimpleDateFormat("yyyy'-'MM'-'dd'T'HH:mm:ss.SSSz");
    private static SimpleDateFormat wsDateTimeFormat = new SimpleDateFormat("yyyy'-'MM'-'dd'T'HH:mm:ssz");
    /**
     * No time zone is set here, so plain dates are parsed and formatted in the device's default
     * zone.
     */
    private static SimpleDateFormat wsDateFormat = new SimpleDateFormat("yyyy'-'MM'-'dd");
    private static DecimalFormat wsDecimalFormat;

    static {
        wsDecimalFormat = new DecimalFormat();
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
        // Together with grouping off, this forces output like 1234.5 whatever the default locale,
        // never 1.234,5.
        otherSymbols.setDecimalSeparator('.');
        wsDecimalFormat.setGroupingUsed(false);
        wsDecimalFormat.setDecimalFormatSymbols(otherSymbols);
        // Allows up to 20 fraction digits so values are not cut to the few digits a default
        // pattern keeps.
        wsDecimalFormat.setMaximumFractionDigits(20);

        wsDateTimeFormatWithMilis.setTimeZone(TimeZone.getTimeZone("GMT"));
        wsDateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    public static Date parseWSDate(String value) throws ParseException {
        return wsDateFormat.parse(value);
    }

    public static Date parseWSDateTime(String value) throws ParseException {
        // The z pattern letter parses zone names such as GMT but not a bare Z, so Z is rewritten
        // first, e.g. ...T10:15:30Z becomes ...T10:15:30GMT; every Z in the text is replaced.
        return wsDateTimeFormat.parse(value.replace("Z", "GMT"));
    }

    public static Date parseWSDateTimeWithMilis(String value) throws ParseException {
        return wsDateTimeFormatWithMilis.parse(value.replace("Z", "GMT"));
    }

    public static String formatWSDate(Date value) {
        return wsDateFormat.format(value);
    }

    public static String formatWSDateTime(Date value) {
        // GMT+00:00 is replaced before GMT so the longer form does not leave +00:00 behind; both
        // end as Z, which the parsers accept.
        return wsDateTimeFormat.format(value).replace("GMT+00:00", "Z").replace("GMT", "Z");
    }

    public static String formatWSDateTimeWithMilis(Date value) {
        return wsDateTimeFormatWithMilis.format(value).replace("GMT+00:00", "Z").replace("GMT", "Z");
    }

    public static Float parseFloat(String value) {
        Float fResult = null;
        if (value != null) {
            try {
                // DecimalFormat.parse reads from the start and stops at the first character it
                // cannot use, so 1,5 gives 1 and 2.5abc gives 2.5; only text with no leading
                // number throws.
                fResult = wsDecimalFormat.parse(value).floatValue();
            } catch (ParseException e) {
                // Unparseable input ends in a RuntimeException, not a null result.
                throw new RuntimeException(e);
            }
        }
        return fResult;
    }

    public static String formatFloat(Float value) {
        String sNumber = null;
        if (value != null) {
            sNumber = wsDecimalFormat.format(value);
        }
        return sNumber;
    }

    public static String formatLong(Long value) {
        String sNumber = null;
        if (value != null) {
            sNumber = value.toString();
        }
        return sNumber;
    }

    public static Double parseDouble(String value) {
        Double dResult = null;
        if (value != null) {
            try {
                dResult = wsDecimalFormat.parse(value).doubleValue();
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
        }
        return dResult;
    }

    public static Long parseLong(String value) {
        Long loResult = null;
        if (value != null) {
            // Unlike the decimal parsers this is strict: 1.5 or trailing text throws
            // NumberFormatException.
            loResult = Long.parseLong(value);
        }
        return loResult;
    }

    public static Integer parseInt(String value) {
        Integer iResult = null;
        if (value != null) {
            iResult = Integer.parseInt(value);
        }
        return iResult;
    }

    public static String formatDouble(Double value) {
        String sNumber = null;
        if (value != null) {
            sNumber = wsDecimalFormat.format(value);
        }
        return sNumber;
    }

    public static Boolean parseBoolean(String value) {
        Boolean bResult = null;
        if (value != null) {
            // Only "true" in any letter case gives true; any other text gives false, not null.
            bResult = Boolean.parseBoolean(value);
        }
        return bResult;
    }

    /**
     * Cleans the string: trims it and turns empty strings into null.
     */
    public static String parseString(String value) {
        return parseString(value, true, false);
    }

    /**
     * Cleans the string, optionally trimming it and turning empty strings into null.
     * @param trimValue Trim the value if it is not null.
     * @param allowEmptyStrings If false empty strings will be returned as null.
     */
    public static String parseString(String value, boolean trimValue, boolean allowEmptyStrings) {
        if (value == null) return null;
        if (trimValue) value = value.trim();
        // E.g. "  " gives null by default, and "" when empty strings are allowed.
        if (!allowEmptyStrings && value.length() == 0) return null;
        return value;
    }

}
