/*
 * Constructing an instance registers it as the static CURRENT, which getCurrent returns; it is
 * null before any construction.
 */
package com.zenmeren.wikiquiz.model;

public class DocumentQuestionCategoryTable extends BaseDocumentQuestionCategoryTable {

    private static DocumentQuestionCategoryTable CURRENT;

    public static DocumentQuestionCategoryTable getCurrent() {
        return CURRENT;
    }

    public DocumentQuestionCategoryTable() {
        CURRENT = this;
    }

}
