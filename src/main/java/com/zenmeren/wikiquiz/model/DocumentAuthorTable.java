/*
 * Each new instance replaces the static CURRENT that getCurrent returns; it is null before any
 * instance is constructed.
 */
package com.zenmeren.wikiquiz.model;

public class DocumentAuthorTable extends BaseDocumentAuthorTable {

    private static DocumentAuthorTable CURRENT;

    public static DocumentAuthorTable getCurrent() {
        return CURRENT;
    }

    public DocumentAuthorTable() {
        CURRENT = this;
    }

}
