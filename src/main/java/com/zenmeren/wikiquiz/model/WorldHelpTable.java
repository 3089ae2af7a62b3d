/*
 * The constructor stores itself statically; getCurrent returns the latest instance, or null
 * beforehand.
 */
package com.zenmeren.wikiquiz.model;

public class WorldHelpTable extends BaseWorldHelpTable {
    private static WorldHelpTable CURRENT = null;
    public static WorldHelpTable getCurrent() { return CURRENT; }

    public WorldHelpTable() {
        super();
        WorldHelpTable.CURRENT = this;
    }
}
