/*
 * getCurrent returns the last instance constructed, or null if none has been.
 */
package com.zenmeren.wikiquiz.model;

public class GalleryImageTable extends BaseGalleryImageTable {

    private static GalleryImageTable CURRENT;

    public static GalleryImageTable getCurrent() {
        return CURRENT;
    }

    public GalleryImageTable() {
        super();
        CURRENT = this;
    }

}
