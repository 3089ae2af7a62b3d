/*
 * Constructing an instance registers it as the static CURRENT, which getCurrent returns; it is
 * null before any construction.
 */
package com.zenmeren.wikiquiz.model;

public class DocumentationGameResumeTable extends BaseDocumentationGameResumeTable {

    private static DocumentationGameResumeTable CURRENT;

    public static DocumentationGameResumeTable getCurrent() {
        return CURRENT;
    }

    public DocumentationGameResumeTable() {
        CURRENT = this;
    }

}
