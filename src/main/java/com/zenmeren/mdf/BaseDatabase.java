package com.zenmeren.mdf;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zenmeren.commons.BaseApplicationCache;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.MD5Utils;
import com.zenmeren.commons.utils.SlugFroyo;
import com.zenmeren.mdf.criteria.SqlWithArgs;
import com.zenmeren.mdf.database.ISQLiteDatabase;
import com.zenmeren.mdf.database.ISQLiteStatement;
import com.zenmeren.mdf.database.NativeSQLiteDatabase;
import com.zenmeren.mdf.sync.datachanges.SyncServerKeyChange;
import com.zenmeren.mdf.sync.datachanges.partialsync.PartialSyncFilterModule;
import com.zenmeren.mdf.sync.datachanges.partialsync.PartialSyncFilterTable;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Database base superclass.
 */
public abstract class BaseDatabase {

    /**
     * Reassigned by every constructor call, so getCurrent returns the most recently constructed
     * database.
     */
    private static BaseDatabase CURRENT = null;
    protected ArrayList<BaseTable> tables = new ArrayList<BaseTable>();
    protected ArrayList<BaseVirtualTable> virtualTables = new ArrayList<BaseVirtualTable>();
    protected ISQLiteDatabase sqliteDatabase;

    protected String databaseName;
    protected File databaseFile;
    /**
     * Filled by getTableBySqlName on its first call from the tables registered at that moment, and
     * not rebuilt afterwards.
     */
    protected HashMap<String, BaseTable> tablesSqlNameHash = null;
    /**
     * Defaults to 0 until setDeviceId is called.
     */
    protected Long deviceId = (long) 0;
    private MDFCascadeManager cascadeManager;
    private String userName;
    private String userPasswordPlain;
    /**
     * When non-null, getUserPasswordProtected returns this value instead of hashing the plain
     * password.
     */
    private String userPasswordProtected;
    private Long userId;
    /**
     * Nesting depth of transactions opened through this class; commit and rollback lower it, and
     * write-ahead logging is turned off when it returns to zero.
     */
    private int transactionsOpened = 0;

    private boolean logErrors = true;
    private boolean logQueries = false;
    /**
     * When true, a failed update throws RuntimeException; when false, the caller gets an error
     * QueryResult and must check it.
     */
    private boolean throwExceptionOnError = true;
    private boolean singleUserApp = false;
    private boolean enabledCascade = false;
    private HashMap<String, String> syncParams = new HashMap<String, String>();
    private String culture;
    /**
     * In-memory copy of the persisted partial sync JSON; null until first read and again after
     * clearLastSyncPartialSyncs.
     */
    private JSONObject partialSyncLastSyncInfo;
    /**
     * Target schema version declared by the code. When null, creation leaves user_version alone
     * and migrateDatabaseIfNeeded does nothing.
     */
    private Long mdfDatabaseSchemaVersion;
    private Long deviceDatabaseSchemaVersion;
    /**
     * DATABASE recomputes the last local change on every call; MANUAL caches it in
     * lastLocalSyncChangeValue.
     */
    private LastLocalSyncChangeCheckType localSyncChangeType = LastLocalSyncChangeCheckType.DATABASE;
    /**
     * Used only in MANUAL mode; null until first computed from the tables.
     */
    private Long lastLocalSyncChangeValue;

    public BaseDatabase() {
        BaseDatabase.CURRENT = this;
        // The cascade manager receives this instance, so it is bound to this database for its
        // whole life.
        cascadeManager = new MDFCascadeManager(this);
    }

    public static BaseDatabase getCurrent() {
        return CURRENT;
    }

    /**
     * Get the application device id.
     *
     * @return device id.
     */
    public Long getDeviceId() {
        return deviceId;
    }

    /**
     * Set the application device id
     *
     * @param deviceId application device id
     */
    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Get the database tables
     *
     * @return database tables.
     */
    public ArrayList<BaseTable> getTables() {
        return this.tables;
    }

    /**
     * Create the database in the specified directory path
     *
     * @param file Database full path.
     */
    public void createWithPath(File file) {
        // delete database file if it exists
        if (file.exists() && !file.delete()) {
            // Creation starts from an empty file; if an existing file cannot be deleted, nothing
            // is opened.
            throw new RuntimeException("No se pudo eliminar la base de datos");
        }

        // Stored before opening because configureSQLiteDatabaseOpeningWithPath and other code read
        // the field rather than a parameter.
        databaseFile = file;
        // Creates any missing parent directories so SQLite can create the file in them; the
        // boolean result is not checked.
        file.getParentFile().mkdirs();

        // open/create database
        configureSQLiteDatabaseCreatingWithPath(file);

        // Subclass setup runs once the connection exists but before any table is created.
        this.configureDatabase();

        // Stamps the new file with the target version, so a later openWithPath finds equal
        // versions and skips migration.
        if (mdfDatabaseSchemaVersion != null) {
            setDeviceDatabaseSchemaVersion(mdfDatabaseSchemaVersion);
        }

        // create tables
        for (BaseTable table : tables) {
            // Tables are created in registration order, then virtual tables, so any definition
            // that depends on another must be registered after it.
            table.createTable();
        }

        // create virtual tables
        for (BaseVirtualTable table : virtualTables) {
            table.createTable();
        }
    }

