/*
 * Maps a null Integer to the sentinel Integer.MIN_VALUE, else returns it unchanged.
 */
package com.zenmeren.commons.utils;

public class TypesUtils {

    public static Integer getIntegerNullSafe(Integer iValue) {
        return iValue == null ? Integer.MIN_VALUE : iValue;
    }
}
