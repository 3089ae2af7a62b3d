/*
 * Callback for a category pick: either a random category or one given QuestionCategory.
 */
package com.zenmeren.wikiquiz.wikiquiz.utils;

import com.zenmeren.wikiquiz.model.QuestionCategory;

public interface OnSelectedCategory {

    void selectedRandomCategory();

    void selectedCategory(QuestionCategory category);

}