    protected void configureSQLiteDatabaseCreatingWithPath(File file) {
        // openOrCreateDatabase creates the file when it is missing; the null argument means the
        // default cursor factory.
        sqliteDatabase = new NativeSQLiteDatabase(SQLiteDatabase.openOrCreateDatabase(file, null));
    }

    protected void configureSQLiteDatabaseOpeningWithPath(File file) {
        // Opens the path stored in databaseFile, not the file argument, so callers must assign
        // databaseFile first, as openWithPath does.
        sqliteDatabase = new NativeSQLiteDatabase(SQLiteDatabase.openDatabase(databaseFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE));
    }


    /**
     * Open the database in the specified path and migrate its schema if needed.
     *
     * @param file database full path.
     */
    public void openWithPath(File file) {
        // Must come before the open call, which reads this field.
        databaseFile = file;

        this.configureSQLiteDatabaseOpeningWithPath(file);

        this.configureDatabase();

        // Migration runs after configureDatabase, so subclass settings are in place while tables
        // are altered or rebuilt.
        this.migrateDatabaseIfNeeded();
    }

    /**
     * Open database in the specified path if it exists or create it if not.
     *
     * @param file database full path.
     */
    public void openOrCreateWithPath(File file) {
        // Set here as well as in the called method, so the field is correct whichever branch runs.
        databaseFile = file;

        if (file.exists()) {
            this.openWithPath(file);
        } else {
            this.createWithPath(file);
        }
    }

    /**
     * Run an update SQL with no arguments
     *
     * @param sql sql
     * @return update query result.
     */
    public QueryResult executeUpdate(String sql) {
        return this.executeUpdate(sql, null);
    }

    /**
     * Run a SQL statement with no arguments
     *
     * @param sql sql
     * @return update query result.
     */
    public QueryResult executeSQLStatement(String sql) {
        // Unlike executeUpdate, this catches every Exception, not only SQLException, and never
        // logs the error even when logErrors is on.
        try {
            if (logQueries) {
                logQuery(sql, null);
            }

            sqliteDatabase.execSQL(sql);

            return QueryResult.createSuccessResult();
        } catch (Exception e) {
            if (this.throwExceptionOnError) {
                throw new RuntimeException(e);
            } else {
                return QueryResult.createErrorResultWithMessage(e.getMessage());
            }
        }
    }

    /**
     * Run an update SQL with arguments.
     *
     * @param sql       sql
     * @param arguments arguments
     * @return update query result.
     */
    public QueryResult executeUpdate(String sql, Object[] arguments) {
        try {
            if (logQueries) {
                logQuery(sql, arguments);
            }

            // A null array uses the one-argument execSQL, so SQL without placeholders runs without
            // binding anything.
            if (arguments == null)
                sqliteDatabase.execSQL(sql);
            else
                sqliteDatabase.execSQL(sql, arguments);

            return QueryResult.createSuccessResult();
        } catch (SQLException e) {
            // Only SQLException is handled here; any other exception propagates whatever
            // throwExceptionOnError says. Failed queries are logged with their arguments even when
            // logQueries is off.
            if (this.logErrors) {
                LogUtils.e(e);
                logQuery(sql, arguments);
            }

            // With throwing disabled, the error message is carried in the result, and the
            // statement's effects depend on SQLite's own handling of the failure.
            if (this.throwExceptionOnError) {
                throw new RuntimeException(e);
            } else {
                return QueryResult.createErrorResultWithMessage(e.getMessage());
            }
        }
    }

    /**
     * Writes at debug level; arguments are joined by _argsToString, so {1, "a"} logs as "Query:
     * ... Arguments: 1,a".
     */
    private void logQuery(String sql, Object[] arguments) {
        if (arguments == null) {
            LogUtils.d(String.format("Query: %s", sql));
        } else {
            LogUtils.d(String.format("Query: %s Arguments: %s", sql, _argsToString(arguments)));
        }
    }

    /**
     * Run update query.
     *
     * @param sqlWithArgs sqlWithArgs
     * @return query result
     */
    public QueryResult executeUpdate(SqlWithArgs sqlWithArgs) {
        // Stays null when the wrapper has no argument list, which routes to the no-binding execSQL
        // overload.
        Object[] tempArray = null;

        if (sqlWithArgs.getArgs() != null)
            tempArray = sqlWithArgs.getArgs().toArray();

        return this.executeUpdate(sqlWithArgs.getSql(), tempArray);
    }

    /**
     * Run select query
     *
     * @param sqlWithArgs sqlWithArgs
     * @return result cursor
     */
    public Cursor executeSelect(SqlWithArgs sqlWithArgs) {
        // Converts the argument list to an array so the Object[] overload can turn each value into
        // a string.
        Object[] tempArray = null;

        if (sqlWithArgs.getArgs() != null)
            tempArray = sqlWithArgs.getArgs().toArray();

        return this.executeSelect(sqlWithArgs.getSql(), tempArray);
    }

    /**
     * Run select query
     *
     * @param sql sql
     * @return result cursor.
     */
    public Cursor executeSelect(String sql) {
        // No logging or error handling here; the caller owns the returned cursor and must close
        // it.
        return sqliteDatabase.rawQuery(sql, null);
    }

    /**
     * Run select query.
     *
     * @param sql           sql
     * @param selectionArgs selection args
     * @return result cursor
     */
    public Cursor executeSelect(String sql, String[] selectionArgs) {
        return sqliteDatabase.rawQuery(sql, selectionArgs);
    }

