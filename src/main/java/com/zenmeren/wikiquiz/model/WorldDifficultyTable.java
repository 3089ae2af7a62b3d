/*
 * Each new instance overwrites the static reference returned by getCurrent, which is null until
 * the first construction.
 */
package com.zenmeren.wikiquiz.model;

public class WorldDifficultyTable extends BaseWorldDifficultyTable {
    private static WorldDifficultyTable CURRENT = null;
    public static WorldDifficultyTable getCurrent() { return CURRENT; }

    public WorldDifficultyTable() {
        super();
        WorldDifficultyTable.CURRENT = this;
    }

}
