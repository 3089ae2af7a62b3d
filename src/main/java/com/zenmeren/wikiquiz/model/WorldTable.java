/*
 * Each new instance replaces the static reference that getCurrent returns; World.getCurrent
 * depends on it.
 */
package com.zenmeren.wikiquiz.model;

public class WorldTable extends BaseWorldTable {
    private static WorldTable CURRENT = null;
    public static WorldTable getCurrent() { return CURRENT; }

    public WorldTable() {
        super();
        WorldTable.CURRENT = this;
    }

}
