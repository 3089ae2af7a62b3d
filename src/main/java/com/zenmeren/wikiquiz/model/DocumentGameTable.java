/*
 * Each new instance replaces the static CURRENT that getCurrent returns; it is null before any
 * instance exists.
 */
package com.zenmeren.wikiquiz.model;

public class DocumentGameTable extends BaseDocumentGameTable {

    private static DocumentGameTable CURRENT;

    public static DocumentGameTable getCurrent() {
        return CURRENT;
    }

    public DocumentGameTable() {
        CURRENT = this;
    }

}
