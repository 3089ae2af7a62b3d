/*
 * Describes the individual_game_resume SQLite table to the com.zenmeren.mdf framework and reads
 * its rows back as IndividualGameResume objects. Paired string constants map each property name to
 * its SQL column name, and the constructor sets the table's identity, schema version 12 and
 * read-write sync mode. initColumns builds one DatabaseColumn per column, registers each with
 * addColumn, and hands the framework its version, date and status columns. The finder methods use
 * the inherited database handle and the build methods to turn cursor rows into objects, and the
 * column-based finders skip rows whose status is 'D'.
 */
package com.zenmeren.wikiquiz.model;

import android.database.Cursor;

public abstract class BaseIndividualGameResumeTable extends com.zenmeren.mdf.BaseTable
{
    /**
     * Property names, the keys used on the object side, come first; SQL column names follow from
     * the COLUMN group on. Each pair holds the same text except the primary key, whose property
     * "oid" maps to the SQL column "id".
     */
    public static final String INDIVIDUALGAMERESUME_PROPERTY_CATEGORY_TITLE = "category_title";
    public static final String INDIVIDUALGAMERESUME_PROPERTY_COLOR_CATEGORY = "color_category";
    public static final String INDIVIDUALGAMERESUME_PROPERTY_CORRECT_ANSWERS = "correct_answers";
    public static final String INDIVIDUALGAMERESUME_PROPERTY_FECHAALTA = "fechaalta";
    public static final String INDIVIDUALGAMERESUME_PROPERTY_FECHABAJA = "fechabaja";
    public static final String INDIVIDUALGAMERESUME_PROPERTY_FECHAMOD = "fechamod";
    public static final String INDIVIDUALGAMERESUME_PROPERTY_ICON_CATEGORY = "icon_category";
    public static final String INDIVIDUALGAMERESUME_PROPERTY_ICON_CATEGORYLOCALPATH = "icon_categoryLocalPath";
    public static final String INDIVIDUALGAMERESUME_PROPERTY_INCORRECT_ANSWERS = "incorrect_answers";
    public static final String INDIVIDUALGAMERESUME_PROPERTY_OID = "oid";
    public static final String INDIVIDUALGAMERESUME_PROPERTY_POINTS = "points";
    public static final String INDIVIDUALGAMERESUME_PROPERTY_SIN_VERSION = "sin_version";
    public static final String INDIVIDUALGAMERESUME_PROPERTY_STATUS = "status";
    public static final String INDIVIDUALGAMERESUME_PROPERTY_TOTAL_ANSWERS = "total_answers";
    public static final String INDIVIDUALGAMERESUME_PROPERTY_USERALTA = "useralta";
    public static final String INDIVIDUALGAMERESUME_PROPERTY_USERBAJA = "userbaja";
    public static final String INDIVIDUALGAMERESUME_PROPERTY_USERMOD = "usermod";
    /**
     * SQL names are the ones placed into query text. initColumns passes both the property and SQL
     * constants of a pair to the same DatabaseColumn, so renaming a column means changing only its
     * SQL constant.
     */
    public static final String INDIVIDUALGAMERESUME_SQL_COLUMN_CATEGORY_TITLE = "category_title";
    public static final String INDIVIDUALGAMERESUME_SQL_COLUMN_COLOR_CATEGORY = "color_category";
    public static final String INDIVIDUALGAMERESUME_SQL_COLUMN_CORRECT_ANSWERS = "correct_answers";
    public static final String INDIVIDUALGAMERESUME_SQL_COLUMN_FECHAALTA = "fechaalta";
    public static final String INDIVIDUALGAMERESUME_SQL_COLUMN_FECHABAJA = "fechabaja";
    public static final String INDIVIDUALGAMERESUME_SQL_COLUMN_FECHAMOD = "fechamod";
    public static final String INDIVIDUALGAMERESUME_SQL_COLUMN_ICON_CATEGORY = "icon_category";
    public static final String INDIVIDUALGAMERESUME_SQL_COLUMN_ICON_CATEGORYLOCALPATH = "icon_categoryLocalPath";
    public static final String INDIVIDUALGAMERESUME_SQL_COLUMN_INCORRECT_ANSWERS = "incorrect_answers";
    /**
     * This is the only SQL name that differs from its property name, so queries built from
     * column.getSqlName() on columnOid filter on "id", not "oid".
     */
    public static final String INDIVIDUALGAMERESUME_SQL_COLUMN_OID = "id";
    public static final String INDIVIDUALGAMERESUME_SQL_COLUMN_POINTS = "points";
    public static final String INDIVIDUALGAMERESUME_SQL_COLUMN_SIN_VERSION = "sin_version";
    public static final String INDIVIDUALGAMERESUME_SQL_COLUMN_STATUS = "status";
    public static final String INDIVIDUALGAMERESUME_SQL_COLUMN_TOTAL_ANSWERS = "total_answers";
    public static final String INDIVIDUALGAMERESUME_SQL_COLUMN_USERALTA = "useralta";
    public static final String INDIVIDUALGAMERESUME_SQL_COLUMN_USERBAJA = "userbaja";
    public static final String INDIVIDUALGAMERESUME_SQL_COLUMN_USERMOD = "usermod";
    /**
     * The constructor writes these same literals into sqlTableName, name and label rather than
     * reading the constants, so a rename has to touch both places.
     */
    public static final String INDIVIDUALGAMERESUME_SQL_TABLE_NAME = "individual_game_resume";
    public static final String INDIVIDUALGAMERESUME_TABLE_NAME = "IndividualGameResume";

