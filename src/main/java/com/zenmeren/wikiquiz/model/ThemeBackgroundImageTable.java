/*
 * Each constructor call stores the new instance statically, so getCurrent returns the latest
 * table, or null before any construction.
 */
package com.zenmeren.wikiquiz.model;

public class ThemeBackgroundImageTable extends BaseThemeBackgroundImageTable {
    private static ThemeBackgroundImageTable CURRENT = null;
    public static ThemeBackgroundImageTable getCurrent() { return CURRENT; }

    public ThemeBackgroundImageTable() {
        super();
        ThemeBackgroundImageTable.CURRENT = this;
    }
}
