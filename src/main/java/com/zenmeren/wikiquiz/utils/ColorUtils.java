/*
 * Converts colors between packed ARGB ints and hex strings, and darkens colors.
 */
package com.zenmeren.wikiquiz.utils;

import android.graphics.Color;

public class ColorUtils {

    /**
     * Masks off the alpha byte and prints six upper-case hex digits, so 0x80FF8800 gives
     * "#FF8800".
     */
    public static String toString(int color) {
        return String.format("#%06X", (0xFFFFFF & color));
    }

    /**
     * Adds a missing '#' and expands three-digit shorthand by doubling each digit, so "#ABC"
     * becomes "#AABBCC". Opaque white is returned when Color.parseColor rejects the result. A null
     * input throws at startsWith, outside the try.
     */
    public static int parseColor(String colorString){

        StringBuilder hexColor = new StringBuilder();

        if(!colorString.startsWith("#")) {
            colorString = "#"+colorString;
        }

        if (colorString.length() == 4) { //tipo: #ABC --> HTML
            hexColor.append(colorString.charAt(0));
            for (int i = 1; i<colorString.length(); i++) {
                hexColor.append(colorString.charAt(i));
                hexColor.append(colorString.charAt(i));
            }
        } else {
            hexColor.append(colorString);
        }

        colorString = hexColor.toString();

        //## CHECK SI INICIA POR '#' ##
        if (!colorString.startsWith("#")) {
            colorString = "#"+colorString;
        }

        try {
            return Color.parseColor(colorString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Color.parseColor("#ffffff"); //si llega hasta aqui, devuelve color por defecto (white)
    }

    public static int darkenColor(int color) {
        // Each RGB channel is scaled to 40% and rounded while alpha is kept, so red 200 becomes
        // 80.
        final float factor = 0.4f;
        int a = Color.alpha(color);
        int r = Math.round(Color.red(color) * factor);
        int g = Math.round(Color.green(color) * factor);
        int b = Math.round(Color.blue(color) * factor);
        return Color.argb(a, Math.min(r, 255), Math.min(g, 255), Math.min(b, 255));
    }
}
