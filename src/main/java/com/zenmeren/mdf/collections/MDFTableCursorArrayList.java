package com.zenmeren.mdf.collections;

import android.database.Cursor;

import com.zenmeren.mdf.BaseTable;

import java.util.ArrayList;

/**
 * This class is a descendant of ArrayList, so it implements List interface. It
 * is used to wrap a cursor results set to avoid creating objects unless a get
 * operation is called.
 */
public class MDFTableCursorArrayList<T> extends ArrayList<T> {

    // Table associated to this list
    private BaseTable table;
    // Treated cursor
    private Cursor cursor;
    // Store locally the objects already retrieved from results set
    private ArrayList<T> cachedObjects;
    // Number of total items this array will contain
    private int size;

    @SuppressWarnings("unchecked")
    public MDFTableCursorArrayList(Cursor cursor, BaseTable table) {

        this.cursor = cursor;
        this.table = table;
        // The row count is fixed at construction and the list never grows or shrinks.
        this.size = cursor.getCount();

        // The cache is filled with nulls so set(index) works for any index below size.
        this.cachedObjects = new ArrayList<T>(size);
        // One empty slot per row, filled on first access
        for (int i = 0; i < size; i++) {
            this.cachedObjects.add(null);
        }
    }

    // Close inner cursor
    public void close() {
        cursor.close();
    }

    // Obtain the total size of the array
    @Override
    public int size() {
        return size;
    }

    // Obtain an item from the array
    @SuppressWarnings("unchecked")
    @Override
    public T get(int index) {
        // A null slot means the row has not been built yet, so a row that builds to null is
        // rebuilt on every access.
        if (cachedObjects.get(index) == null) {
            // The cursor must still be open here; after close() only slots already filled can be
            // read.
            cursor.moveToPosition(index);
            cachedObjects.set(index, (T) table.buildObjectFromNativeQueryCursor(cursor));
        }
        return cachedObjects.get(index);
    }
}
