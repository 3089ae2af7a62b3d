/*
 * getCurrent returns the last constructed instance, or null before any.
 */
package com.zenmeren.wikiquiz.model;

public class HelpTable extends BaseHelpTable {

    private static HelpTable CURRENT;

    public static HelpTable getCurrent() {
        return CURRENT;
    }

    public HelpTable() {
        super();
        CURRENT = this;
    }

}
