/*
 * Per-category game summary whose category color turns into a color int; category name,
 * qualification and tries are kept only in this object.
 */
package com.zenmeren.wikiquiz.model;

import android.graphics.Color;

import com.zenmeren.wikiquiz.utils.ColorUtils;
import com.zenmeren.wikiquiz.utils.StringUtils;

public class IndividualGameResume extends BaseIndividualGameResume {

    private String categoryName;
    private int level;
    private double qualification;
    private long tries;

    public int getColorCategoryInt() {
        // The stored color has no leading '#'; an empty category color falls back to light grey.
        if (!StringUtils.isJSONEmpty(super.getColorCategory())) {
            return ColorUtils.parseColor("#" + super.getColorCategory());
        } else {
            return Color.LTGRAY;
        }
    }

    public void setCategoryName(String catName) {
        this.categoryName = catName;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public void setQualification(double qualification) {
        this.qualification = qualification;
    }

    public double getQualification() {
        return this.qualification;
    }

    public long getTries() {
        return tries;
    }

    public void setTries(long tries) {
        this.tries = tries;
    }
}
