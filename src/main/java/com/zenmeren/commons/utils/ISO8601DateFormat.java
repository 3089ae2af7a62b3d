/*
 * Adapts ISO8601Utils to the java.text.DateFormat API, so ISO 8601 text can be formatted and
 * parsed wherever a DateFormat is expected.
 */
package com.zenmeren.commons.utils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * ISO8601 parser
 */
public class ISO8601DateFormat extends DateFormat {

    private static Calendar CALENDAR = new GregorianCalendar();
    private static NumberFormat NUMBER_FORMAT = new DecimalFormat();

    public ISO8601DateFormat() {
        // Every instance shares the same static calendar and number format objects through the
        // inherited protected fields.
        numberFormat = NUMBER_FORMAT;
        calendar = CALENDAR;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
        toAppendTo.append(ISO8601Utils.format(date));
        return toAppendTo;
    }

    @Override
    public Date parse(String source, ParsePosition pos) {
        // Signals failure by returning null instead of throwing.
        try {
            return ISO8601Utils.parse(source, pos);
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public Date parse(String string) throws ParseException {
        // Always starts at index 0 and, unlike the two-argument form, lets ParseException reach
        // the caller.
        return ISO8601Utils.parse(string, new ParsePosition(0));
    }

    @Override
    public String toString() {
        return getClass().getName();
    }

    @Override
    public Object clone() {
        // Returns this same instance, not a copy.
        return this;
    }

    private static final long serialVersionUID = 1L;

}
