package com.zenmeren.wikiquiz.utils;

import java.math.BigDecimal;

/**
 * Redondeo de las cantidades (bytes, KB, MB, GB, porcentajes) que se muestran al descargar o
 * borrar la documentación.
 */
public class RoundDownloadQuantities {

    /**
     * Rounds half up to the given number of decimals, e.g. round(1.005f, 2) gives 1.01 and
     * round(99.995f, 2) gives 100.
     */
    public static float round(float value, int decimalPlace) {
        // Float.toString makes the decimal that is shown the one that gets rounded; new
        // BigDecimal(1.005f) lies just below 1.005 and would round down to 1.
        BigDecimal bigDecimal = new BigDecimal(Float.toString(value));
        bigDecimal = bigDecimal.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.floatValue();
    }
}
