/*
 * getCurrent returns the last instance constructed, or null if none has been.
 */
package com.zenmeren.wikiquiz.model;

public class LegalInfoTable extends BaseLegalInfoTable {

    private static LegalInfoTable CURRENT;

    public static LegalInfoTable getCurrent() {
        return CURRENT;
    }

    public LegalInfoTable() {
        super();
        CURRENT = this;
    }

}
