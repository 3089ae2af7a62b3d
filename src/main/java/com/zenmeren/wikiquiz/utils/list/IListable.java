/*
 * Single-callback contract for classes that can reload their shown data.
 */
package com.zenmeren.wikiquiz.utils.list;

public interface IListable {
    void refreshData();
}
