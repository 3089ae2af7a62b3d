/*
 * Holds the most recently constructed instance statically, null until one exists.
 */
package com.zenmeren.wikiquiz.model;

public class GameUserTable extends BaseGameUserTable {

    private static GameUserTable CURRENT;

    public static GameUserTable getCurrent() {
        return CURRENT;
    }

    public GameUserTable() {
        super();
        CURRENT = this;
    }

}
