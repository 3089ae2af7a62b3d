/*
 * Single-callback contract for classes that fill an adapter with data.
 */
package com.zenmeren.wikiquiz.utils.list;

public interface IAdapter {
    void populateAdapter();
}
