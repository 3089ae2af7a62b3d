/*
 * getCurrent returns the last constructed instance, or null before any.
 */
package com.zenmeren.wikiquiz.model;

public class GameTable extends BaseGameTable {

    private static GameTable CURRENT;

    public static GameTable getCurrent() {
        return CURRENT;
    }

    public GameTable() {
        super();
        CURRENT = this;
    }

}
