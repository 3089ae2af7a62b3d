/*
 * Formats floating-point numbers with a fixed number of decimals and a dot as separator, eight
 * decimals by default.
 */
package com.zenmeren.commons.utils;

public class FormatUtils {
	
	public static String formatDoubleWithoutCommas(double value){
		return formatDoubleWithoutCommas(value, 8);
	}
	
	public static String formatDoubleWithoutCommas(double value, int precision){
		
		// Default-locale formatting may use a comma, e.g. "3,14" for 3.14159 at precision 2; the
		// replace turns it into "3.14".
		String s = String.format("%1$." + precision + "f", value).replace(",", ".");
		
		return s;
		
	}
	
    public static String formatFloatWithoutCommas(float value){
        return formatFloatWithoutCommas(value, 8);
    }

    public static String formatFloatWithoutCommas(float value, int precision){

        String s = String.format("%1$." + precision + "f", value).replace(",", ".");

        return s;

    }
}