    /**
     * Each field stays null until initColumns runs. The trailing comment gives the framework kind
     * that initColumns assigns, which can differ from the SQLite storage type (COLOR and IMAGE are
     * stored as VARCHAR).
     */
    public com.zenmeren.mdf.DatabaseColumn columnCategoryTitle; // VARCHAR
    public com.zenmeren.mdf.DatabaseColumn columnColorCategory; // COLOR
    public com.zenmeren.mdf.DatabaseColumn columnCorrectAnswers; // INTEGER
    public com.zenmeren.mdf.DatabaseColumn columnFechaalta; // FECHAALTA
    public com.zenmeren.mdf.DatabaseColumn columnFechabaja; // FECHABAJA
    public com.zenmeren.mdf.DatabaseColumn columnFechamod; // FECHAMOD
    public com.zenmeren.mdf.DatabaseColumn columnIconCategory; // IMAGE
    public com.zenmeren.mdf.DatabaseColumn columnIconCategoryLocalPath; // LOCALIMAGE
    public com.zenmeren.mdf.DatabaseColumn columnIncorrectAnswers; // INTEGER
    public com.zenmeren.mdf.DatabaseColumn columnOid; // OID
    public com.zenmeren.mdf.DatabaseColumn columnPoints; // INTEGER
    public com.zenmeren.mdf.DatabaseColumn columnSinVersion; // VERSION
    public com.zenmeren.mdf.DatabaseColumn columnStatus; // STATUS
    public com.zenmeren.mdf.DatabaseColumn columnTotalAnswers; // INTEGER
    public com.zenmeren.mdf.DatabaseColumn columnUseralta; // OID_USERALTA
    public com.zenmeren.mdf.DatabaseColumn columnUserbaja; // OID_USERBAJA
    public com.zenmeren.mdf.DatabaseColumn columnUsermod; // OID_USERMOD

    /**
     * Sets only table-level metadata. Columns are not created here, so every column field is still
     * null once the constructor returns.
     */
    public BaseIndividualGameResumeTable()
    {
        super();


        // Table schema version 12. Only columnCategoryTitle also carries its own version (4), set
        // in initColumns.
        setDatabaseSchemaVersion(12L);
        // name and label take the logical name "IndividualGameResume", while sqlTableName holds
        // the real SQLite table name that the native queries below format into their SELECT text.
        name = "IndividualGameResume";
        sqlTableName = "individual_game_resume";
        label = "IndividualGameResume";

        // Set sync mode
        syncMode = com.zenmeren.mdf.TableSyncMode.TableSyncModeReadWrite;
    }

