/*
 * A rectangle parsed from a comma-separated string of four numbers, read as top-left x, top-left
 * y, bottom-right x and bottom-right y, with width and height derived from them.
 */
package com.zenmeren.wikiquiz.model;

import android.nfc.FormatException;

import com.zenmeren.commons.utils.StringUtils;

public class HotspotPoint {

    private float topX;
    private float topY;
    private float bottomX;
    private float bottomY;

    public HotspotPoint(String jsonString) throws FormatException {
        // A null or empty string, or fewer than four values, is rejected with FormatException;
        // values after the fourth are ignored, and a non-numeric value throws
        // NumberFormatException.
        if (StringUtils.isEmpty(jsonString)) throw new FormatException("Answer is empty");
        String[] points = jsonString.split(",");
        if (points.length < 4) throw new FormatException("Answer should be 4 points");
        for (int i = 0; i < points.length; i++) {
            switch (i) {
                case 0:
                    topX = Float.parseFloat(points[0]);
                    break;
                case 1:
                    topY = Float.parseFloat(points[1]);
                    break;
                case 2:
                    bottomX = Float.parseFloat(points[2]);
                    break;
                case 3:
                    bottomY = Float.parseFloat(points[3]);
                    break;
            }
        }
    }

    public float getTopX() {
        return topX;
    }

    public float getTopY() {
        return topY;
    }

    public float getBottomX() {
        return bottomX;
    }

    public float getBottomY() {
        return bottomY;
    }

    public float getWidth() {
        // For "10,20,50,80" the width is 40 and the height 60; a bottom below the top gives a
        // negative result.
        return bottomX - topX;
    }

    public float getHeight() {
        return bottomY - topY;
    }

}
