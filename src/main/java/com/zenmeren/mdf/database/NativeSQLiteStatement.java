/*
 * Wraps an Android SQLiteStatement so callers bind and run compiled SQL through ISQLiteStatement;
 * each method forwards to the wrapped statement.
 */
package com.zenmeren.mdf.database;

import android.database.sqlite.SQLiteStatement;

public class NativeSQLiteStatement implements ISQLiteStatement {

    private SQLiteStatement statement;

    public NativeSQLiteStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    @Override
    public void execute() {
        statement.execute();
    }

    @Override
    public void clearBindings() {
        statement.clearBindings();
    }

    @Override
    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    @Override
    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    @Override
    public void bindDouble(int index, Double value) {
        // The Double is unboxed, so a null value throws NullPointerException instead of binding
        // SQL NULL.
        statement.bindDouble(index, value);
    }

    @Override
    public void bindDouble(int index, Float value) {
        // The Float is widened to double and keeps float precision; a null value throws
        // NullPointerException on unboxing.
        statement.bindDouble(index, value.floatValue());
    }

    @Override
    public void close() {
        statement.close();
    }
}
