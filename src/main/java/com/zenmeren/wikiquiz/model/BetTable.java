/*
 * Keeps the most recently constructed BetTable in a static slot that getCurrent returns, null
 * before any is built.
 */
package com.zenmeren.wikiquiz.model;

public class BetTable extends BaseBetTable
{
    private static BetTable CURRENT;

    public static BetTable getCurrent()
    {
        return BetTable.CURRENT;
    }

    public BetTable()
    {
        super();
        BetTable.CURRENT = this;
    }

}
