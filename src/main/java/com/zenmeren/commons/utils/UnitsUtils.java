/*
 * Converts temperatures between Celsius and Fahrenheit and formats the result to one decimal with
 * a unit suffix.
 */
package com.zenmeren.commons.utils;

public class UnitsUtils {

    public static String formatFarenheitToCelsius(double dTemperature) {
        return FormatUtils.formatDoubleWithoutCommas(changeFarenheitToCelsius(dTemperature), 1) + " ªC";
    }

    public static String formatCelsiusToFarenheit(double dTemperature) {
        return FormatUtils.formatDoubleWithoutCommas(changeCelsiusToFarenheit(dTemperature), 1) + " ªF";
    }

    public static double changeCelsiusToFarenheit(double dTemperature) {
        // Same as 9C/5 + 32: 100 gives (900+160)/5 = 212.
        return (9 * dTemperature + 160) / 5;
    }

    public static double changeFarenheitToCelsius(double dTemperature) {
        // 212 gives (212-32)*5/9 = 100.
        return (dTemperature - 32) * 5 / 9;
    }
}
