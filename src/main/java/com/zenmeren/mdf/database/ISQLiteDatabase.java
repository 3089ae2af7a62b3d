/*
 * Describes the database operations the sync code needs, so that a native SQLite connection or
 * another engine can sit behind them: transactions, SQL execution, raw queries and statement
 * compilation.
 */
package com.zenmeren.mdf.database;

import android.database.Cursor;

public interface ISQLiteDatabase {

    public void beginTransactionNonExclusiveIfAllowed();
    public void beginTransaction();
    public void disableWriteAheadLoggingIfAllowed();
    public void close();
    public void endTransaction();
    public void execSQL(String sql, Object[] bindArgs);
    public void execSQL(String sql);
    public Cursor rawQuery(String sql, String[] selectionArgs);
    public void setTransactionSuccessful();
    public boolean isOpen();
    public String getPath();
    public ISQLiteStatement compileStatement(String sql);

}
