/*
 * Adds conversion of the stored category color hex string into a color int by prefixing "#".
 */
package com.zenmeren.wikiquiz.model;

import com.zenmeren.wikiquiz.utils.ColorUtils;

public class ReviewQuestionsResume extends BaseReviewQuestionsResume {


    public int getColorCategoryInt () {
        return ColorUtils.parseColor("#"+ super.getColorCategory());
    }

}
