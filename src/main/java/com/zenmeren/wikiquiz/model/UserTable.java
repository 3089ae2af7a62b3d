/*
 * The constructor records itself statically; getCurrent returns the latest instance, or null
 * before any is made.
 */
package com.zenmeren.wikiquiz.model;

public class UserTable extends BaseUserTable {
    private static UserTable CURRENT = null;
    public static UserTable getCurrent() { return CURRENT; }

    public UserTable() {
        super();
        UserTable.CURRENT = this;
    }



}
