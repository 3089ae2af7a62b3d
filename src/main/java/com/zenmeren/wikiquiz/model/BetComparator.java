/*
 * Orders Bet objects by getSortOrder, highest first, returning 0 for equal values.
 */
package com.zenmeren.wikiquiz.model;

import java.util.Comparator;

public class BetComparator implements Comparator<Bet>
{
    @Override
    public int compare(Bet bet1, Bet bet2)
    {
        //Ojo que ordeno por sortOrder descendente!!!
        if (bet1.getSortOrder()>bet2.getSortOrder())
        {
            // Example: 5 against 2 yields -1, placing 5 first.
            return -1;
        }
        if (bet1.getSortOrder()<bet2.getSortOrder())
        {
            return 1;
        }
        return 0;
    }
}
