/*
 * Describes the game_user SQLite table to the mdf framework and turns its rows into GameUser
 * objects. The constructor sets the names, initColumns creates and registers the twelve
 * DatabaseColumn objects, and initRelationships links game_id and user_id to the Game and User
 * tables as many-to-one relationships. Because the relationships use columnGameId, columnUserId
 * and the other tables' columnOid, initColumns has to have run on all three tables first, or those
 * calls receive null. The public column fields are the keys BaseGameUser uses in its values map.
 * Lookups either run SQL built here, which leaves out rows with status 'D', or hand a Criteria to
 * the inherited fillArrayObjectsWithCriteria.
 */
package com.zenmeren.wikiquiz.model;

import android.database.Cursor;

import com.zenmeren.mdf.BaseTable;
import com.zenmeren.mdf.CascadeType;
import com.zenmeren.mdf.DatabaseColumn;
import com.zenmeren.mdf.DatabaseColumnType;
import com.zenmeren.mdf.SqliteDatabaseColumnType;
import com.zenmeren.mdf.TableRelationship;
import com.zenmeren.mdf.TableRelationshipType;
import com.zenmeren.mdf.TableSyncMode;
import com.zenmeren.mdf.collections.MDFCriteriaLazyArrayList;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;

public abstract class BaseGameUserTable extends BaseTable {

    /**
     * The constructor copies these into name and sqlTableName; the SQL lookups below put
     * sqlTableName into their statements.
     */
    public static final String GAMEUSER_TABLE_NAME = "GameUser";
    public static final String GAMEUSER_SQL_TABLE_NAME = "game_user";

    // Constants for the "id" column:
    public static final String GAMEUSER_PROPERTY_OID = "oid";
    /**
     * The key column's SQL name is id while its property name is oid; every other column here uses
     * the same string for both.
     */
    public static final String GAMEUSER_SQL_COLUMN_OID = "id";

    // Constants for the "game_id" column:
    public static final String GAMEUSER_PROPERTY_GAME_ID = "game_id";
    public static final String GAMEUSER_SQL_COLUMN_GAME_ID = "game_id";

    // Constants for the "user_id" column:
    public static final String GAMEUSER_PROPERTY_USER_ID = "user_id";
    public static final String GAMEUSER_SQL_COLUMN_USER_ID = "user_id";

    // Constants for the "winner" column:
    public static final String GAMEUSER_PROPERTY_WINNER = "winner";
    public static final String GAMEUSER_SQL_COLUMN_WINNER = "winner";

    // Constants for the "status" column:
    public static final String GAMEUSER_PROPERTY_STATUS = "status";
    public static final String GAMEUSER_SQL_COLUMN_STATUS = "status";

    // Constants for the "useralta" column:
    public static final String GAMEUSER_PROPERTY_USERALTA = "useralta";
    public static final String GAMEUSER_SQL_COLUMN_USERALTA = "useralta";

    // Constants for the "usermod" column:
    public static final String GAMEUSER_PROPERTY_USERMOD = "usermod";
    public static final String GAMEUSER_SQL_COLUMN_USERMOD = "usermod";

    // Constants for the "userbaja" column:
    public static final String GAMEUSER_PROPERTY_USERBAJA = "userbaja";
    public static final String GAMEUSER_SQL_COLUMN_USERBAJA = "userbaja";

    // Constants for the "fechaalta" column:
    public static final String GAMEUSER_PROPERTY_FECHAALTA = "fechaalta";
    public static final String GAMEUSER_SQL_COLUMN_FECHAALTA = "fechaalta";

    // Constants for the "fechamod" column:
    public static final String GAMEUSER_PROPERTY_FECHAMOD = "fechamod";
    public static final String GAMEUSER_SQL_COLUMN_FECHAMOD = "fechamod";

    // Constants for the "fechabaja" column:
    public static final String GAMEUSER_PROPERTY_FECHABAJA = "fechabaja";
    public static final String GAMEUSER_SQL_COLUMN_FECHABAJA = "fechabaja";

    // Constants for the "sin_version" column:
    public static final String GAMEUSER_PROPERTY_SIN_VERSION = "sin_version";
    public static final String GAMEUSER_SQL_COLUMN_SIN_VERSION = "sin_version";


    // Constants for the "game" Table Relationship:
    public static final String GAMEUSER_GAME_RELATIONSHIP_NAME = "game";


    // Constants for the "user" Table Relationship:
    public static final String GAMEUSER_USER_RELATIONSHIP_NAME = "user";


