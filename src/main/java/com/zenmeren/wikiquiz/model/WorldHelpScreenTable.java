/*
 * Construction records the instance statically; getCurrent returns the latest one, or null if none
 * has been created.
 */
package com.zenmeren.wikiquiz.model;

public class WorldHelpScreenTable extends BaseWorldHelpScreenTable {
    private static WorldHelpScreenTable CURRENT = null;
    public static WorldHelpScreenTable getCurrent() { return CURRENT; }

    public WorldHelpScreenTable() {
        super();
        WorldHelpScreenTable.CURRENT = this;
    }
}
