/*
 * Each new instance overwrites a static reference that getCurrent returns; it is null until the
 * first construction.
 */
package com.zenmeren.wikiquiz.model;

public class UserPointTable extends BaseUserPointTable {
    private static UserPointTable CURRENT = null;
    public static UserPointTable getCurrent() { return CURRENT; }

    public UserPointTable() {
        super();
        UserPointTable.CURRENT = this;
    }

}