    // Field for the "id" column:
    public DatabaseColumn columnOid;

    // Field for the "game_id" column:
    public DatabaseColumn columnGameId;

    // Field for the "user_id" column:
    public DatabaseColumn columnUserId;

    // Field for the "winner" column:
    public DatabaseColumn columnWinner;

    // Field for the "status" column:
    public DatabaseColumn columnStatus;

    // Field for the "useralta" column:
    public DatabaseColumn columnUseralta;

    // Field for the "usermod" column:
    public DatabaseColumn columnUsermod;

    // Field for the "userbaja" column:
    public DatabaseColumn columnUserbaja;

    // Field for the "fechaalta" column:
    public DatabaseColumn columnFechaalta;

    // Field for the "fechamod" column:
    public DatabaseColumn columnFechamod;

    // Field for the "fechabaja" column:
    public DatabaseColumn columnFechabaja;

    // Field for the "sin_version" column:
    public DatabaseColumn columnSinVersion;



    // Field for the "game" Table Relationship:
    protected TableRelationship gameRelationship;


    // Field for the "user" Table Relationship:
    protected TableRelationship userRelationship;



    /**
     * This constructor sets the names, label and sync mode; columns and relationships are left to
     * initColumns and initRelationships.
     */
    public BaseGameUserTable() {
        super();
        name = GAMEUSER_TABLE_NAME;
        sqlTableName = GAMEUSER_SQL_TABLE_NAME;
        label = "GameUser";
        syncMode = TableSyncMode.TableSyncModeReadWrite;
    }

    @Override
    public GameUser createNewObject() {
        // The new GameUser binds itself in its constructor to GameUserTable.getCurrent(), which
        // need not be this instance.
        return new GameUser();
    }

