/*
 * Each new instance replaces the static CURRENT that getCurrent returns; it is null before any
 * instance exists.
 */
package com.zenmeren.wikiquiz.model;

public class DocumentTable extends BaseDocumentTable {

    private static DocumentTable CURRENT;

    public static DocumentTable getCurrent() {
        return CURRENT;
    }

    public DocumentTable() {
        CURRENT = this;
    }

}
