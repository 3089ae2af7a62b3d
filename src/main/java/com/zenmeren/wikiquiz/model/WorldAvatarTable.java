/*
 * The constructor stores itself statically; getCurrent returns the latest instance, or null before
 * any exists.
 */
package com.zenmeren.wikiquiz.model;

public class WorldAvatarTable extends BaseWorldAvatarTable {
    private static WorldAvatarTable CURRENT = null;
    public static WorldAvatarTable getCurrent() { return CURRENT; }

    public WorldAvatarTable() {
        super();
        WorldAvatarTable.CURRENT = this;
    }
}