    /**
     * Run select query.
     *
     * @param sql           sql
     * @param selectionArgs selection args
     * @return result cursor
     */
    public Cursor executeSelect(String sql, Object[] selectionArgs) {
        // With no arguments the SQL is passed straight through.
        if (selectionArgs == null)
            return sqliteDatabase.rawQuery(sql, null);

        // rawQuery binds only strings, so each value is converted: Booleans become "1" or "0" to
        // match SQLite's integer booleans, nulls stay null, and other values use toString.
        // Example: {true, 5, null} becomes {"1", "5", null}.
        String[] tempArray = new String[selectionArgs.length];

        for (int i = 0; i < selectionArgs.length; i++) {
            if (selectionArgs[i] == null)
                tempArray[i] = null;
            else if (selectionArgs[i] instanceof Boolean)
                tempArray[i] = ((Boolean) selectionArgs[i]) ? "1" : "0";
            else
                tempArray[i] = selectionArgs[i].toString();
        }

        return sqliteDatabase.rawQuery(sql, tempArray);
    }

    /**
     * Run scalar query.
     *
     * @param sql sql
     */
    public void executeScalar(String sql) {
        sqliteDatabase.rawQuery(sql, null);
    }

    /**
     * Run scalar query.
     *
     * @param sql sql
     * @return  query scalar result
     */
    public Long executeScalarAndGetLong(String sql) {
        return executeScalarAndGetLong(sql, null);
    }

