/*
 * Orders avatars ascending by sort value, so sort 1 comes before 2; the constants name icon-choice
 * modes.
 */
package com.zenmeren.wikiquiz.model;

public class WorldAvatar extends BaseWorldAvatar implements Comparable<WorldAvatar> {

    public static final int ICON_FREE_OPTION = 1;
    public static final int ICON_PREDEFINED = 2;
    public static final int ICON_BOTH_OPTIONS = 3;

    @Override
    public int compareTo(WorldAvatar w) {
        return this.getSort() - w.getSort();
    }
}
