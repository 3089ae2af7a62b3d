/*
 * Declares four no-argument callbacks: load, init, complete and error.
 */
package com.zenmeren.wikiquiz.background;

public interface OnMultimediaManager {

    void load();

    void init();

    void complete();

    void error();
}
