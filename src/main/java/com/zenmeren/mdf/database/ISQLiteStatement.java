/*
 * Describes a compiled SQL statement that takes positional bindings, runs, and is then closed,
 * whatever engine is behind it.
 */
package com.zenmeren.mdf.database;

public interface ISQLiteStatement {

    public void execute();
    public void clearBindings();
    public void bindString(int index, String value);
    public void bindLong(int index, long value);
    public void bindDouble(int index, Double value);
    public void bindDouble(int index, Float value);
    public void close();
}
