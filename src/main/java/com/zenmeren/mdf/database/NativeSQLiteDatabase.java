/*
 * Adapts an Android SQLiteDatabase to ISQLiteDatabase by forwarding most calls unchanged and
 * wrapping each compiled statement in a NativeSQLiteStatement. Two methods branch on API level 16
 * to switch write-ahead logging on or off. Failures in that switch, and in ending a transaction,
 * are logged instead of thrown, so callers can run these steps unconditionally.
 */
package com.zenmeren.mdf.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.zenmeren.commons.utils.LogUtils;

public class NativeSQLiteDatabase implements ISQLiteDatabase {

    /**
     * The wrapped connection; every method delegates to it, so it must be non-null from
     * construction onward.
     */
    private SQLiteDatabase sqliteDatabase;

    public NativeSQLiteDatabase(SQLiteDatabase sqliteDatabase) {
        this.sqliteDatabase = sqliteDatabase;
    }

    @Override
    public void beginTransaction() {
        sqliteDatabase.beginTransaction();
    }

    @Override
    public void beginTransactionNonExclusiveIfAllowed() {
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            if (!this.sqliteDatabase.isWriteAheadLoggingEnabled()) {
                try {
                    this.sqliteDatabase.enableWriteAheadLogging();
                    LogUtils.d("SQLDatabase-> Habilitado WAL (Write Ahead Logging)");
                } catch (IllegalStateException e) {
                    LogUtils.d("SQLDataBase-> No se ha podido deshabilitar el WAL");
                }
            } else {
                LogUtils.d("SQLDatabase-> Ya estaba habilitado WAL (Write Ahead Logging)");
            }
            this.sqliteDatabase.beginTransactionNonExclusive();
            LogUtils.d("SQLDataBase-> Iniciada transacción no exclusiva (permite lectores)");
        } else {
            this.beginTransaction();
            LogUtils.d("SQLDataBase-> No se ha podido iniciar transacción no exclusiva");
        }
    }

    @Override
    public void disableWriteAheadLoggingIfAllowed() {
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            try {
                if (this.sqliteDatabase.isWriteAheadLoggingEnabled()) {
                    this.sqliteDatabase.disableWriteAheadLogging();
                    LogUtils.d("SQLDataBase-> Se ha deshabilitado el WAL");
                }
            } catch (IllegalStateException e) {
                LogUtils.d("SQLDataBase-> No se ha podido deshabilitar el WAL");
            }
        }
    }

    @Override
    public void close() {
        sqliteDatabase.close();
    }

    @Override
    public void endTransaction() {
        // An IllegalStateException from the underlying call, for instance when no transaction is
        // active, is logged, so a cleanup path may call this unconditionally.
        try {
            sqliteDatabase.endTransaction();
        } catch (IllegalStateException e) {
            LogUtils.d("SQLDatabase-> Error al finalizar la transacción ¿Había alguna transacción activa?");
        }
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) {
        sqliteDatabase.execSQL(sql, bindArgs);
    }

    @Override
    public void execSQL(String sql) {
        sqliteDatabase.execSQL(sql);
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return sqliteDatabase.rawQuery(sql, selectionArgs);
    }

    @Override
    public void setTransactionSuccessful() {
        sqliteDatabase.setTransactionSuccessful();
    }

    @Override
    public boolean isOpen() {
        return sqliteDatabase.isOpen();
    }

    @Override
    public String getPath() {
        return sqliteDatabase.getPath();
    }

    @Override
    public ISQLiteStatement compileStatement(String sql) {
        return new NativeSQLiteStatement(sqliteDatabase.compileStatement(sql));
    }
}
