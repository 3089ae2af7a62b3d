/*
 * Each construction replaces a static reference that getCurrent exposes; it stays null until one
 * is built.
 */
package com.zenmeren.wikiquiz.model;

public class UserTokenTable extends BaseUserTokenTable {
    private static UserTokenTable CURRENT = null;
    public static UserTokenTable getCurrent() { return CURRENT; }

    public UserTokenTable() {
        super();
        UserTokenTable.CURRENT = this;
    }

}
