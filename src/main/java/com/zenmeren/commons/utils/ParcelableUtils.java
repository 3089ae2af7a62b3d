package com.zenmeren.commons.utils;

import android.os.Parcel;

import java.util.Date;

/**
 * Utils to encode and decode objects to Parcelable format.
 */
public class ParcelableUtils
{

    /**
     * Booleans are written as these markers, and decoding compares against TRUE_STRING_VALUE only.
     */
    private static final String TRUE_STRING_VALUE = "TRUE";
    private static final String FALSE_STRING_VALUE = "FALSE";


    /**
     * Encodes a java Date as a date parcelable
     */
    public static void encodeDate(Parcel dest, Date date)
    {
        // Written as a string so null survives the round trip. A non-null value is milliseconds
        // since the epoch.
        if (date == null) dest.writeString(null);
        else dest.writeString(Long.toString(date.getTime()));
    }


    /**
     * Decodes a java Date from a date parcelable
     */
    public static Date decodeDate(Parcel in)
    {
        // Reads must happen in the same order as the matching encode calls, because Parcel has no
        // field names.
        String millis = in.readString();
        if (millis == null) return null;
        else return new Date(Long.parseLong(millis));
    }


    /**
     * Encodes a java Double as a Double parcelable
     */
    public static void encodeDouble(Parcel dest, Double number)
    {
        // Double.toString gives a text that parses back to the same double.
        if (number == null) dest.writeString(null);
        else dest.writeString(number.toString());
    }


    /**
     * Decodes a java Double from a Double parcelable
     */
    public static Double decodeDouble(Parcel p)
    {
        String number = p.readString();
        if (number == null) return null;
        else return Double.parseDouble(number);
    }


    /**
     * Encodes a java Float as a Float parcelable
     */
    public static void encodeFloat(Parcel dest, Float number)
    {
        if (number == null) dest.writeString(null);
        else dest.writeString(number.toString());
    }


    /**
     * Decodes a java Float from a Float parcelable
     */
    public static Float decodeFloat(Parcel p)
    {
        String number = p.readString();
        if (number == null) return null;
        else return Float.parseFloat(number);
    }


    /**
     * Encodes a java Long as a Long parcelable
     */
    public static void encodeLong(Parcel dest, Long number)
    {
        if (number == null) dest.writeString(null);
        else dest.writeString(number.toString());
    }


    /**
     * Decodes a java Long from a Long parcelable
     */
    public static Long decodeLong(Parcel p)
    {
        String number = p.readString();
        // A non-numeric or out-of-range string throws NumberFormatException.
        if (number == null) return null;
        else return Long.valueOf(number);
    }


    /**
     * Encodes a java Integer as a Integer parcelable
     */
    public static void encodeInteger(Parcel dest, Integer number)
    {
        if (number == null) dest.writeString(null);
        else dest.writeString(number.toString());
    }


    /**
     * Decodes a java Integer from a Integer parcelable
     */
    public static Integer decodeInteger(Parcel p)
    {
        String number = p.readString();
        if (number == null) return null;
        else return Integer.valueOf(number);
    }


    /**
     * Encodes a java Boolean as a Boolean parcelable
     */
    public static void encodeBoolean(Parcel dest, Boolean b)
    {
        if (b == null) dest.writeString(null);
        else dest.writeString(b ? TRUE_STRING_VALUE : FALSE_STRING_VALUE);
    }


    /**
     * Decodes a java Boolean from a Boolean parcelable
     */
    public static Boolean decodeBoolean(Parcel p)
    {
        String b = p.readString();
        // Any non-null string other than TRUE_STRING_VALUE decodes as false.
        if (b == null) return null;
        else return TRUE_STRING_VALUE.equals(b);
    }

}
