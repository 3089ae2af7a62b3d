/*
 * Constructing an instance stores it in a static field; getCurrent returns the most recent one, or
 * null before any has been constructed.
 */
package com.zenmeren.wikiquiz.model;

public class WorldProfileCustomizationTable extends BaseWorldProfileCustomizationTable {
    private static WorldProfileCustomizationTable CURRENT = null;
    public static WorldProfileCustomizationTable getCurrent() { return CURRENT; }

    public WorldProfileCustomizationTable() {
        super();
        WorldProfileCustomizationTable.CURRENT = this;
    }
}
