/*
 * Pairs each unit constant with the string resource used to print values in that unit. Both
 * lookups compare the given text exactly against the constants and fall back to points when
 * nothing matches.
 */
package com.zenmeren.wikiquiz.ranking;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.utils.I18nUtils;

public enum UnitPoints {

    POINTS("POINTS", R.string.TR_X_PUNTOS_AND),
    CHALLENGES("CHALLENGES", R.string.TR_X_RETOS_AND),
    QUESTIONS("QUESTIONS", R.string.TR_X_PREGUNTAS_AND),
    SECONDS("SECONDS", R.string.TR_X_SEGUNDOS_AND),
    RATIO("RATIO", R.string.TR_X_RATIO);

    private String constant;
    private int unitStr;

    UnitPoints(String constant, int unitStr) {
        this.constant = constant;
        this.unitStr = unitStr;
    }

    public String getConstant() {
        return constant;
    }

    public int getUnitStr() {
        return unitStr;
    }

    /**
     * Unknown constants return TR_X_PUNTOS, not POINTS' own TR_X_PUNTOS_AND; "SECONDS" returns the
     * TR_X_SEGUNDOS_AND text. A null argument throws.
     */
    public static String getUnitString(String s) {
        for (UnitPoints u : UnitPoints.values())
            if (s.equals(u.getConstant()))
                return I18nUtils.getTranslatedResource(u.getUnitStr());

        return I18nUtils.getTranslatedResource(R.string.TR_X_PUNTOS);
    }

    /**
     * Case-sensitive: "seconds" matches nothing and yields POINTS.
     */
    public static UnitPoints getUnit(String s) {
        for (UnitPoints u : UnitPoints.values())
            if (s.equals(u.getConstant()))
                return u;

        return POINTS;
    }

}