    /**** Factory method ****/
    public IndividualGameResume createNewObject()
    {
        // Factory used by both build methods, so every object the finders return is created here
        // before the cursor values are copied in.
        return new IndividualGameResume();
    }

    // Inits columns
    public void initColumns()
    {
        // OID
        columnOid = new com.zenmeren.mdf.DatabaseColumn();
        // Integer primary key, autoincremented and declared non-nullable. Every other column in
        // this table is declared nullable. Its SQL name is "id", taken from the constant that
        // differs from its property name.
        columnOid.setSqlName(INDIVIDUALGAMERESUME_SQL_COLUMN_OID);
        columnOid.setPropertyName(INDIVIDUALGAMERESUME_PROPERTY_OID);
        columnOid.setLabel("Oid");
        columnOid.setDbType(com.zenmeren.mdf.DatabaseColumnType.PKInteger);
        columnOid.setDbTypeString("PKINT");
        columnOid.setSqliteType(com.zenmeren.mdf.SqliteDatabaseColumnType.Integer);
        columnOid.setPk(true);
        columnOid.setNullable(false);
        columnOid.setAutoincrement(true);
        addColumn(columnOid);

        // COLOR
        columnColorCategory = new com.zenmeren.mdf.DatabaseColumn();
        // Colour is a distinct framework kind (Color) but is stored in SQLite as VARCHAR text.
        columnColorCategory.setSqlName(INDIVIDUALGAMERESUME_SQL_COLUMN_COLOR_CATEGORY);
        columnColorCategory.setPropertyName(INDIVIDUALGAMERESUME_PROPERTY_COLOR_CATEGORY);
        columnColorCategory.setLabel("Color_category");
        columnColorCategory.setDbType(com.zenmeren.mdf.DatabaseColumnType.Color);
        columnColorCategory.setDbTypeString("COLOR");
        columnColorCategory.setSqliteType(com.zenmeren.mdf.SqliteDatabaseColumnType.Varchar);
        columnColorCategory.setPk(false);
        columnColorCategory.setAutoincrement(false);
        columnColorCategory.setNullable(true);
        columnColorCategory.setAutoincrement(false);
        addColumn(columnColorCategory);

        // IMAGE
        columnIconCategory = new com.zenmeren.mdf.DatabaseColumn();
        // The category icon is an IMAGE column stored as VARCHAR. After registration it is flagged
        // for automatic file download and upload during sync.
        columnIconCategory.setSqlName(INDIVIDUALGAMERESUME_SQL_COLUMN_ICON_CATEGORY);
        columnIconCategory.setPropertyName(INDIVIDUALGAMERESUME_PROPERTY_ICON_CATEGORY);
        columnIconCategory.setLabel("Icon_category");
        columnIconCategory.setDbType(com.zenmeren.mdf.DatabaseColumnType.Image);
        columnIconCategory.setDbTypeString("IMAGE");
        columnIconCategory.setSqliteType(com.zenmeren.mdf.SqliteDatabaseColumnType.Varchar);
        columnIconCategory.setPk(false);
        columnIconCategory.setAutoincrement(false);
        columnIconCategory.setNullable(true);
        columnIconCategory.setAutoincrement(false);
        addColumn(columnIconCategory);
        columnIconCategory.setAutoSyncDownloadFile(true);
        columnIconCategory.setAutoSyncUploadFile(true);

        // LOCALIMAGE
        columnIconCategoryLocalPath = new com.zenmeren.mdf.DatabaseColumn();
        columnIconCategoryLocalPath.setSqlName(INDIVIDUALGAMERESUME_SQL_COLUMN_ICON_CATEGORYLOCALPATH);
        columnIconCategoryLocalPath.setPropertyName(INDIVIDUALGAMERESUME_PROPERTY_ICON_CATEGORYLOCALPATH);
        columnIconCategoryLocalPath.setDbType(com.zenmeren.mdf.DatabaseColumnType.LocalFile);
        columnIconCategoryLocalPath.setSqliteType(com.zenmeren.mdf.SqliteDatabaseColumnType.Varchar);
        columnIconCategoryLocalPath.setPk(false);
        columnIconCategoryLocalPath.setAutoincrement(false);
        columnIconCategoryLocalPath.setNullable(true);
        columnIconCategoryLocalPath.setSync(false);

        // Links the icon column to its local-path column before the local-path column is
        // registered. The pairing is set on the icon column object that was already passed to
        // addColumn above.
        columnIconCategory.setLocalFileColumn(columnIconCategoryLocalPath);

        addColumn(columnIconCategoryLocalPath);

        // VARCHAR
        columnCategoryTitle = new com.zenmeren.mdf.DatabaseColumn();
        // Per-column schema version 4, the only column given one, against the table's version 12.
        columnCategoryTitle.setDatabaseSchemaVersion(4L);
        columnCategoryTitle.setSqlName(INDIVIDUALGAMERESUME_SQL_COLUMN_CATEGORY_TITLE);
        columnCategoryTitle.setPropertyName(INDIVIDUALGAMERESUME_PROPERTY_CATEGORY_TITLE);
        columnCategoryTitle.setLabel("Category_title");
        columnCategoryTitle.setDbType(com.zenmeren.mdf.DatabaseColumnType.Varchar);
        columnCategoryTitle.setDbTypeString("VARCHAR");
        columnCategoryTitle.setSqliteType(com.zenmeren.mdf.SqliteDatabaseColumnType.Varchar);
        columnCategoryTitle.setPk(false);
        columnCategoryTitle.setAutoincrement(false);
        columnCategoryTitle.setNullable(true);
        columnCategoryTitle.setAutoincrement(false);
        addColumn(columnCategoryTitle);

        // INTEGER
        columnPoints = new com.zenmeren.mdf.DatabaseColumn();
        columnPoints.setSqlName(INDIVIDUALGAMERESUME_SQL_COLUMN_POINTS);
        columnPoints.setPropertyName(INDIVIDUALGAMERESUME_PROPERTY_POINTS);
        columnPoints.setLabel("Points");
        columnPoints.setDbType(com.zenmeren.mdf.DatabaseColumnType.Integer);
        columnPoints.setDbTypeString("INTEGER");
        columnPoints.setSqliteType(com.zenmeren.mdf.SqliteDatabaseColumnType.Integer);
        columnPoints.setPk(false);
        columnPoints.setAutoincrement(false);
        columnPoints.setNullable(true);
        columnPoints.setAutoincrement(false);
        addColumn(columnPoints);

        // INTEGER
        columnTotalAnswers = new com.zenmeren.mdf.DatabaseColumn();
        columnTotalAnswers.setSqlName(INDIVIDUALGAMERESUME_SQL_COLUMN_TOTAL_ANSWERS);
        columnTotalAnswers.setPropertyName(INDIVIDUALGAMERESUME_PROPERTY_TOTAL_ANSWERS);
        columnTotalAnswers.setLabel("Total_answers");
        columnTotalAnswers.setDbType(com.zenmeren.mdf.DatabaseColumnType.Integer);
        columnTotalAnswers.setDbTypeString("INTEGER");
        columnTotalAnswers.setSqliteType(com.zenmeren.mdf.SqliteDatabaseColumnType.Integer);
        columnTotalAnswers.setPk(false);
        columnTotalAnswers.setAutoincrement(false);
        columnTotalAnswers.setNullable(true);
        columnTotalAnswers.setAutoincrement(false);
        addColumn(columnTotalAnswers);

        // INTEGER
        columnCorrectAnswers = new com.zenmeren.mdf.DatabaseColumn();
        columnCorrectAnswers.setSqlName(INDIVIDUALGAMERESUME_SQL_COLUMN_CORRECT_ANSWERS);
        columnCorrectAnswers.setPropertyName(INDIVIDUALGAMERESUME_PROPERTY_CORRECT_ANSWERS);
        columnCorrectAnswers.setLabel("Correct_answers");
        columnCorrectAnswers.setDbType(com.zenmeren.mdf.DatabaseColumnType.Integer);
        columnCorrectAnswers.setDbTypeString("INTEGER");
        columnCorrectAnswers.setSqliteType(com.zenmeren.mdf.SqliteDatabaseColumnType.Integer);
        columnCorrectAnswers.setPk(false);
        columnCorrectAnswers.setAutoincrement(false);
        columnCorrectAnswers.setNullable(true);
        columnCorrectAnswers.setAutoincrement(false);
        addColumn(columnCorrectAnswers);

        // INTEGER
        columnIncorrectAnswers = new com.zenmeren.mdf.DatabaseColumn();
        columnIncorrectAnswers.setSqlName(INDIVIDUALGAMERESUME_SQL_COLUMN_INCORRECT_ANSWERS);
        columnIncorrectAnswers.setPropertyName(INDIVIDUALGAMERESUME_PROPERTY_INCORRECT_ANSWERS);
        columnIncorrectAnswers.setLabel("Incorrect_answers");
        columnIncorrectAnswers.setDbType(com.zenmeren.mdf.DatabaseColumnType.Integer);
        columnIncorrectAnswers.setDbTypeString("INTEGER");
        columnIncorrectAnswers.setSqliteType(com.zenmeren.mdf.SqliteDatabaseColumnType.Integer);
        columnIncorrectAnswers.setPk(false);
        columnIncorrectAnswers.setAutoincrement(false);
        columnIncorrectAnswers.setNullable(true);
        columnIncorrectAnswers.setAutoincrement(false);
        addColumn(columnIncorrectAnswers);

        // STATUS
        columnStatus = new com.zenmeren.mdf.DatabaseColumn();
        // Status is a single-character column labelled "Estado registro". The column finders
        // exclude rows whose value equals 'D'.
        columnStatus.setSqlName(INDIVIDUALGAMERESUME_SQL_COLUMN_STATUS);
        columnStatus.setPropertyName(INDIVIDUALGAMERESUME_PROPERTY_STATUS);
        columnStatus.setLabel("Estado registro");
        columnStatus.setDbType(com.zenmeren.mdf.DatabaseColumnType.Char);
        columnStatus.setDbTypeString("STATUS");
        columnStatus.setSqliteType(com.zenmeren.mdf.SqliteDatabaseColumnType.Char);
        columnStatus.setPk(false);
        columnStatus.setAutoincrement(false);
        columnStatus.setNullable(true);
        columnStatus.setAutoincrement(false);
        addColumn(columnStatus);

        // OID_USERALTA
        columnUseralta = new com.zenmeren.mdf.DatabaseColumn();
        // The three user columns (alta, mod, baja) share the PKInteger kind but are not primary
        // keys (setPk(false)). Only their dbTypeString (USER_ALTA, USER_MOD, USER_BAJA) tells them
        // apart.
        columnUseralta.setSqlName(INDIVIDUALGAMERESUME_SQL_COLUMN_USERALTA);
        columnUseralta.setPropertyName(INDIVIDUALGAMERESUME_PROPERTY_USERALTA);
        columnUseralta.setLabel("Usuario alta");
        columnUseralta.setDbType(com.zenmeren.mdf.DatabaseColumnType.PKInteger);
        columnUseralta.setDbTypeString("USER_ALTA");
        columnUseralta.setSqliteType(com.zenmeren.mdf.SqliteDatabaseColumnType.Integer);
        columnUseralta.setPk(false);
        columnUseralta.setAutoincrement(false);
        columnUseralta.setNullable(true);
        columnUseralta.setAutoincrement(false);
        addColumn(columnUseralta);

        // OID_USERMOD
        columnUsermod = new com.zenmeren.mdf.DatabaseColumn();
        columnUsermod.setSqlName(INDIVIDUALGAMERESUME_SQL_COLUMN_USERMOD);
        columnUsermod.setPropertyName(INDIVIDUALGAMERESUME_PROPERTY_USERMOD);
        columnUsermod.setLabel("Usuario modificación");
        columnUsermod.setDbType(com.zenmeren.mdf.DatabaseColumnType.PKInteger);
        columnUsermod.setDbTypeString("USER_MOD");
        columnUsermod.setSqliteType(com.zenmeren.mdf.SqliteDatabaseColumnType.Integer);
        columnUsermod.setPk(false);
        columnUsermod.setAutoincrement(false);
        columnUsermod.setNullable(true);
        columnUsermod.setAutoincrement(false);
        addColumn(columnUsermod);

        // OID_USERBAJA
        columnUserbaja = new com.zenmeren.mdf.DatabaseColumn();
        columnUserbaja.setSqlName(INDIVIDUALGAMERESUME_SQL_COLUMN_USERBAJA);
        columnUserbaja.setPropertyName(INDIVIDUALGAMERESUME_PROPERTY_USERBAJA);
        columnUserbaja.setLabel("Usuario baja");
        columnUserbaja.setDbType(com.zenmeren.mdf.DatabaseColumnType.PKInteger);
        columnUserbaja.setDbTypeString("USER_BAJA");
        columnUserbaja.setSqliteType(com.zenmeren.mdf.SqliteDatabaseColumnType.Integer);
        columnUserbaja.setPk(false);
        columnUserbaja.setAutoincrement(false);
        columnUserbaja.setNullable(true);
        columnUserbaja.setAutoincrement(false);
        addColumn(columnUserbaja);

        // FECHAALTA
        columnFechaalta = new com.zenmeren.mdf.DatabaseColumn();
        // The three date columns are stored as SQLite INTEGER. Their roles are marked by
        // dbTypeString CREATION_DATE, MODIFICATION_DATE and DELETION_DATE, and by the assignments
        // at the end of initColumns.
        columnFechaalta.setSqlName(INDIVIDUALGAMERESUME_SQL_COLUMN_FECHAALTA);
        columnFechaalta.setPropertyName(INDIVIDUALGAMERESUME_PROPERTY_FECHAALTA);
        columnFechaalta.setLabel("Fecha alta");
        columnFechaalta.setDbType(com.zenmeren.mdf.DatabaseColumnType.Integer);
        columnFechaalta.setDbTypeString("CREATION_DATE");
        columnFechaalta.setSqliteType(com.zenmeren.mdf.SqliteDatabaseColumnType.Integer);
        columnFechaalta.setPk(false);
        columnFechaalta.setAutoincrement(false);
        columnFechaalta.setNullable(true);
        columnFechaalta.setAutoincrement(false);
        addColumn(columnFechaalta);

        // FECHAMOD
        columnFechamod = new com.zenmeren.mdf.DatabaseColumn();
        columnFechamod.setSqlName(INDIVIDUALGAMERESUME_SQL_COLUMN_FECHAMOD);
        columnFechamod.setPropertyName(INDIVIDUALGAMERESUME_PROPERTY_FECHAMOD);
        columnFechamod.setLabel("Fecha modificación");
        columnFechamod.setDbType(com.zenmeren.mdf.DatabaseColumnType.Integer);
        columnFechamod.setDbTypeString("MODIFICATION_DATE");
        columnFechamod.setSqliteType(com.zenmeren.mdf.SqliteDatabaseColumnType.Integer);
        columnFechamod.setPk(false);
        columnFechamod.setAutoincrement(false);
        columnFechamod.setNullable(true);
        columnFechamod.setAutoincrement(false);
        addColumn(columnFechamod);

        // FECHABAJA
        columnFechabaja = new com.zenmeren.mdf.DatabaseColumn();
        columnFechabaja.setSqlName(INDIVIDUALGAMERESUME_SQL_COLUMN_FECHABAJA);
        columnFechabaja.setPropertyName(INDIVIDUALGAMERESUME_PROPERTY_FECHABAJA);
        columnFechabaja.setLabel("Fecha baja");
        columnFechabaja.setDbType(com.zenmeren.mdf.DatabaseColumnType.Integer);
        columnFechabaja.setDbTypeString("DELETION_DATE");
        columnFechabaja.setSqliteType(com.zenmeren.mdf.SqliteDatabaseColumnType.Integer);
        columnFechabaja.setPk(false);
        columnFechabaja.setAutoincrement(false);
        columnFechabaja.setNullable(true);
        columnFechabaja.setAutoincrement(false);
        addColumn(columnFechabaja);

        // VERSION
        columnSinVersion = new com.zenmeren.mdf.DatabaseColumn();
        columnSinVersion.setSqlName(INDIVIDUALGAMERESUME_SQL_COLUMN_SIN_VERSION);
        columnSinVersion.setPropertyName(INDIVIDUALGAMERESUME_PROPERTY_SIN_VERSION);
        columnSinVersion.setLabel("Versión registro");
        columnSinVersion.setDbType(com.zenmeren.mdf.DatabaseColumnType.Integer);
        columnSinVersion.setDbTypeString("VERSION");
        columnSinVersion.setSqliteType(com.zenmeren.mdf.SqliteDatabaseColumnType.Integer);
        columnSinVersion.setPk(false);
        columnSinVersion.setAutoincrement(false);
        columnSinVersion.setNullable(true);
        columnSinVersion.setAutoincrement(false);
        addColumn(columnSinVersion);

        // Gives the inherited versionColumn, createdAtColumn, modifiedAtColumn, deletedAtColumn
        // and statusColumn fields their columns. These lines must stay after the columns are
        // built, or the fields would be set to null.
        versionColumn = columnSinVersion;
        createdAtColumn = columnFechaalta;
        modifiedAtColumn = columnFechamod;
        deletedAtColumn = columnFechabaja;
        statusColumn = columnStatus;
    }

