/*
 * Orders categories by ascending sortOrder, placing those without one first, while two null sort
 * orders compare equal.
 */
package com.zenmeren.wikiquiz.model;

import java.util.Comparator;

public class QuestionCategoryComparator implements Comparator<QuestionCategory> {

    @Override
    public int compare(QuestionCategory t, QuestionCategory t1) {

        if(t.getSortOrder() == null && t1.getSortOrder() == null){
            return 0;
        }else if(t.getSortOrder() == null){
            // Only the sign of the result matters to callers of a Comparator, so MIN_VALUE and
            // MAX_VALUE act as plain "less" and "greater".
            return Integer.MIN_VALUE;
        }else if(t1.getSortOrder() == null){
            return Integer.MAX_VALUE;
        }else {
            return Integer.compare(t.getSortOrder(), t1.getSortOrder());
        }

    }
}
