/*
 * Constructing an instance registers it as the static CURRENT, which getCurrent returns; it is
 * null before any construction.
 */
package com.zenmeren.wikiquiz.model;

public class DocumentationDifficultyTable extends BaseDocumentationDifficultyTable {

    private static DocumentationDifficultyTable CURRENT;

    public static DocumentationDifficultyTable getCurrent() {
        return CURRENT;
    }

    public DocumentationDifficultyTable() {
        CURRENT = this;
    }

}
