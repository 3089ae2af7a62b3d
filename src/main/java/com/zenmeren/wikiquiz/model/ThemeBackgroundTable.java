/*
 * The constructor stores each new instance statically; getCurrent returns the latest one, or null
 * if none exists yet.
 */
package com.zenmeren.wikiquiz.model;

public class ThemeBackgroundTable extends BaseThemeBackgroundTable {
    private static ThemeBackgroundTable CURRENT = null;
    public static ThemeBackgroundTable getCurrent() { return CURRENT; }

    public ThemeBackgroundTable() {
        super();
        ThemeBackgroundTable.CURRENT = this;
    }
}