    @Override
    public void initRelationships() {

        // Code for the Game relationship:
        gameRelationship = new TableRelationship();
        // The foreign side is the GameUser table from GameUserTable.getCurrent() and the primary
        // side is the Game table, so each GameUser row points at one Game.
        gameRelationship.setForeignKeyTable(GameUserTable.getCurrent());
        gameRelationship.setPrimaryKeyTable(GameTable.getCurrent());
        gameRelationship.setName(GAMEUSER_GAME_RELATIONSHIP_NAME);
        // The inverse name is the same string as the name.
        gameRelationship.setInverseName(GAMEUSER_GAME_RELATIONSHIP_NAME);
        gameRelationship.setType(TableRelationshipType.ManyToOne);
        // No cascade action is configured for this link.
        gameRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        // Reaches the Game table's key column through the database cast to BaseWikiQuizDatabase.
        // That field is set only once the Game table's initColumns has run, and before that a null
        // is added here.
        gameRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase) database).gameTable.columnOid);
        // Pairs the Game key with this table's game_id, the column BaseGameUser reads and writes
        // in getGameId and setGameId.
        gameRelationship.addForeignKeyColumn(columnGameId);
        // Registers the relationship with this table; BaseGameUser reaches the same object through
        // getGameRelationship to cache the loaded Game.
        addRelationship(gameRelationship);
        // Code for the User relationship:
        userRelationship = new TableRelationship();
        // Same setup as for Game, linking user_id to the User table's key column.
        userRelationship.setForeignKeyTable(GameUserTable.getCurrent());
        userRelationship.setPrimaryKeyTable(UserTable.getCurrent());
        userRelationship.setName(GAMEUSER_USER_RELATIONSHIP_NAME);
        userRelationship.setInverseName(GAMEUSER_USER_RELATIONSHIP_NAME);
        userRelationship.setType(TableRelationshipType.ManyToOne);
        userRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        userRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase) database).userTable.columnOid);
        userRelationship.addForeignKeyColumn(columnUserId);
        addRelationship(userRelationship);
    }

    // Getter for the "Game" Table Relationship:
    public TableRelationship getGameRelationship() {
        // Holds null until initRelationships assigns it, and BaseGameUser uses it as the key for
        // its cached Game.
        return gameRelationship;
    }


    // Getter for the "User" Table Relationship:
    public TableRelationship getUserRelationship() {
        return userRelationship;
    }


    /**
     * For each column this sets the SQL and property names, a label, the framework type, the type
     * string and the SQLite type, the key and nullability flags, and then registers it with
     * addColumn in the order declared.
     */
    @Override
    public void initColumns() {

        // Code for the "id" column:
        columnOid = new DatabaseColumn();
        columnOid.setSqlName(GAMEUSER_SQL_COLUMN_OID);
        columnOid.setPropertyName(GAMEUSER_PROPERTY_OID);
        columnOid.setLabel("Oid");
        columnOid.setDbType(DatabaseColumnType.PKInteger);
        columnOid.setDbTypeString("PKINT");
        columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        // The key column is the one column marked as primary key, not nullable and autoincrement;
        // every other column here is nullable and neither a key nor autoincrement.
        columnOid.setPk(true);
        columnOid.setNullable(false);
        columnOid.setAutoincrement(true);
        addColumn(columnOid);

        // Code for the "game_id" column:
        columnGameId = new DatabaseColumn();
        columnGameId.setSqlName(GAMEUSER_SQL_COLUMN_GAME_ID);
        columnGameId.setPropertyName(GAMEUSER_PROPERTY_GAME_ID);
        columnGameId.setLabel("Game_id");
        // game_id shares the PKInteger type of a key column while setPk is false. Its value is a
        // Game row's key, which BaseGameUser wraps in an MDFTableKey bound to the Game table.
        columnGameId.setDbType(DatabaseColumnType.PKInteger);
        columnGameId.setDbTypeString("PKINT");
        columnGameId.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnGameId.setPk(false);
        columnGameId.setAutoincrement(false);
        columnGameId.setNullable(true);
        columnGameId.setAutoincrement(false);
        addColumn(columnGameId);

        // Code for the "user_id" column:
        columnUserId = new DatabaseColumn();
        columnUserId.setSqlName(GAMEUSER_SQL_COLUMN_USER_ID);
        columnUserId.setPropertyName(GAMEUSER_PROPERTY_USER_ID);
        columnUserId.setLabel("User_id");
        columnUserId.setDbType(DatabaseColumnType.PKInteger);
        columnUserId.setDbTypeString("PKINT");
        columnUserId.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUserId.setPk(false);
        columnUserId.setAutoincrement(false);
        columnUserId.setNullable(true);
        columnUserId.setAutoincrement(false);
        addColumn(columnUserId);

        // Code for the "winner" column:
        columnWinner = new DatabaseColumn();
        columnWinner.setSqlName(GAMEUSER_SQL_COLUMN_WINNER);
        columnWinner.setPropertyName(GAMEUSER_PROPERTY_WINNER);
        columnWinner.setLabel("Winner");
        columnWinner.setDbType(DatabaseColumnType.Boolean);
        columnWinner.setDbTypeString("BOOLEAN");
        // Stored with SQLite's Bool type and read back in BaseGameUser as a Boolean.
        columnWinner.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnWinner.setPk(false);
        columnWinner.setAutoincrement(false);
        columnWinner.setNullable(true);
        columnWinner.setAutoincrement(false);
        addColumn(columnWinner);

        // Code for the "status" column:
        columnStatus = new DatabaseColumn();
        columnStatus.setSqlName(GAMEUSER_SQL_COLUMN_STATUS);
        columnStatus.setPropertyName(GAMEUSER_PROPERTY_STATUS);
        columnStatus.setLabel("Estado registro");
        // A Char column that is assigned as statusColumn at the end of this method; the lookups
        // below filter on the status column returned by getStatusColumn().
        columnStatus.setDbType(DatabaseColumnType.Char);
        columnStatus.setDbTypeString("STATUS");
        columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        columnStatus.setPk(false);
        columnStatus.setAutoincrement(false);
        columnStatus.setNullable(true);
        columnStatus.setAutoincrement(false);
        addColumn(columnStatus);

        // Code for the "useralta" column:
        columnUseralta = new DatabaseColumn();
        columnUseralta.setSqlName(GAMEUSER_SQL_COLUMN_USERALTA);
        columnUseralta.setPropertyName(GAMEUSER_PROPERTY_USERALTA);
        columnUseralta.setLabel("Usuario alta");
        // useralta, usermod and userbaja share the PKInteger type and Integer SQLite storage and
        // differ only in their type strings; BaseGameUser reads them as Long.
        columnUseralta.setDbType(DatabaseColumnType.PKInteger);
        columnUseralta.setDbTypeString("USER_ALTA");
        columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUseralta.setPk(false);
        columnUseralta.setAutoincrement(false);
        columnUseralta.setNullable(true);
        columnUseralta.setAutoincrement(false);
        addColumn(columnUseralta);

        // Code for the "usermod" column:
        columnUsermod = new DatabaseColumn();
        columnUsermod.setSqlName(GAMEUSER_SQL_COLUMN_USERMOD);
        columnUsermod.setPropertyName(GAMEUSER_PROPERTY_USERMOD);
        columnUsermod.setLabel("Usuario modificación");
        columnUsermod.setDbType(DatabaseColumnType.PKInteger);
        columnUsermod.setDbTypeString("USER_MOD");
        columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUsermod.setPk(false);
        columnUsermod.setAutoincrement(false);
        columnUsermod.setNullable(true);
        columnUsermod.setAutoincrement(false);
        addColumn(columnUsermod);

        // Code for the "userbaja" column:
        columnUserbaja = new DatabaseColumn();
        columnUserbaja.setSqlName(GAMEUSER_SQL_COLUMN_USERBAJA);
        columnUserbaja.setPropertyName(GAMEUSER_PROPERTY_USERBAJA);
        columnUserbaja.setLabel("Usuario baja");
        columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
        columnUserbaja.setDbTypeString("USER_BAJA");
        columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUserbaja.setPk(false);
        columnUserbaja.setAutoincrement(false);
        columnUserbaja.setNullable(true);
        columnUserbaja.setAutoincrement(false);
        addColumn(columnUserbaja);

        // Code for the "fechaalta" column:
        columnFechaalta = new DatabaseColumn();
        columnFechaalta.setSqlName(GAMEUSER_SQL_COLUMN_FECHAALTA);
        columnFechaalta.setPropertyName(GAMEUSER_PROPERTY_FECHAALTA);
        columnFechaalta.setLabel("Fecha alta");
        columnFechaalta.setDbType(DatabaseColumnType.Integer);
        // The three date columns are Integer columns told apart by their type strings; the
        // creation, modification and deletion ones are handed to the framework as timestamp
        // columns below.
        columnFechaalta.setDbTypeString("CREATION_DATE");
        columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechaalta.setPk(false);
        columnFechaalta.setAutoincrement(false);
        columnFechaalta.setNullable(true);
        columnFechaalta.setAutoincrement(false);
        addColumn(columnFechaalta);

        // Code for the "fechamod" column:
        columnFechamod = new DatabaseColumn();
        columnFechamod.setSqlName(GAMEUSER_SQL_COLUMN_FECHAMOD);
        columnFechamod.setPropertyName(GAMEUSER_PROPERTY_FECHAMOD);
        columnFechamod.setLabel("Fecha modificación");
        columnFechamod.setDbType(DatabaseColumnType.Integer);
        columnFechamod.setDbTypeString("MODIFICATION_DATE");
        columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechamod.setPk(false);
        columnFechamod.setAutoincrement(false);
        columnFechamod.setNullable(true);
        columnFechamod.setAutoincrement(false);
        addColumn(columnFechamod);

        // Code for the "fechabaja" column:
        columnFechabaja = new DatabaseColumn();
        columnFechabaja.setSqlName(GAMEUSER_SQL_COLUMN_FECHABAJA);
        columnFechabaja.setPropertyName(GAMEUSER_PROPERTY_FECHABAJA);
        columnFechabaja.setLabel("Fecha baja");
        columnFechabaja.setDbType(DatabaseColumnType.Integer);
        columnFechabaja.setDbTypeString("DELETION_DATE");
        columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechabaja.setPk(false);
        columnFechabaja.setAutoincrement(false);
        columnFechabaja.setNullable(true);
        columnFechabaja.setAutoincrement(false);
        addColumn(columnFechabaja);

        // Code for the "sin_version" column:
        columnSinVersion = new DatabaseColumn();
        columnSinVersion.setSqlName(GAMEUSER_SQL_COLUMN_SIN_VERSION);
        columnSinVersion.setPropertyName(GAMEUSER_PROPERTY_SIN_VERSION);
        columnSinVersion.setLabel("Versión registro");
        columnSinVersion.setDbType(DatabaseColumnType.Integer);
        // An Integer column that is handed to the framework as the version column below.
        columnSinVersion.setDbTypeString("VERSION");
        columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnSinVersion.setPk(false);
        columnSinVersion.setAutoincrement(false);
        columnSinVersion.setNullable(true);
        columnSinVersion.setAutoincrement(false);
        addColumn(columnSinVersion);

        // Columns with special meaning for versioning, timestamps and record status:
        versionColumn = columnSinVersion;
        createdAtColumn = columnFechaalta;
        modifiedAtColumn = columnFechamod;
        deletedAtColumn = columnFechabaja;

        statusColumn = columnStatus;
    }

    @Override
    public GameUser buildObjectFromNativeQueryCursor(final Cursor cursor) {
        // A row without this table's key yields null instead of an object, and callers such as
        // findWithColumn add that null to their lists.
        if (!cursorHasPrimaryKeyAndAlias(cursor))
            return null;
        GameUser resultObject = createNewObject();
        fillObjectWithNativeQueryCursor(resultObject, cursor);
        return resultObject;
    }

    @Override
    public GameUser buildObjectFromNativeQueryCursorAndAlias(final Cursor cursor, final String alias) {
        if (!cursorHasPrimaryKeyAndAlias(cursor, alias))
            return null;
        GameUser resultObject = createNewObject();
        fillObjectWithNativeQueryCursor(resultObject, cursor, alias);
        return resultObject;
    }

    // Lookups skip rows whose status is "D" (deleted).
    public GameUser findOneWithColumn(final DatabaseColumn column, final Object value) {
        GameUser resultObject = null;
        // Example: columnUserId with value 12 gives SELECT * FROM game_user WHERE user_id = ? AND
        // status != 'D' followed by getOrderByPart(), with "12" bound as the argument. Rows whose
        // status is NULL are also left out, because NULL != 'D' is not true in SQL. A null value
        // throws NullPointerException at value.toString().
        final String query = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName,
                column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart());
        final Cursor cursor = database.executeSelect(query,
                new String[]{value.toString()});
        try {
            // Only the first row in getOrderByPart() order is used. Exceptions propagate here,
            // unlike in findWithColumn, while the finally block still closes the cursor.
            if (cursor.moveToNext()) {
                resultObject = buildObjectFromNativeQueryCursor(cursor);
                return resultObject;
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return resultObject;
    }

    public ArrayList<GameUser> findWithColumn(final DatabaseColumn column, final Object value) {
        final ArrayList<GameUser> resultObjectList = new ArrayList<GameUser>();
        final String query = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName,
                column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart());
        final Cursor cursor = database.executeSelect(query,
                new String[]{value.toString()});
        try {
            // Each row becomes a GameUser, or a null entry when the row lacks the key.
            while (cursor.moveToNext()) {
                GameUser object = buildObjectFromNativeQueryCursor(cursor);
                resultObjectList.add(object);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return resultObjectList;
    }

    public ArrayList<GameUser> findWithNativeSql(final String sql) {
        final ArrayList<GameUser> resultObjectList = new ArrayList<GameUser>();
        // The SQL runs as given, with no parameters and no status filter added, so rows with
        // status 'D' come back if the statement selects them.
        final Cursor cursor = database.executeSelect(sql);
        try {
            while (cursor.moveToNext()) {
                GameUser object = buildObjectFromNativeQueryCursor(cursor);
                resultObjectList.add(object);
            }
        } catch (Exception e) {
            // Returns null on failure, as findWithColumn does.
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return resultObjectList;
    }

    public ArrayList<GameUser> findWithCriteria(final Criteria criteria) {
        final ArrayList<GameUser> resultObjectList = new ArrayList<GameUser>();
        // Rows are read by the inherited fillArrayObjectsWithCriteria; any filtering comes from
        // the criteria and that method, not from this class.
        fillArrayObjectsWithCriteria(criteria, resultObjectList);
        return resultObjectList;
    }

    public MDFCriteriaLazyArrayList<GameUser> findWithCriteriaLazy(final Criteria criteria) {
        // Returns a list that holds the criteria and this table, instead of running the query in
        // this method.
        return new MDFCriteriaLazyArrayList<GameUser>(criteria, this);
    }

    public ArrayList<GameUser> findAll() {
        final ArrayList<GameUser> resultObjectList = new ArrayList<GameUser>();
        // Uses a Criteria built from this table alone, with no conditions added here.
        fillArrayObjectsWithCriteria(new Criteria(this), resultObjectList);
        return resultObjectList;
    }

    public GameUser findOneWithCriteria(final Criteria criteria) {
        final ArrayList<GameUser> objectList = new ArrayList<GameUser>();
        // The whole result of the criteria goes into the list and only its first element is
        // returned; the result is null when the list stays empty.
        fillArrayObjectsWithCriteria(criteria, objectList);
        if (objectList.size() > 0) {
            return objectList.get(0);
        }
        return null;
    }
}
