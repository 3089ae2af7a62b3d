package com.zenmeren.wikiquiz.utils;

import android.content.Context;
import android.util.Patterns;

import java.text.NumberFormat;

/**
 * Utilidades de cadenas de la aplicación. Las comunes (isEmpty, isJSONEmpty, getStringNullSafe)
 * vienen de {@link com.zenmeren.commons.utils.StringUtils}.
 */
public class StringUtils extends com.zenmeren.commons.utils.StringUtils {

    /**
     * Longitud mínima de la contraseña (TR_MIN_8_CARACTERES_Y_ALGUN_SIMBOLO)
     */
    private static final int PASSWORD_MIN_LENGTH = 8;

    public static boolean isEmailValid(String email) {
        // isEmpty goes first so the matcher never receives null.
        return !isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Al menos 8 caracteres y algún símbolo (un carácter que no sea letra ni número), como dice
     * el texto TR_MIN_8_CARACTERES_Y_ALGUN_SIMBOLO que se muestra al usuario.
     */
    public static boolean isPasswordValid(String password) {
        if (isEmpty(password) || password.length() < PASSWORD_MIN_LENGTH) {
            return false;
        }
        for (int i = 0; i < password.length(); i++) {
            // Any non-letter, non-digit counts, spaces included; "abcdefg1" fails and "abcdefg!"
            // passes. Non-ASCII letters count as letters.
            if (!Character.isLetterOrDigit(password.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Número con los decimales indicados, en el formato del idioma del dispositivo (p. ej. 3,5 en
     * español y 3.5 en inglés)
     */
    public static String formatNumber(Context context, double number, int decimals) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance(context.getResources().getConfiguration().locale);
        // Equal minimum and maximum fix the decimal count; 3 with decimals 2 gives "3,00" in
        // Spanish.
        numberFormat.setMinimumFractionDigits(decimals);
        numberFormat.setMaximumFractionDigits(decimals);
        return numberFormat.format(number);
    }
}
