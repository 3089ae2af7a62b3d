/*
 * Constructing an instance registers it as the static CURRENT, which getCurrent returns; it is
 * null before any construction.
 */
package com.zenmeren.wikiquiz.model;

public class DocumentationShareTimesTable extends BaseDocumentationShareTimesTable {

    private static DocumentationShareTimesTable CURRENT;

    public static DocumentationShareTimesTable getCurrent() {
        return CURRENT;
    }

    public DocumentationShareTimesTable() {
        CURRENT = this;
    }

}
