/*
 * The constructor stores the new instance statically; getCurrent returns the latest one, or null
 * beforehand.
 */
package com.zenmeren.wikiquiz.model;

public class WildcardTable extends BaseWildcardTable {
    private static WildcardTable CURRENT = null;
    public static WildcardTable getCurrent() { return CURRENT; }

    public WildcardTable() {
        super();
        WildcardTable.CURRENT = this;
    }

}