    /**** Build object from native query ****/
    public IndividualGameResume buildObjectFromNativeQueryCursor(Cursor cursor)
    {
        // If it doesn't have PK, return null
        if (!cursorHasPrimaryKeyAndAlias(cursor))
            return null;

        // Only reached when the cursor passes the primary-key check. The new object is then filled
        // from the current cursor row, and the cursor position is not moved here.
        IndividualGameResume object = createNewObject();
        fillObjectWithNativeQueryCursor(object, cursor);
        return object;
    }

    /**** Build object from native query with alias ****/
    public IndividualGameResume buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias)
    {
        // If it doesn't have PK, return null
        if (!cursorHasPrimaryKeyAndAlias(cursor, alias))
            return null;

        // Same as the method above, but the key check and the field copy use column names
        // qualified by alias, which suits joined queries that return several tables' columns.
        IndividualGameResume object = createNewObject();
        fillObjectWithNativeQueryCursor(object, cursor, alias);
        return object;
    }

    /**** Find one with column *****/
    public IndividualGameResume findOneWithColumn(com.zenmeren.mdf.DatabaseColumn column, Object value)
    {
        // Builds a parameterised equality filter plus a status exclusion and ordering. For
        // columnPoints, if getStatusColumn returns columnStatus, this gives "SELECT * FROM
        // individual_game_resume WHERE points = ? AND status != 'D' " followed by the order-by
        // text. In SQL, status != 'D' is not true for a NULL status, so rows with no status are
        // also left out.
        String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart());

        // The value is bound as its toString() text, so a null value throws NullPointerException
        // before any query runs. For example, Integer 7 is bound as "7".
        android.database.Cursor cursor = database.executeSelect(sql, new String[] { value.toString() });

        try
        {
            // The loop body returns at once, so it acts as an if: only the first row in
            // getOrderByPart order is built. It can still be null if the row lacks a primary key.
            while (cursor.moveToNext())
                return buildObjectFromNativeQueryCursor(cursor);

            // Reached only when the cursor has no rows, so "no match" and "row without key" both
            // show up as null to callers.
            return null;
        }
        finally
        {
            // The cursor is closed on every path, including the early return from inside the loop.
            if (cursor != null)
                cursor.close();
        }
    }

    /**** Find with column *****/
    public java.util.ArrayList<IndividualGameResume> findWithColumn(com.zenmeren.mdf.DatabaseColumn column, Object value)
    {
        java.util.ArrayList<IndividualGameResume> array = new java.util.ArrayList<IndividualGameResume>();

        // Same query text as findOneWithColumn, so the status exclusion and ordering apply here
        // too, and every matching row is read.
        String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart());

        android.database.Cursor cursor = database.executeSelect(sql, new String[] { value.toString() });

        try
        {
            // Each build result is added without a null check. If the cursor lacks the primary
            // key, the list holds one null entry per row.
            while (cursor.moveToNext())
                array.add(buildObjectFromNativeQueryCursor(cursor));
        }
        catch (Exception e)
        {
            // Any exception while reading returns null instead of the partly filled list, so
            // callers must tell null (failure) from an empty list (no matches).
            return null;
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }

        return array;
    }

    /**** Find with native sql *****/
    public java.util.ArrayList<IndividualGameResume> findWithNativeSql(String sql)
    {
        java.util.ArrayList<IndividualGameResume> array = new java.util.ArrayList<IndividualGameResume>();

        // Runs the caller's SQL text as given, with no bound arguments and no status filter. For
        // the rows to become objects, the result set must include the primary key column.
        android.database.Cursor cursor = database.executeSelect(sql);

        try
        {
            while (cursor.moveToNext())
                array.add(buildObjectFromNativeQueryCursor(cursor));
        }
        catch (Exception e)
        {
            // As in findWithColumn, a failure gives null and a query with no rows gives an empty
            // list.
            return null;
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }

        return array;
    }

    /**** Find with criteria *****/
    public java.util.ArrayList<IndividualGameResume> findWithCriteria(com.zenmeren.mdf.criteria.Criteria criteria)
    {
        java.util.ArrayList<IndividualGameResume> array = new java.util.ArrayList<IndividualGameResume>();
        // Loading is delegated to the inherited fillArrayObjectsWithCriteria, which appends the
        // matching objects to the new list. The result comes back even if nothing matched, so it
        // is never null from this method.
        fillArrayObjectsWithCriteria(criteria, array);
        return array;
    }

    /**** Find with criteria Lazy*****/
    public com.zenmeren.mdf.collections.MDFCriteriaLazyArrayList<IndividualGameResume> findWithCriteriaLazy(com.zenmeren.mdf.criteria.Criteria criteria)
    {
        // Nothing is queried here. The returned list keeps the criteria and this table and does
        // its loading itself.
        return new com.zenmeren.mdf.collections.MDFCriteriaLazyArrayList<IndividualGameResume>(criteria, this);
    }

    /**** Find all *****/
    public java.util.ArrayList<IndividualGameResume> findAll()
    {
        java.util.ArrayList<IndividualGameResume> array = new java.util.ArrayList<IndividualGameResume>();
        // Uses a Criteria built only from this table, with no conditions added here, and fills a
        // fresh list through the same path as findWithCriteria.
        fillArrayObjectsWithCriteria(new com.zenmeren.mdf.criteria.Criteria(this), array);
        return array;
    }

    /**** Find with criteria getting first object only*****/
    public IndividualGameResume findOneWithCriteria(com.zenmeren.mdf.criteria.Criteria criteria)
    {
        java.util.ArrayList<IndividualGameResume> array = new java.util.ArrayList<IndividualGameResume>();
        // Loads every match into the list before taking one, so the query itself has no row limit
        // and its cost grows with the number of matches.
        fillArrayObjectsWithCriteria(criteria, array);

        // Returns the first element in whatever order the criteria produced, or null when nothing
        // matched.
        if (array.size() > 0)
            return array.get(0);

        return null;
    }

    // Inits relationships
    public void initRelationships()
    {
    }
}
