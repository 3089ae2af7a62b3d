/*
 * The constructor records itself statically; getCurrent gives the latest instance, or null before
 * the first construction.
 */
package com.zenmeren.wikiquiz.model;

public class ThemeTable extends BaseThemeTable {
    private static ThemeTable CURRENT = null;
    public static ThemeTable getCurrent() { return CURRENT; }

    public ThemeTable() {
        super();
        ThemeTable.CURRENT = this;
    }
}
