/*
 * Each constructed instance replaces the static reference that getCurrent returns; it is null
 * until one exists.
 */
package com.zenmeren.wikiquiz.model;

public class WorldLocaleTable extends BaseWorldLocaleTable {
    private static WorldLocaleTable CURRENT = null;
    public static WorldLocaleTable getCurrent() { return CURRENT; }

    public WorldLocaleTable() {
        super();
        WorldLocaleTable.CURRENT = this;
    }
}
