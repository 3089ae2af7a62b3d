/*
 * Describes the user_achievement table: each property name maps to an SQL column name, and the
 * columns carry their types and audit roles. It also sets up two many-to-one links, to the user
 * and achievement tables, and offers finders that turn cursor rows into UserAchievement objects.
 * initRelationships reads columnUserId and columnAchievementId, so initColumns must have built
 * those columns before it runs. The column-based finders leave out rows whose status is 'D'. The
 * native-SQL finder runs the caller's query as written.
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

public abstract class BaseUserAchievementTable extends BaseTable {

    /**
     * Property names key an object's values, and the matching SQL constants below name the stored
     * columns. The two sets are equal except for the primary key, whose property "oid" is stored
     * in column "id".
     */
    public static final String USERACHIEVEMENT_PROPERTY_OID = "oid";
    public static final String USERACHIEVEMENT_PROPERTY_DATETIME = "datetime";
    public static final String USERACHIEVEMENT_PROPERTY_USER_ID = "user_id";
    public static final String USERACHIEVEMENT_PROPERTY_ACHIEVEMENT_ID = "achievement_id";
    public static final String USERACHIEVEMENT_PROPERTY_STATUS = "status";
    public static final String USERACHIEVEMENT_PROPERTY_USERALTA = "useralta";

    public static final String USERACHIEVEMENT_PROPERTY_USERMOD = "usermod";

    public static final String USERACHIEVEMENT_PROPERTY_USERBAJA = "userbaja";

    public static final String USERACHIEVEMENT_PROPERTY_FECHAALTA = "fechaalta";

    public static final String USERACHIEVEMENT_PROPERTY_FECHAMOD = "fechamod";

    public static final String USERACHIEVEMENT_PROPERTY_FECHABAJA = "fechabaja";

    public static final String USERACHIEVEMENT_PROPERTY_SIN_VERSION = "sin_version";

    /**
     * This is the one SQL name that differs from its property name, so the id column is read as
     * the "oid" property.
     */
    public static final String USERACHIEVEMENT_SQL_COLUMN_OID = "id";
    public static final String USERACHIEVEMENT_SQL_COLUMN_DATETIME = "datetime";
    public static final String USERACHIEVEMENT_SQL_COLUMN_USER_ID = "user_id";
    public static final String USERACHIEVEMENT_SQL_COLUMN_ACHIEVEMENT_ID = "achievement_id";
    public static final String USERACHIEVEMENT_SQL_COLUMN_STATUS = "status";
    public static final String USERACHIEVEMENT_SQL_COLUMN_USERALTA = "useralta";

    public static final String USERACHIEVEMENT_SQL_COLUMN_USERMOD = "usermod";

    public static final String USERACHIEVEMENT_SQL_COLUMN_USERBAJA = "userbaja";

    public static final String USERACHIEVEMENT_SQL_COLUMN_FECHAALTA = "fechaalta";

    public static final String USERACHIEVEMENT_SQL_COLUMN_FECHAMOD = "fechamod";

    public static final String USERACHIEVEMENT_SQL_COLUMN_FECHABAJA = "fechabaja";

    public static final String USERACHIEVEMENT_SQL_COLUMN_SIN_VERSION = "sin_version";

    /**
     * The logical table name "UserAchievement" is kept apart from the physical SQLite table
     * "user_achievement" used in the finder queries.
     */
    public static final String USERACHIEVEMENT_TABLE_NAME = "UserAchievement";
    public static final String USERACHIEVEMENT_SQL_TABLE_NAME = "user_achievement";

    /**
     * These names are given to the relationships in initRelationships, and each one is also reused
     * as its own inverse name.
     */
    public static final String USERACHIEVEMENT_USER_RELATIONSHIP_NAME= "user";
    public static final String USERACHIEVEMENT_ACHIEVEMENT_RELATIONSHIP_NAME= "achievement";

    /**
     * Both fields are assigned only in initRelationships and stay null until it runs.
     */
    protected TableRelationship userRelationship;
    protected TableRelationship achievementRelationship;


    /**
     * Column descriptors are built in initColumns and are null before that. The relationships and
     * the finder methods use them by reference.
     */
    public DatabaseColumn columnOid;
    public DatabaseColumn columnDatetime;
    public DatabaseColumn columnUserId;
    public DatabaseColumn columnAchievementId;
    public DatabaseColumn columnStatus;
    public DatabaseColumn columnUseralta;
    public DatabaseColumn columnUsermod;
    public DatabaseColumn columnUserbaja;
    public DatabaseColumn columnFechaalta;
    public DatabaseColumn columnFechamod;
    public DatabaseColumn columnFechabaja;
    public DatabaseColumn columnSinVersion;


    /**
     * Sets the table's identity and marks it read-write for sync. Columns and relationships are
     * built later, by initColumns and initRelationships.
     */
    public BaseUserAchievementTable() {
        name = USERACHIEVEMENT_TABLE_NAME;
        sqlTableName = USERACHIEVEMENT_SQL_TABLE_NAME;
        label = "UserAchievement";
        syncMode = TableSyncMode.TableSyncModeReadWrite;
    }

    @Override
    public UserAchievement createNewObject() {
        UserAchievement userAchievement = new UserAchievement();
        return userAchievement;
    }

    @Override
    public void initRelationships() {
        userRelationship = new TableRelationship();

        userRelationship.setForeignKeyTable(UserAchievementTable.getCurrent());
        userRelationship.setPrimaryKeyTable(UserTable.getCurrent());

        userRelationship.setName(USERACHIEVEMENT_USER_RELATIONSHIP_NAME);
        userRelationship.setInverseName("user");
        userRelationship.setType(TableRelationshipType.ManyToOne);
        userRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);


        // The key column comes from the user table held by the database. The foreign-key column is
        // this table's user_id, which must already exist from initColumns.
        userRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)database).userTable.columnOid);
        userRelationship.addForeignKeyColumn(this.columnUserId);

        addRelationship(userRelationship);

        achievementRelationship = new TableRelationship();

        achievementRelationship.setForeignKeyTable(UserAchievementTable.getCurrent());
        achievementRelationship.setPrimaryKeyTable(AchievementTable.getCurrent());

        achievementRelationship.setName(USERACHIEVEMENT_ACHIEVEMENT_RELATIONSHIP_NAME);
        achievementRelationship.setInverseName("achievement");
        achievementRelationship.setType(TableRelationshipType.ManyToOne);
        achievementRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);


        // This mirrors the user link: the achievement table's oid is paired with this table's
        // achievement_id.
        achievementRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)database).achievementTable.columnOid);
        achievementRelationship.addForeignKeyColumn(this.columnAchievementId);

        addRelationship(achievementRelationship);

    }

    public TableRelationship getUserRelationship() {
         return userRelationship;
    }
    public TableRelationship getAchievementRelationship() {
         return achievementRelationship;
    }


    @Override
    public void initColumns() {
        columnOid = new DatabaseColumn();
        columnOid.setSqlName(USERACHIEVEMENT_SQL_COLUMN_OID);
        columnOid.setPropertyName(USERACHIEVEMENT_PROPERTY_OID);
        columnOid.setLabel("Oid");
        columnOid.setDbType(DatabaseColumnType.PKInteger);
        columnOid.setDbTypeString("PKINT");
        columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnOid.setPk(true);
        columnOid.setNullable(false);
        columnOid.setAutoincrement(true);

        addColumn(columnOid);

        columnDatetime = new DatabaseColumn();
        columnDatetime.setSqlName(USERACHIEVEMENT_SQL_COLUMN_DATETIME);
        columnDatetime.setPropertyName(USERACHIEVEMENT_PROPERTY_DATETIME);
        columnDatetime.setLabel("Datetime");
        columnDatetime.setDbType(DatabaseColumnType.Date);
        columnDatetime.setDbTypeString("DATE");
        // The datetime column is declared as type Date but is stored in SQLite as an Integer.
        columnDatetime.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnDatetime.setPk(false);
        columnDatetime.setAutoincrement(false);
        columnDatetime.setNullable(true);
        columnDatetime.setAutoincrement(false);

        addColumn(columnDatetime);

        columnUserId = new DatabaseColumn();
        columnUserId.setSqlName(USERACHIEVEMENT_SQL_COLUMN_USER_ID);
        columnUserId.setPropertyName(USERACHIEVEMENT_PROPERTY_USER_ID);
        columnUserId.setLabel("User_id");
        // The foreign keys use the PKInteger type of the keys they point to, but they are not
        // primary keys. They are nullable, so a row may lack a user or an achievement.
        columnUserId.setDbType(DatabaseColumnType.PKInteger);
        columnUserId.setDbTypeString("PKINT");
        columnUserId.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUserId.setPk(false);
        columnUserId.setAutoincrement(false);
        columnUserId.setNullable(true);
        columnUserId.setAutoincrement(false);

        addColumn(columnUserId);

        columnAchievementId = new DatabaseColumn();
        columnAchievementId.setSqlName(USERACHIEVEMENT_SQL_COLUMN_ACHIEVEMENT_ID);
        columnAchievementId.setPropertyName(USERACHIEVEMENT_PROPERTY_ACHIEVEMENT_ID);
        columnAchievementId.setLabel("Achievement_id");
        columnAchievementId.setDbType(DatabaseColumnType.PKInteger);
        columnAchievementId.setDbTypeString("PKINT");
        columnAchievementId.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnAchievementId.setPk(false);
        columnAchievementId.setAutoincrement(false);
        columnAchievementId.setNullable(true);
        columnAchievementId.setAutoincrement(false);

        addColumn(columnAchievementId);

        columnStatus = new DatabaseColumn();
        columnStatus.setSqlName(USERACHIEVEMENT_SQL_COLUMN_STATUS);
        columnStatus.setPropertyName(USERACHIEVEMENT_PROPERTY_STATUS);
        // Status is a Char column. The two column finders drop rows whose status is 'D'.
        columnStatus.setLabel("Estado registro");
        columnStatus.setDbType(DatabaseColumnType.Char);
        columnStatus.setDbTypeString("STATUS");
        columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        columnStatus.setPk(false);
        columnStatus.setAutoincrement(false);
        columnStatus.setNullable(true);
        columnStatus.setAutoincrement(false);

        addColumn(columnStatus);

        columnUseralta = new DatabaseColumn();
        columnUseralta.setSqlName(USERACHIEVEMENT_SQL_COLUMN_USERALTA);
        columnUseralta.setPropertyName(USERACHIEVEMENT_PROPERTY_USERALTA);
        columnUseralta.setLabel("Usuario alta");
        // The three user audit columns use PKInteger like the keys, and each has its own tag in
        // dbTypeString.
        columnUseralta.setDbType(DatabaseColumnType.PKInteger);
        columnUseralta.setDbTypeString("USER_ALTA");
        columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUseralta.setPk(false);
        columnUseralta.setAutoincrement(false);
        columnUseralta.setNullable(true);
        columnUseralta.setAutoincrement(false);

        addColumn(columnUseralta);

        columnUsermod = new DatabaseColumn();
        columnUsermod.setSqlName(USERACHIEVEMENT_SQL_COLUMN_USERMOD);
        columnUsermod.setPropertyName(USERACHIEVEMENT_PROPERTY_USERMOD);
        columnUsermod.setLabel("Usuario modificación");
        columnUsermod.setDbType(DatabaseColumnType.PKInteger);
        columnUsermod.setDbTypeString("USER_MOD");
        columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUsermod.setPk(false);
        columnUsermod.setAutoincrement(false);
        columnUsermod.setNullable(true);
        columnUsermod.setAutoincrement(false);

        addColumn(columnUsermod);

        columnUserbaja = new DatabaseColumn();
        columnUserbaja.setSqlName(USERACHIEVEMENT_SQL_COLUMN_USERBAJA);
        columnUserbaja.setPropertyName(USERACHIEVEMENT_PROPERTY_USERBAJA);
        columnUserbaja.setLabel("Usuario baja");
        columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
        columnUserbaja.setDbTypeString("USER_BAJA");
        columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUserbaja.setPk(false);
        columnUserbaja.setAutoincrement(false);
        columnUserbaja.setNullable(true);
        columnUserbaja.setAutoincrement(false);

        addColumn(columnUserbaja);

        columnFechaalta = new DatabaseColumn();
        columnFechaalta.setSqlName(USERACHIEVEMENT_SQL_COLUMN_FECHAALTA);
        columnFechaalta.setPropertyName(USERACHIEVEMENT_PROPERTY_FECHAALTA);
        columnFechaalta.setLabel("Fecha alta");
        // The three audit dates are typed Integer, unlike the datetime column's Date.
        columnFechaalta.setDbType(DatabaseColumnType.Integer);
        columnFechaalta.setDbTypeString("CREATION_DATE");
        columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechaalta.setPk(false);
        columnFechaalta.setAutoincrement(false);
        columnFechaalta.setNullable(true);
        columnFechaalta.setAutoincrement(false);

        addColumn(columnFechaalta);

        columnFechamod = new DatabaseColumn();
        columnFechamod.setSqlName(USERACHIEVEMENT_SQL_COLUMN_FECHAMOD);
        columnFechamod.setPropertyName(USERACHIEVEMENT_PROPERTY_FECHAMOD);
        columnFechamod.setLabel("Fecha modificación");
        columnFechamod.setDbType(DatabaseColumnType.Integer);
        columnFechamod.setDbTypeString("MODIFICATION_DATE");
        columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechamod.setPk(false);
        columnFechamod.setAutoincrement(false);
        columnFechamod.setNullable(true);
        columnFechamod.setAutoincrement(false);

        addColumn(columnFechamod);

        columnFechabaja = new DatabaseColumn();
        columnFechabaja.setSqlName(USERACHIEVEMENT_SQL_COLUMN_FECHABAJA);
        columnFechabaja.setPropertyName(USERACHIEVEMENT_PROPERTY_FECHABAJA);
        columnFechabaja.setLabel("Fecha baja");
        columnFechabaja.setDbType(DatabaseColumnType.Integer);
        columnFechabaja.setDbTypeString("DELETION_DATE");
        columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechabaja.setPk(false);
        columnFechabaja.setAutoincrement(false);
        columnFechabaja.setNullable(true);
        columnFechabaja.setAutoincrement(false);

        addColumn(columnFechabaja);

        columnSinVersion = new DatabaseColumn();
        columnSinVersion.setSqlName(USERACHIEVEMENT_SQL_COLUMN_SIN_VERSION);
        columnSinVersion.setPropertyName(USERACHIEVEMENT_PROPERTY_SIN_VERSION);
        columnSinVersion.setLabel("Versión registro");
        columnSinVersion.setDbType(DatabaseColumnType.Integer);
        columnSinVersion.setDbTypeString("VERSION");
        columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnSinVersion.setPk(false);
        columnSinVersion.setAutoincrement(false);
        columnSinVersion.setNullable(true);
        columnSinVersion.setAutoincrement(false);

        addColumn(columnSinVersion);

        // Hands the audit and version columns to the base class under its fixed roles. This
        // happens only after addColumn has registered them.
        versionColumn = columnSinVersion;
        createdAtColumn = columnFechaalta;
        modifiedAtColumn = columnFechamod;
        deletedAtColumn = columnFechabaja;
        statusColumn = columnStatus;

    }

    @Override
    public UserAchievement buildObjectFromNativeQueryCursor(Cursor nativeQueryCursor) {
        if (!cursorHasPrimaryKeyAndAlias(nativeQueryCursor))
            return null;

        UserAchievement userAchievement = createNewObject();

        fillObjectWithNativeQueryCursor(userAchievement, nativeQueryCursor);

        return userAchievement;
    }

    @Override
    public UserAchievement buildObjectFromNativeQueryCursorAndAlias(Cursor nativeQueryCursor, String alias) {
        if (!cursorHasPrimaryKeyAndAlias(nativeQueryCursor,alias))
            return null;

        UserAchievement userAchievement = createNewObject();

        fillObjectWithNativeQueryCursor(userAchievement, nativeQueryCursor,alias);

        return userAchievement;
    }

    /**
     * Builds, for example with columnUserId and value 7L, "SELECT * FROM user_achievement WHERE
     * user_id = ? AND status != 'D'" followed by getOrderByPart(), and binds "7". A null value
     * throws NullPointerException at toString(). A row with a NULL status fails the != test in SQL
     * and is also left out.
     */
    public UserAchievement findOneWithColumn(DatabaseColumn column, Object value) {
        String whereClause = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",sqlTableName,column.getSqlName(),this.getStatusColumn().getSqlName(),"D",getOrderByPart());
        Cursor cursor = database.executeSelect(whereClause, new String[]{value.toString()});
        try {
            // Only the first row in the query's order is built. The method returns null when no
            // row matches or when that row fails the primary-key check.
            if (cursor.moveToNext()) {
                UserAchievement object = buildObjectFromNativeQueryCursor(cursor);
                return object;
            }
        } finally {
            // The finally block closes the cursor on every path, including the early return inside
            // the if.
            if(cursor != null){
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Runs the same filtered query as findOneWithColumn and builds one object per row. An empty
     * list means nothing matched. Any exception while reading rows returns null instead of a
     * partial list. Exceptions from executeSelect are raised before the try and propagate.
     */
    public ArrayList<UserAchievement> findWithColumn(DatabaseColumn column, Object value) {
        ArrayList<UserAchievement> userAchievements = new ArrayList<UserAchievement>();
        String whereClause = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",sqlTableName,column.getSqlName(),this.getStatusColumn().getSqlName(),"D",getOrderByPart());
        Cursor cursor = database.executeSelect(whereClause, new String[]{value.toString()});
        try {
            while (cursor.moveToNext()) {
                UserAchievement userAchievement = buildObjectFromNativeQueryCursor(cursor);
                userAchievements.add(userAchievement);
            }
        }
        catch (Exception e) {
            return null;
        }
        finally {
            if(cursor != null){
                cursor.close();
            }
        }

        return userAchievements;
    }

    /**
     * The caller's SQL runs unchanged with no bound arguments and no status filter. Its result
     * rows need the primary-key column, or buildObjectFromNativeQueryCursor adds null entries. As
     * with findWithColumn, a read error returns null.
     */
    public ArrayList<UserAchievement> findWithNativeSql(String sql) {
        ArrayList<UserAchievement> userAchievements = new ArrayList<UserAchievement>();

        Cursor cursor = database.executeSelect(sql);
        try {
            while (cursor.moveToNext()) {
                UserAchievement userAchievement = buildObjectFromNativeQueryCursor(cursor);
                userAchievements.add(userAchievement);
            }
        }
        catch (Exception e) {
            return null;
        }
        finally {
            if(cursor != null){
                cursor.close();
            }
        }

        return userAchievements;
    }

    /**
     * Loads every row matching the criteria into a new list straight away.
     */
    public ArrayList<UserAchievement> findWithCriteria(Criteria criteria) {
        ArrayList<UserAchievement> userAchievements = new ArrayList<UserAchievement>();
        fillArrayObjectsWithCriteria(criteria, userAchievements);

        return userAchievements;
    }

    /**
     * Returns a list that keeps the criteria and this table, so it loads rows itself instead of
     * filling them here.
     */
    public MDFCriteriaLazyArrayList<UserAchievement> findWithCriteriaLazy(Criteria criteria) {
        return new MDFCriteriaLazyArrayList<UserAchievement>(criteria,this);
    }

    /**
     * Uses a Criteria built on this table with no conditions added, loaded through the same path
     * as findWithCriteria.
     */
    public ArrayList<UserAchievement> findAll() {
        ArrayList<UserAchievement> userAchievements = new ArrayList<UserAchievement>();
        Criteria criteria = new Criteria(this);
        fillArrayObjectsWithCriteria(criteria, userAchievements);

        return userAchievements;
    }

    /**
     * Loads all matching rows and then keeps only the first. Nothing here limits the query, so a
     * large match set is read in full.
     */
    public UserAchievement findOneWithCriteria(Criteria criteria) {
        ArrayList<UserAchievement> userAchievements = new ArrayList<UserAchievement>();
        fillArrayObjectsWithCriteria(criteria, userAchievements);
        if(userAchievements.size() > 0){
            return userAchievements.get(0);
        }
        return null;
    }

}
