/*
 * The constructor records itself statically; getCurrent returns the latest instance, or null
 * before any construction.
 */
package com.zenmeren.wikiquiz.model;

public class WorldTabTable extends BaseWorldTabTable {
    private static WorldTabTable CURRENT = null;
    public static WorldTabTable getCurrent() { return CURRENT; }

    public WorldTabTable() {
        super();
        WorldTabTable.CURRENT = this;
    }
}
