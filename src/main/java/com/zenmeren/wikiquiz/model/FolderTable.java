/*
 * Holds the most recently constructed instance in a static field, which is null until one is
 * created.
 */
package com.zenmeren.wikiquiz.model;

public class FolderTable extends BaseFolderTable {

    private static FolderTable CURRENT;

    public static FolderTable getCurrent() {
        return CURRENT;
    }

    public FolderTable() {
        super();
        CURRENT = this;
    }

}
