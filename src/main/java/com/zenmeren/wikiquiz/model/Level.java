/*
 * Adds a conversion of the level's hex color, stored without '#', into a color int.
 */
package com.zenmeren.wikiquiz.model;

import android.graphics.Color;

import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.utils.ColorUtils;

public class Level extends BaseLevel {

    public int getColorInt() {
        // An empty color gives a transparent color instead of being parsed.
        if (StringUtils.isEmpty(super.getColor())) {
            return Color.TRANSPARENT;
        } else {
            return ColorUtils.parseColor("#" + super.getColor());
        }
    }
}
