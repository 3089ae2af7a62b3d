package com.zenmeren.wikiquiz.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Utilidades SHA-1 para la cabecera X-WSSE.
 */
public class Sha1Utils {

    /**
     * Devuelve el SHA-1 del texto (UTF-8) como 40 dígitos hexadecimales en minúsculas.
     *
     * @param text texto original
     * @return el sha1 en hexadecimal
     */
    public static String encode(String text) {
        // A null text throws NullPointerException at getBytes.
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] digest = md.digest(text.getBytes("UTF-8"));

            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // & 0xff makes the byte unsigned, so 0xAB prints "ab", and %02x keeps the leading
                // zero, so 0x0A prints "0a".
                hex.append(String.format("%02x", b & 0xff));
            }

            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new Error("invalid JRE: have not 'SHA-1' impl.", e);
        } catch (UnsupportedEncodingException e) {
            throw new Error("invalid JRE: have not 'UTF-8' charset.", e);
        }
    }
}
