/*
 * The static reference follows the newest instance; getCurrent() is null until one is constructed.
 */
package com.zenmeren.wikiquiz.model;

public class ShortcutLinkTable extends BaseShortcutLinkTable {

    private static ShortcutLinkTable CURRENT;

    public static ShortcutLinkTable getCurrent(){
        return CURRENT;
    }

    public ShortcutLinkTable(){
        CURRENT = this;
    }

}
