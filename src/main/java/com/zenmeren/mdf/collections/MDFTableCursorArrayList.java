package com.zenmeren.mdf.collections;

import android.database.Cursor;

import com.zenmeren.mdf.BaseTable;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Spliterator;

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
    // Read-only view backed by size() and get(), used for iteration and array copies
    private final List<T> view = new AbstractList<T>() {
        @Override
        public T get(int index) {
            return MDFTableCursorArrayList.this.get(index);
        }

        @Override
        public int size() {
            return size;
        }
    };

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

    @Override
    public Iterator<T> iterator() {
        return view.iterator();
    }

    @Override
    public ListIterator<T> listIterator() {
        return view.listIterator();
    }

    @Override
    public ListIterator<T> listIterator(int index) {
        return view.listIterator(index);
    }

    @Override
    public Spliterator<T> spliterator() {
        return view.spliterator();
    }

    @Override
    public Object[] toArray() {
        return view.toArray();
    }

    @Override
    public <E> E[] toArray(E[] a) {
        return view.toArray(a);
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