    /**
     * Run scalar query.
     *
     * @param sql           sql
     * @param selectionArgs selection args
     * @return query scalar result
     */
    public Long executeScalarAndGetLong(String sql, String[] selectionArgs) {
        // Reads only the first column of the first row; null means either no rows or an SQL NULL
        // in that cell. The cursor is closed in the finally block on every path, including the
        // early returns.
        Cursor cursor = sqliteDatabase.rawQuery(sql, selectionArgs);
        try {
            if (!cursor.moveToNext()) {
                return null;
            }
            if (cursor.isNull(0)) {
                return null;
            }
            return cursor.getLong(0);
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Run scalar query
     *
     * @param sql sql
     * @return query scalar result
     */
    public String executeScalarAndGetString(String sql) {
        return executeScalarAndGetString(sql, null);
    }

    /**
     * Run scalar query
     *
     * @param sql           sql
     * @param selectionArgs selection args
     * @return query scalar result
     */
    public String executeScalarAndGetString(String sql, String[] selectionArgs) {
        // Same contract as the Long variant, but reads the cell as a string.
        Cursor cursor = sqliteDatabase.rawQuery(sql, selectionArgs);
        try {
            if (!cursor.moveToNext()) {
                return null;
            }
            if (cursor.isNull(0)) {
                return null;
            }
            return cursor.getString(0);
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Run select query and get the results in a list of Long objects
     *
     * @param sql sql
     * @return list with the first column of the select query.
     */
    public ArrayList<Long> executeSelectAndGetLongList(String sql) {
        return executeSelectAndGetLongList(sql, null);
    }

    /**
     * Run select query and get the results in a list of Long objects
     *
     * @param sql           sql
     * @param selectionArgs selection args
     * @return list with the first column of the select query.
     */
    public ArrayList<Long> executeSelectAndGetLongList(String sql, String[] selectionArgs) {
        // An empty result yields an empty list, never null.
        ArrayList<Long> retorno = new ArrayList<Long>();
        Cursor cursor = sqliteDatabase.rawQuery(sql, selectionArgs);
        try {
            // Every row adds the first column's value, in cursor order.
            while (cursor.moveToNext()) {
                retorno.add(cursor.getLong(0));
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return retorno;
    }

    /**
     * Add table to the database.
     *
     * @param table database table definition
     */
    public void addTable(BaseTable table) {
        // The back-reference is set before the table joins the list, so the table can reach its
        // database from the moment it is registered.
        table.setDatabase(this);
        this.tables.add(table);
    }

    /**
     * Add virtual table to the database.
     *
     * @param table virtual table definition
     */
    public void addVirtualTable(BaseVirtualTable table) {
        // Same registration as addTable, kept in a separate list that is created and closed after
        // the regular tables.
        table.setDatabase(this);
        this.virtualTables.add(table);
    }

    /**
     * Initialize relationships.
     */
    protected void initRelationships() {
        // Regular tables are processed before virtual tables.
        for (BaseTable table : tables) {
            table.initRelationships();
        }
        for (BaseVirtualTable table : virtualTables) {
            table.initRelationships();
        }
    }

    /**
     * Check if transaction is opened.
     *
     * @return transaction opened state.
     */
    public boolean isTransactionOpened() {
        // True while at least one beginTransaction call has no matching commit or rollback.
        return (transactionsOpened > 0);
    }

    /**
     * Open transaction
     */
    public void beginTransaction() {
        // The counter is raised only after the wrapper call returns, so a failed begin leaves the
        // depth unchanged.
        sqliteDatabase.beginTransaction();
        this.transactionsOpened++;
    }

    /**
     * Open transaction
     */
    public void beginTransactionNonExclusiveIfAllowed() {
        // Counted the same way as beginTransaction, so commit and rollback balance both kinds.
        sqliteDatabase.beginTransactionNonExclusiveIfAllowed();
        this.transactionsOpened++;
    }

    /**
     * Commit transaction.
     */
    public void commit() {
        // A commit with no open transaction does nothing. The transaction is marked successful
        // before it ends, so this level's work is kept.
        if (this.isTransactionOpened()) {
            sqliteDatabase.setTransactionSuccessful();
            sqliteDatabase.endTransaction();

            this.transactionsOpened--;

            // Write-ahead logging is turned off only when the outermost transaction finishes.
            if (!this.isTransactionOpened()) {
                sqliteDatabase.disableWriteAheadLoggingIfAllowed();
            }
        }
    }

    /**
     * Rollback transaction.
     */
    public void rollback() {
        if (this.isTransactionOpened()) {
            // Ends the transaction without marking it successful, so its work is discarded; a
            // rollback with nothing open does nothing.
            sqliteDatabase.endTransaction();

            this.transactionsOpened--;

            if (!this.isTransactionOpened()) {
                sqliteDatabase.disableWriteAheadLoggingIfAllowed();
            }
        }
    }

    /**
     * Is database opened?
     *
     * @return True is valid database opened.
     */
    public boolean isOpened() {
        return sqliteDatabase != null && sqliteDatabase.isOpen();
    }

    /**
     * Is only downloadable database?
     *
     * @return true to only allow downloadable operations.
     */
    public boolean isOnlyDownloadableDatabase() {
        // A database with no tables counts as download-only; one ReadWrite or Write table makes
        // the result false.
        boolean result = true;

        for (BaseTable table : getTables()) {
            if (table.getSyncMode().equals(TableSyncMode.TableSyncModeReadWrite) ||
                    table.getSyncMode().equals(TableSyncMode.TableSyncModeWrite)) {
                result = false;

                break;
            }
        }

        return result;
    }

    /**
     * Drop database.
     * If the database was opened before to the call then will be closed and after the call it will have to be opened.
     */
    public void drop() {
        doDropDatabase(false, true);
    }

    /**
     * Reset database preserving local changes.
     */
    public void resetPreservingLocalChanges() {
        doDropDatabase(true, false);
    }

    /**
     * Drop database, or truncate the downloadable tables when preserving local changes.
     *
     * @return false if the database file could not be deleted.
     */
    public boolean doDropDatabase(boolean preserveLocalChanges, boolean closeDatabase) {
        // With no connection, nothing is truncated or deleted, but sync params and stored last
        // syncs are still cleared.
        if (sqliteDatabase != null) {
            // The path is taken from the open connection, not from the databaseFile field.
            File databaseFile = new File(sqliteDatabase.getPath());

            // Preserving truncates the Read and ReadWrite tables, so rows in Write and None tables
            // survive and the next sync downloads the server data again.
            if (preserveLocalChanges) {
                for (BaseTable table : getTables()) {
                    if (table.getSyncMode().equals(TableSyncMode.TableSyncModeRead) || table.getSyncMode().equals(TableSyncMode.TableSyncModeReadWrite)) {
                        table.truncate();
                    }
                }
            } else {
                if (databaseFile.exists()) {
                    // A failed delete returns false at once, leaving the connection open and the
                    // sync params and last syncs untouched.
                    if (!databaseFile.delete()) {
                        return false;
                    }
                }
            }

            // drop closes the connection, while resetPreservingLocalChanges keeps it open for
            // continued use.
            if (closeDatabase)
                close();
        }

        // Clearing sync state means the next sync starts with no stored timestamps.
        clearSyncParams();
        clearLastSyncs();

        return true;
    }

    /**
     * Close database.
     */
    public void close() {
        // Compiled statements are closed before the connection they belong to.
        for (BaseTable table : tables) {
            table.closeOpenedStatements();
        }
        for (BaseVirtualTable table : virtualTables) {
            table.closeOpenedStatements();
        }

        sqliteDatabase.close();
    }

    /**
     * Enable foreign key checks.
     */
    public void enableForeignKeyChecks() {
        sqliteDatabase.execSQL("PRAGMA foreign_keys = ON");
    }

    /**
     * Disable foreign key checks.
     */
    public void disableForeignKeyChecks() {
        sqliteDatabase.execSQL("PRAGMA foreign_keys = OFF");
    }

    /**
     * Get database Last Sync value.
     *
     * @return last sync timestamp.
     */
    public Long getLastSync() {
        // The key depends on singleUserApp and the current user id, so each user has a separate
        // value.
        return BaseApplicationCache.getCurrent().getLong(this._createLastSyncKey());
    }

    /**
     * Set database last sync value.
     *
     * @param lastSync last sync timestamp.
     */
    public void setLastSync(Long lastSync) {
        // Logging reads stored values and, when the database is closed, the local change state;
        // any exception there is swallowed so it never stops the save below.
        try {
            if (this.isOpened())
                LogUtils.d("Set lastSync database " + lastSync + " Anterior " + getLastSync());
            else
                LogUtils.d("Set lastSync database " + lastSync + " Anterior " + getLastSync() + " Local sync " + getLastLocalSyncChange());
        } catch (Exception ex) { }

        // One editor collects the database-level value and every table's value so that the commit
        // at the end writes them together.
        SharedPreferences.Editor editor = BaseApplicationCache.getCurrent().getPreferencesEditor();
        BaseApplicationCache.getCurrent().saveLong(editor, this._createLastSyncKey(), lastSync);

        // Records the code's schema version alongside the sync; this call saves through the cache
        // directly rather than through the shared editor.
        this.setLastSyncDeviceDatabaseSchemaVersion();

        for (BaseTable table : tables) {
            // Tables that take no part in sync keep no last sync value.
            if (table.getSyncMode().equals(TableSyncMode.TableSyncModeNone))
                continue;

            table.setLastSync(editor, lastSync);
        }

        editor.commit();
    }

    public Long getLastSyncDeviceDatabaseSchemaVersion() {
        return BaseApplicationCache.getCurrent().getLong(this._createLastSyncDeviceDatabaseSchemaVersionKey());
    }

    public void setLastSyncDeviceDatabaseSchemaVersion() {
        // Saves the code's target schema version, which may be null when none is configured.
        BaseApplicationCache.getCurrent().saveLong(this._createLastSyncDeviceDatabaseSchemaVersionKey(),
                this.getMdfDatabaseSchemaVersion());
    }

    public void setLastSyncDeviceDatabaseSchemaVersion(Long deviceDatabaseSchemaVersion) {
        BaseApplicationCache.getCurrent().saveLong(this._createLastSyncDeviceDatabaseSchemaVersionKey(),
                deviceDatabaseSchemaVersion);
    }

    /**
     * Create last sync key.
     *
     * @return key.
     */
    private String _createLastSyncKey() {
        // Example: with user id 42 the key is "LAST_SYNC_42"; with a null user id, string
        // concatenation gives "LAST_SYNC_null".
        if (this.isSingleUserApp())
            return "LAST_SYNC";
        else
            return "LAST_SYNC_" + this.getUserId();
    }

    /**
     * Follows the same single-user or per-user key scheme as _createLastSyncKey.
     */
    private String _createLastSyncDeviceDatabaseSchemaVersionKey() {
        if (this.isSingleUserApp())
            return "LAST_SYNC_DEVICE_DATABASE_SCHEMA_VERSION";
        else
            return "LAST_SYNC_DEVICE_DATABASE_SCHEMA_VERSION_" + this.getUserId();
    }

    /**
     * Create last sync partial sync key.
     *
     * @return key.
     */
    private String _createLastSyncPartialSyncKey() {
        // Key for the JSON object that holds every partial sync timestamp of the user.
        if (this.isSingleUserApp())
            return "PARTIAL_LAST_SYNC";
        else
            return "PARTIAL_LAST_SYNC_" + this.getUserId();
    }

    /**
     * Delete database last sync value.
     */
    public void clearLastSyncs() {
        // Clears the database-level value, all partial sync entries, and every table's own value,
        // including tables with sync mode None.
        clearLastSync();
        clearLastSyncPartialSyncs();

        for (BaseTable table : tables) {
            table.clearLastSync();
        }
    }

    /**
     * Clear Sync params.
     */
    public void clearSyncParams() {
        syncParams.clear();
    }

    /**
     * Add sync params
     *
     * @param key   key
     * @param value value
     */
    public void addSyncParam(String key, String value) {
        // A duplicate key replaces the earlier value.
        syncParams.put(key, value);
    }

    /**
     * Remove a single sync param
     *
     * @param key key.
     */
    public void removeSyncParam(String key) {
        syncParams.remove(key);
    }

    /**
     * Delete database last sync value.
     */
    public void clearLastSync() {
        BaseApplicationCache.getCurrent().removeKey(this._createLastSyncKey());
    }

    /**
     * Get user id.
     *
     * @return user id.
     */
    public Long getUserId() {
        return this.userId;
    }

    /**
     * Set user id.
     *
     * @param userId user id.
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Get user name.
     *
     * @return user name.
     */
    public String getUserName() {
        return this.userName;
    }

    /**
     * Set user name.
     *
     * @param userName user name.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Get user password plain.
     *
     * @return user password
     */
    public String getUserPasswordPlain() {
        return this.userPasswordPlain;
    }

    /**
     * Set user password plain.
     *
     * @param userPasswordPlain user password.
     */
    public void setUserPasswordPlain(String userPasswordPlain) {
        this.userPasswordPlain = userPasswordPlain;
    }


    public String getUserPasswordProtected() {
        // An explicitly set protected password wins; otherwise the MD5 of the plain password is
        // computed on each call and not stored.
        if (userPasswordProtected != null)
            return userPasswordProtected;
        else if (userPasswordPlain != null)
            return MD5Utils.calculateMD5(userPasswordPlain);
        else
            return null;
    }

    public void setUserPasswordProtected(String userPasswordProtected) {
        this.userPasswordProtected = userPasswordProtected;
    }

    public BaseTable getTableBySqlName(String sqlTableName) {
        // When two tables share an SQL name, the one registered later replaces the earlier in the
        // map.
        if (tablesSqlNameHash == null) {
            tablesSqlNameHash = new HashMap<String, BaseTable>();
            for (BaseTable t : getTables()) {
                tablesSqlNameHash.put(t.getSqlTableName(), t);
            }
        }
        // Returns null for a name with no registered table.
        return tablesSqlNameHash.get(sqlTableName);
    }

    public boolean isLogErrors() {
        return logErrors;
    }

    public void setLogErrors(boolean logErrors) {
        this.logErrors = logErrors;
    }

    public boolean isLogQueries() {
        return logQueries;
    }

    public void setLogQueries(boolean logQueries) {
        this.logQueries = logQueries;
    }

    public boolean isThrowExceptionOnError() {
        return throwExceptionOnError;
    }

    public void setThrowExceptionOnError(boolean throwExceptionOnError) {
        this.throwExceptionOnError = throwExceptionOnError;
    }

    public ISQLiteStatement compileStatement(String sql) {
        // Statement lifetime belongs to the caller; only statements held by tables are closed in
        // close().
        return sqliteDatabase.compileStatement(sql);
    }

    public ISQLiteDatabase getSqliteDatabase() {
        return sqliteDatabase;
    }

    public String getCulture() {
        return culture;
    }

    public void setCulture(String culture) {
        this.culture = culture;
    }

    public void clearLastSyncPartialSyncs() {
        // Both the stored JSON and the in-memory copy are dropped, so the next read reloads from
        // the cache or starts empty.
        BaseApplicationCache.getCurrent().removeKey(this._createLastSyncPartialSyncKey());
        partialSyncLastSyncInfo = null;
    }

    public void clearPartialSyncFilterModule(PartialSyncFilterModule p) {
        // The returned object is the shared cached instance, so removing the key updates memory
        // first and then the whole object is persisted.
        JSONObject syncInfo = getPartialSyncLastSyncInfo();
        syncInfo.remove(getKeyFilterModule(p));
        savePartialSyncLastSyncInfo(syncInfo);
    }

    public void clearPartialSyncFilterModule(PartialSyncFilterTable p) {
        JSONObject syncInfo = getPartialSyncLastSyncInfo();
        syncInfo.remove(getKeyFilterTable(p));
        savePartialSyncLastSyncInfo(syncInfo);
    }

    public void saveLastSyncForPartialFilterModule(Long lastSync, PartialSyncFilterModule p) {
        JSONObject syncInfo = getPartialSyncLastSyncInfo();
        try {
            // On Android, org.json's put with a null value removes the key instead of storing
            // null.
            syncInfo.put(getKeyFilterModule(p), lastSync);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        savePartialSyncLastSyncInfo(syncInfo);
    }

    public Long getLastSyncForPartialFilterModule(PartialSyncFilterModule p) {
        JSONObject syncInfo = getPartialSyncLastSyncInfo();
        String key = getKeyFilterModule(p);
        // A missing key yields null; getLong converts numeric strings and throws when the value
        // cannot be read as a long.
        if (syncInfo.has(key)) {
            try {
                return syncInfo.getLong(key);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    public void saveLastSyncForPartialFilterTable(Long lastSync, PartialSyncFilterTable p) {
        JSONObject syncInfo = getPartialSyncLastSyncInfo();
        try {
            syncInfo.put(getKeyFilterTable(p), lastSync);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        savePartialSyncLastSyncInfo(syncInfo);
    }

    public Long getLastSyncForPartialFilterTable(PartialSyncFilterTable p) {
        JSONObject syncInfo = getPartialSyncLastSyncInfo();
        String key = getKeyFilterTable(p);
        if (syncInfo.has(key)) {
            try {
                return syncInfo.getLong(key);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    private String getKeyFilterModule(PartialSyncFilterModule p) {
        // Example: module id 7 for user 42 gives "MODULE_7_42", or "MODULE_7" in single-user mode.
        if (this.isSingleUserApp())
            return String.format("MODULE_%s", p.getModuleId());
        else
            return String.format("MODULE_%s_%s", p.getModuleId(), this.getUserId());
    }

    private String getKeyFilterTable(PartialSyncFilterTable p) {
        // Example: table "orders" for user 42 gives "TABLE_orders_42"; keys are built from the
        // table's SQL name.
        if (this.isSingleUserApp())
            return String.format("TABLE_%s", p.getTable().getSqlTableName());
        else
            return String.format("TABLE_%s_%s", p.getTable().getSqlTableName(), this.getUserId());
    }

    private JSONObject getPartialSyncLastSyncInfo() {
        // Loaded once and then reused; a missing entry becomes an empty object that is only
        // persisted by a later save.
        if (partialSyncLastSyncInfo == null) {
            partialSyncLastSyncInfo = BaseApplicationCache.getCurrent().getJSON(this._createLastSyncPartialSyncKey());
            if (partialSyncLastSyncInfo == null) partialSyncLastSyncInfo = new JSONObject();
        }

        return partialSyncLastSyncInfo;
    }

    private void savePartialSyncLastSyncInfo(JSONObject syncInfo) {
        // Writes the whole JSON object each time, under the current user's key.
        BaseApplicationCache.getCurrent().saveJSON(this._createLastSyncPartialSyncKey(), syncInfo);
    }

    public Long getLastLocalSyncChange() {
        // DATABASE mode reads the tables on every call, MANUAL mode caches the first computed
        // value, and any other type returns null.
        if (localSyncChangeType.equals(LastLocalSyncChangeCheckType.DATABASE)) {
            return getLastLocalSyncChangeFromDatabase();
        } else if (localSyncChangeType.equals(LastLocalSyncChangeCheckType.MANUAL)) {
            if (lastLocalSyncChangeValue == null) {
                lastLocalSyncChangeValue = getLastLocalSyncChangeFromDatabase();
            }

            return lastLocalSyncChangeValue;
        }

        return null;
    }

    public void setLastLocalSyncChange(Long value) {
        // Ignored in DATABASE mode, because the value is always recomputed from the tables.
        if (localSyncChangeType.equals(LastLocalSyncChangeCheckType.DATABASE)) {
            return;
        }

        if (localSyncChangeType.equals(LastLocalSyncChangeCheckType.MANUAL)) {
            // Only raises an already loaded value: with 100 cached, 150 replaces it and 90 does
            // not. If nothing is cached yet, the value is ignored and the next read loads it from
            // the tables.
            if (lastLocalSyncChangeValue != null && value > lastLocalSyncChangeValue) {
                lastLocalSyncChangeValue = value;
            }
        }
    }

    private Long getLastLocalSyncChangeFromDatabase() {
        // Starts at 0, so the result is 0 rather than null when no table qualifies or none reports
        // a change.
        long lastChangeAmongModifyingTables = 0;

        for (BaseTable table : getTables()) {

            // Read and None tables are skipped; every other mode counts, and the largest non-null
            // last change among them wins.
            if (!table.getSyncMode().equals(TableSyncMode.TableSyncModeRead) &&
                    !table.getSyncMode().equals(TableSyncMode.TableSyncModeNone)) {

                Long tableLastChange = table.getLastChange();
                if (tableLastChange != null && tableLastChange > lastChangeAmongModifyingTables) {
                    lastChangeAmongModifyingTables = tableLastChange;
                }
            }
        }

        return lastChangeAmongModifyingTables;
    }

    public MDFCascadeManager getCascadeManager() {
        return cascadeManager;
    }

    public boolean isEnabledCascade() {
        return enabledCascade;
    }

    public void setEnabledCascade(boolean enabledCascade) {
        this.enabledCascade = enabledCascade;
    }

    public long getCurrentTimestamp() {
        // Seconds since the epoch. If the device clock is behind the last sync, the result moves
        // to just after it: now 1000 and last sync 1005 give 1006.
        Long timestamp = System.currentTimeMillis() / 1000;
        Long lastSync = this.getLastSync();
        if (lastSync != null && timestamp < lastSync) {
        	timestamp = lastSync + 1;
        }
        
        return timestamp;
    }
    
    public Date buildNewDate() {
    	Long timestamp = System.currentTimeMillis() / 1000;
        Long lastSync = this.getLastSync();
        // Uses the same clock-behind check as getCurrentTimestamp but returns milliseconds: last
        // sync 1005 gives Date(1006000). Otherwise the current time is returned with full
        // millisecond precision.
        if (lastSync != null && timestamp < lastSync) {
        	return new Date((lastSync + 1) * 1000);
        }
        
        return new Date(System.currentTimeMillis());
    }

    public void makeTablesNotSyncable(ArrayList<BaseTable> tables) {
        for (BaseTable table : tables) {
            table.makeNotSyncable();
        }
    }

    public void makeTablesNotSyncable(BaseTable[] tables) {
        for (BaseTable table : tables) {
            table.makeNotSyncable();
        }
    }

    public void makeTablesWithForeignRelationToTableNotSyncable(BaseTable table) {
        // Affects only tables that reference the given table, not the given table itself.
        makeTablesNotSyncable(getTablesWithForeignRelationToTable(table));
    }

    public void makeTablesSyncableChangingTimestamps(ArrayList<BaseTable> tables) {
        for (BaseTable table : tables) {
            table.makeSyncableChangingTimestamps();
        }
    }

    public void makeTablesSyncableChangingTimestamps(BaseTable[] tables) {
        for (BaseTable table : tables) {
            table.makeSyncableChangingTimestamps();
        }
    }

    public void makeTablesSyncableChangingTimestampsWithForeignRelationToTable(BaseTable table) {
        // Uses the same table selection as makeTablesWithForeignRelationToTableNotSyncable.
        makeTablesSyncableChangingTimestamps(getTablesWithForeignRelationToTable(table));
    }

    public ArrayList<BaseTable> getTablesWithForeignRelationToTable(BaseTable table) {
        ArrayList<BaseTable> result = new ArrayList<BaseTable>();

        // Each table is added at most once, since the inner loop stops at its first relationship
        // to the target; a table that references itself is included.
        for (BaseTable tableInner : tables) {
            for (TableRelationship relationShip : tableInner.getRelationshipsHash().values()) {
                if (relationShip.primaryKeyTable.equals(table)) {
                    result.add(tableInner);
                    break;
                }
            }
        }

        return result;
    }

    public HashMap<BaseTable, Long> getLastSyncsByTableWithDefaultLastSync(Long defaultLastSync) {
        HashMap<BaseTable, Long> lastSyncsByTable = new HashMap<BaseTable, Long>();

        for (BaseTable table : getTables()) {
            // Tables with sync mode None are left out of the map.
            if (table.getSyncMode().equals(TableSyncMode.TableSyncModeNone))
                continue;

            Long lastSync = table.getLastSync();

            // Only values that differ from the default are kept: with default 500 and tables at
            // 500, 700 and null, only the table at 700 is returned.
            if (lastSync != null && !lastSync.equals(defaultLastSync))
                lastSyncsByTable.put(table, lastSync);
        }

        return lastSyncsByTable;
    }

    public boolean isSingleUserApp() {
        return singleUserApp;
    }

    public void setSingleUserApp(boolean singleUserApp) {
        this.singleUserApp = singleUserApp;
    }

    public void processKeyChanges(ArrayList<SyncServerKeyChange> serverKeyChanges) {
        // Records each server key change as old key mapped to new key in that table's ids hash.
        // Every table name must match a registered table, or the lookup returns null and the put
        // throws NullPointerException.
        for (SyncServerKeyChange serverKeyChange : serverKeyChanges) {
            BaseTable table = this.getTableBySqlName(serverKeyChange.tableName);
            table.getIdsHash().put(serverKeyChange.oldPK, serverKeyChange.newPK);
        }
    }

    public HashMap<String, String> getSyncParams() {
        return syncParams;
    }

    public void setSyncParams(HashMap<String, String> syncParams) {
        // The map is used by reference, so clearSyncParams and addSyncParam change the map passed
        // in.
        this.syncParams = syncParams;
    }

    /**
     * Runs after the connection opens and before tables are created or migrated.
     */
    protected void configureDatabase() {
        //to be overriden
    }

    public String sanitizeStringForSearch(String s) {
        // Normalizes text for searching by removing accents.
        return SlugFroyo.unaccentify(s);
    }
    
    public void reopen() {
    	//to be overriden
    }

    public Long getMdfDatabaseSchemaVersion() {
        return mdfDatabaseSchemaVersion;
    }

    public void setMdfDatabaseSchemaVersion(Long mdfDatabaseSchemaVersion) {
        this.mdfDatabaseSchemaVersion = mdfDatabaseSchemaVersion;
    }

    public Long getDeviceDatabaseSchemaVersion() {
        // Reads SQLite's user_version header field, which is 0 in a newly created file.
        return this.executeScalarAndGetLong("PRAGMA user_version");
    }

    public void setDeviceDatabaseSchemaVersion(Long deviceDatabaseSchemaVersion) {
        // A null version leaves user_version unchanged.
        if (deviceDatabaseSchemaVersion == null)
            return;

        // The value is written into the SQL text rather than bound; as a Long it formats to plain
        // digits.
        this.executeUpdate(String.format("PRAGMA user_version = %s", deviceDatabaseSchemaVersion));
    }

    public void migrateDatabaseIfNeeded() {
        Long mdfDatabaseSchemaVersion = this.getMdfDatabaseSchemaVersion();
        Long deviceDatabaseSchemaVersion = this.getDeviceDatabaseSchemaVersion();

        // Any mismatch triggers migration, including a device version higher than the target; a
        // missing device version counts as 0. Example: device 2 and target 4 call
        // migrateSchemaFromVersionToVersion(2, 4).
        if (mdfDatabaseSchemaVersion != null && !mdfDatabaseSchemaVersion.equals(deviceDatabaseSchemaVersion)) {
            this.migrateSchemaFromVersionToVersion(deviceDatabaseSchemaVersion != null ? deviceDatabaseSchemaVersion : 0,
                    mdfDatabaseSchemaVersion);
        }
    }

    public boolean migrateSchemaFromVersionToVersion(long fromVersion, long toVersion) {
        // Equal versions return true without opening a transaction.
        if (fromVersion == toVersion) {
            return true;
        }

        boolean result = true;
        this.beginTransaction();
        for (BaseTable table : this.getTables()) {
            // A table whose version is newer than fromVersion is dropped and recreated, losing its
            // rows; older tables only gain newer columns. Example: with fromVersion 2, a version 3
            // table is rebuilt, while a version 1 table gets each column marked version 3 added.
            if (table.getDatabaseSchemaVersion() != null && table.getDatabaseSchemaVersion() > fromVersion) {
                // create table
                if (!table.dropTableIfExists().isSuccess() || !table.createTable().isSuccess()) {
                    result = false;
                    break;
                }

                // create virtual table
                if (table.getVirtualTable() != null) {
                    // The table's virtual table is rebuilt with it, because the drop and create
                    // above did not touch it.
                    if (!table.getVirtualTable().dropTableIfExists().isSuccess() || !table.getVirtualTable().createTable().isSuccess()) {
                        result = false;
                        break;
                    }
                }
            } else {
                // add columns related to the current version of the table
                for (DatabaseColumn column : table.getColumns()) {
                    if (column.getDatabaseSchemaVersion() != null && column.getDatabaseSchemaVersion() > fromVersion) {
                        if (!table.alertTableAddingColumn(column).isSuccess()) {
                            result = false;
                            // This break leaves only the column loop, so the following tables are
                            // still processed; the rollback below discards their changes.
                            break;
                        }
                    }
                }
            }
        }

        if (result) {
            // The new user_version is written inside the transaction, so it is committed or rolled
            // back together with the schema changes.
            this.setDeviceDatabaseSchemaVersion(toVersion);
            this.commit();
        } else {
            // The device version stays as it was, so the next migrateDatabaseIfNeeded will try the
            // migration again.
            this.rollback();
        }

        return result;
    }

    public LastLocalSyncChangeCheckType getLocalSyncChangeType() {
        return this.localSyncChangeType;
    }

    public void setLocalSyncChangeType(LastLocalSyncChangeCheckType value) {
        this.localSyncChangeType = value;
    }

    /**
     * Joins the values with commas and no spaces, writing null entries as "null": {1, "a", null}
     * gives "1,a,null".
     */
    private String _argsToString(Object[] arguments) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < arguments.length; i++) {
            builder.append(arguments[i]);
            if (i < arguments.length - 1) {
                builder.append(",");
            }
        }

        return builder.toString();
    }
}
