/*
 * The constructor stores each new instance in a static field that getCurrent returns, null before
 * any is created.
 */
package com.zenmeren.wikiquiz.model;

public class FolderVisualModeTable extends BaseFolderVisualModeTable {

    private static FolderVisualModeTable CURRENT;

    public static FolderVisualModeTable getCurrent() {
        return CURRENT;
    }

    public FolderVisualModeTable() {
        super();
        CURRENT = this;
    }
}
