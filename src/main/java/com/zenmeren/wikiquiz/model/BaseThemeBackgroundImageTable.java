/*
 * Describes a SQLite table of image rows for the model layer, each of which can point at a theme
 * background. It declares the column descriptors with their SQL and property names and links rows
 * to the theme background table through a many-to-one relationship. It also offers finders that
 * turn cursor rows into ThemeBackgroundImage objects. initColumns must have run before
 * initRelationships, because the relationship reads columnThemeBackgroundId and the theme
 * background table's key column. The column finders build their own SELECT, drop rows whose status
 * is 'D' and close the cursor in a finally block; the criteria finders hand the query to the
 * inherited fillArrayObjectsWithCriteria.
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

@SuppressWarnings("unused")
public abstract class BaseThemeBackgroundImageTable extends BaseTable {

    /**
     * Each column descriptor stays null until initColumns assigns it, so anything that reads these
     * fields, such as initRelationships, must run after it.
     */
    public DatabaseColumn columnOid;
    public DatabaseColumn columnImage;
    public DatabaseColumn columnStatus;
    public DatabaseColumn columnUseralta;
    public DatabaseColumn columnUsermod;
    public DatabaseColumn columnUserbaja;
    public DatabaseColumn columnFechaalta;
    public DatabaseColumn columnFechamod;
    public DatabaseColumn columnFechabaja;
    public DatabaseColumn columnSinVersion;
    /**
     * Set only by initRelationships; getBackgroundRelationship returns null before then.
     */
    protected TableRelationship backgroundRelationship;
    public DatabaseColumn columnThemeBackgroundId;
    // Nombre de la tabla dentro de la aplicación.
    public static final String THEMEBACKGROUNDIMAGE_TABLE_NAME = "ThemeBackgroundImage";
    // Nombre que recibe la tabla en la base de datos.
    public static final String THEMEBACKGROUNDIMAGE_SQL_TABLE_NAME = "theme_backgorund_image";
    // Nombres de las columnas en la base de datos.
    public static final String THEMEBACKGROUNDIMAGE_SQL_COLUMN_OID = "id";
    public static final String THEMEBACKGROUNDIMAGE_SQL_COLUMN_IMAGE = "image";
    public static final String THEMEBACKGROUNDIMAGE_SQL_COLUMN_STATUS = "status";
    public static final String THEMEBACKGROUNDIMAGE_SQL_COLUMN_USERALTA = "useralta";
    public static final String THEMEBACKGROUNDIMAGE_SQL_COLUMN_USERMOD = "usermod";
    public static final String THEMEBACKGROUNDIMAGE_SQL_COLUMN_USERBAJA = "userbaja";
    public static final String THEMEBACKGROUNDIMAGE_SQL_COLUMN_FECHAALTA = "fechaalta";
    public static final String THEMEBACKGROUNDIMAGE_SQL_COLUMN_FECHAMOD = "fechamod";
    public static final String THEMEBACKGROUNDIMAGE_SQL_COLUMN_FECHABAJA = "fechabaja";
    public static final String THEMEBACKGROUNDIMAGE_SQL_COLUMN_SIN_VERSION = "sin_version";
    public static final String THEMEBACKGROUNDIMAGE_SQL_COLUMN_THEME_BACKGROUND_ID = "theme_background_id";
    // Nombres de las propiedades en las clases.
    public static final String THEMEBACKGROUNDIMAGE_PROPERTY_OID = "oid";
    /**
     * Property names match the SQL names one for one except the key, which is the property 'oid'
     * but the SQL column 'id'.
     */
    public static final String THEMEBACKGROUNDIMAGE_PROPERTY_IMAGE = "image";
    public static final String THEMEBACKGROUNDIMAGE_PROPERTY_STATUS = "status";
    public static final String THEMEBACKGROUNDIMAGE_PROPERTY_USERALTA = "useralta";
    public static final String THEMEBACKGROUNDIMAGE_PROPERTY_USERMOD = "usermod";
    public static final String THEMEBACKGROUNDIMAGE_PROPERTY_USERBAJA = "userbaja";
    public static final String THEMEBACKGROUNDIMAGE_PROPERTY_FECHAALTA = "fechaalta";
    public static final String THEMEBACKGROUNDIMAGE_PROPERTY_FECHAMOD = "fechamod";
    public static final String THEMEBACKGROUNDIMAGE_PROPERTY_FECHABAJA = "fechabaja";
    public static final String THEMEBACKGROUNDIMAGE_PROPERTY_SIN_VERSION = "sin_version";
    public static final String THEMEBACKGROUNDIMAGE_PROPERTY_THEME_BACKGROUND_ID = "theme_background_id";
    /**
     * Used as both the name and the inverse name of the relationship built in initRelationships.
     */
    public static final String THEMEBACKGROUNDIMAGE_BACKGROUND_RELATIONSHIP_NAME = "background";

    public BaseThemeBackgroundImageTable() {
        super();
        // The table declares schema version 4 and read-write sync; name and label share the same
        // application-level table name, while sqlTableName holds the separate name used in SQL.
        setDatabaseSchemaVersion(4);
        name = THEMEBACKGROUNDIMAGE_TABLE_NAME;
        sqlTableName = THEMEBACKGROUNDIMAGE_SQL_TABLE_NAME;
        label = THEMEBACKGROUNDIMAGE_TABLE_NAME;
        syncMode = TableSyncMode.TableSyncModeReadWrite;
    }

    @Override
    public ThemeBackgroundImage createNewObject() {
        return new ThemeBackgroundImage();
    }

    @Override
    public void initRelationships() {
        // Builds a many-to-one link: the foreign key table is the instance returned by
        // ThemeBackgroundImageTable.getCurrent(), and the primary key table is
        // ThemeBackgroundTable.getCurrent(). Many image rows can therefore reference one theme
        // background.
        backgroundRelationship = new TableRelationship();
        backgroundRelationship
                .setForeignKeyTable(ThemeBackgroundImageTable.getCurrent());
        backgroundRelationship
                .setPrimaryKeyTable(ThemeBackgroundTable.getCurrent());
        backgroundRelationship
                .setName(THEMEBACKGROUNDIMAGE_BACKGROUND_RELATIONSHIP_NAME);
        backgroundRelationship
                .setInverseName(THEMEBACKGROUNDIMAGE_BACKGROUND_RELATIONSHIP_NAME);
        backgroundRelationship.setType(TableRelationshipType.ManyToOne);
        // With no cascade, work on a theme background is not propagated to the image rows that
        // reference it.
        backgroundRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        // Pairs the theme background table's columnOid, reached by casting database to
        // BaseWikiQuizDatabase, with this table's theme_background_id. That table's columns must
        // already exist, or a null key column is registered.
        backgroundRelationship
                .addPrimaryKeyColumn(((BaseWikiQuizDatabase) database).themeBackgroundTable.columnOid);
        // columnThemeBackgroundId comes from this table's initColumns; if that has not run yet,
        // null is added as the foreign key column.
        backgroundRelationship
                .addForeignKeyColumn(this.columnThemeBackgroundId);

        addRelationship(backgroundRelationship);
    }

    public TableRelationship getBackgroundRelationship() {
        return backgroundRelationship;
    }

    @Override
    public void initColumns() {
        // Se crean e inicializan las distintas columnas ...
        // Oid
        columnOid = new DatabaseColumn();
        columnOid.setSqlName(THEMEBACKGROUNDIMAGE_SQL_COLUMN_OID);
        columnOid.setPropertyName(THEMEBACKGROUNDIMAGE_PROPERTY_OID);
        columnOid.setLabel("Oid");
        columnOid.setDbType(DatabaseColumnType.PKInteger);
        columnOid.setDbTypeString("PKINT");
        columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnOid.setPk(true);
        columnOid.setNullable(false);
        columnOid.setAutoincrement(true);
        this.addColumn(columnOid);
        // ThemeBackground
        this.columnThemeBackgroundId = new DatabaseColumn();
        this.columnThemeBackgroundId
                .setSqlName(THEMEBACKGROUNDIMAGE_SQL_COLUMN_THEME_BACKGROUND_ID);
        this.columnThemeBackgroundId
                .setPropertyName(THEMEBACKGROUNDIMAGE_PROPERTY_THEME_BACKGROUND_ID);
        this.columnThemeBackgroundId.setLabel("Theme_background_id");
        this.columnThemeBackgroundId.setDbType(DatabaseColumnType.PKInteger);
        this.columnThemeBackgroundId.setDbTypeString("PKINT");
        this.columnThemeBackgroundId
                .setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnThemeBackgroundId.setPk(false);
        this.columnThemeBackgroundId.setAutoincrement(false);
        this.columnThemeBackgroundId.setNullable(true);
        this.columnThemeBackgroundId.setAutoincrement(false);
        this.addColumn(this.columnThemeBackgroundId);
        // Image
        this.columnImage = new DatabaseColumn();
        this.columnImage.setSqlName(THEMEBACKGROUNDIMAGE_SQL_COLUMN_IMAGE);
        this.columnImage.setPropertyName(THEMEBACKGROUNDIMAGE_PROPERTY_IMAGE);
        this.columnImage.setLabel("Image");
        this.columnImage.setDbType(DatabaseColumnType.Varchar);
        this.columnImage.setDbTypeString("VARCHAR");
        this.columnImage.setSqliteType(SqliteDatabaseColumnType.Varchar);
        this.columnImage.setPk(false);
        this.columnImage.setAutoincrement(false);
        this.columnImage.setNullable(true);
        this.columnImage.setAutoincrement(false);
        this.addColumn(this.columnImage);
        // Status
        this.columnStatus = new DatabaseColumn();
        this.columnStatus.setSqlName(THEMEBACKGROUNDIMAGE_SQL_COLUMN_STATUS);
        this.columnStatus
                .setPropertyName(THEMEBACKGROUNDIMAGE_PROPERTY_STATUS);
        this.columnStatus.setLabel("Estado registro");
        this.columnStatus.setDbType(DatabaseColumnType.Char);
        this.columnStatus.setDbTypeString("STATUS");
        this.columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        this.columnStatus.setPk(false);
        this.columnStatus.setAutoincrement(false);
        this.columnStatus.setNullable(true);
        this.columnStatus.setAutoincrement(false);
        this.addColumn(this.columnStatus);
        // UserAlta
        this.columnUseralta = new DatabaseColumn();
        this.columnUseralta
                .setSqlName(THEMEBACKGROUNDIMAGE_SQL_COLUMN_USERALTA);
        this.columnUseralta
                .setPropertyName(THEMEBACKGROUNDIMAGE_PROPERTY_USERALTA);
        this.columnUseralta.setLabel("Usuario alta");
        this.columnUseralta.setDbType(DatabaseColumnType.PKInteger);
        this.columnUseralta.setDbTypeString("USER_ALTA");
        this.columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnUseralta.setPk(false);
        this.columnUseralta.setAutoincrement(false);
        this.columnUseralta.setNullable(true);
        this.columnUseralta.setAutoincrement(false);
        this.addColumn(this.columnUseralta);
        // UserMod
        this.columnUsermod = new DatabaseColumn();
        this.columnUsermod
                .setSqlName(THEMEBACKGROUNDIMAGE_SQL_COLUMN_USERMOD);
        this.columnUsermod
                .setPropertyName(THEMEBACKGROUNDIMAGE_PROPERTY_USERMOD);
        this.columnUsermod.setLabel("Usuario modificación");
        this.columnUsermod.setDbType(DatabaseColumnType.PKInteger);
        this.columnUsermod.setDbTypeString("USER_MOD");
        this.columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnUsermod.setPk(false);
        this.columnUsermod.setAutoincrement(false);
        this.columnUsermod.setNullable(true);
        this.columnUsermod.setAutoincrement(false);
        this.addColumn(this.columnUsermod);
        // UserBaja
        this.columnUserbaja = new DatabaseColumn();
        this.columnUserbaja
                .setSqlName(THEMEBACKGROUNDIMAGE_SQL_COLUMN_USERBAJA);
        this.columnUserbaja
                .setPropertyName(THEMEBACKGROUNDIMAGE_PROPERTY_USERBAJA);
        this.columnUserbaja.setLabel("Usuario baja");
        this.columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
        this.columnUserbaja.setDbTypeString("USER_BAJA");
        this.columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnUserbaja.setPk(false);
        this.columnUserbaja.setAutoincrement(false);
        this.columnUserbaja.setNullable(true);
        this.columnUserbaja.setAutoincrement(false);
        this.addColumn(this.columnUserbaja);
        // FechaAlta
        this.columnFechaalta = new DatabaseColumn();
        this.columnFechaalta
                .setSqlName(THEMEBACKGROUNDIMAGE_SQL_COLUMN_FECHAALTA);
        this.columnFechaalta
                .setPropertyName(THEMEBACKGROUNDIMAGE_PROPERTY_FECHAALTA);
        this.columnFechaalta.setLabel("Fecha alta");
        this.columnFechaalta.setDbType(DatabaseColumnType.Integer);
        this.columnFechaalta.setDbTypeString("CREATION_DATE");
        this.columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnFechaalta.setPk(false);
        this.columnFechaalta.setAutoincrement(false);
        this.columnFechaalta.setNullable(true);
        this.columnFechaalta.setAutoincrement(false);
        this.addColumn(this.columnFechaalta);
        // FechaMod
        this.columnFechamod = new DatabaseColumn();
        this.columnFechamod
                .setSqlName(THEMEBACKGROUNDIMAGE_SQL_COLUMN_FECHAMOD);
        this.columnFechamod
                .setPropertyName(THEMEBACKGROUNDIMAGE_PROPERTY_FECHAMOD);
        this.columnFechamod.setLabel("Fecha modificación");
        this.columnFechamod.setDbType(DatabaseColumnType.Integer);
        this.columnFechamod.setDbTypeString("MODIFICATION_DATE");
        this.columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnFechamod.setPk(false);
        this.columnFechamod.setAutoincrement(false);
        this.columnFechamod.setNullable(true);
        this.columnFechamod.setAutoincrement(false);
        this.addColumn(this.columnFechamod);
        // FechaBaja
        this.columnFechabaja = new DatabaseColumn();
        this.columnFechabaja
                .setSqlName(THEMEBACKGROUNDIMAGE_SQL_COLUMN_FECHABAJA);
        this.columnFechabaja
                .setPropertyName(THEMEBACKGROUNDIMAGE_PROPERTY_FECHABAJA);
        this.columnFechabaja.setLabel("Fecha baja");
        this.columnFechabaja.setDbType(DatabaseColumnType.Integer);
        this.columnFechabaja.setDbTypeString("DELETION_DATE");
        this.columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnFechabaja.setPk(false);
        this.columnFechabaja.setAutoincrement(false);
        this.columnFechabaja.setNullable(true);
        this.columnFechabaja.setAutoincrement(false);
        this.addColumn(this.columnFechabaja);
        // SinVersion
        this.columnSinVersion = new DatabaseColumn();
        this.columnSinVersion
                .setSqlName(THEMEBACKGROUNDIMAGE_SQL_COLUMN_SIN_VERSION);
        this.columnSinVersion
                .setPropertyName(THEMEBACKGROUNDIMAGE_PROPERTY_SIN_VERSION);
        this.columnSinVersion.setLabel("Versión registro");
        this.columnSinVersion.setDbType(DatabaseColumnType.Integer);
        this.columnSinVersion.setDbTypeString("VERSION");
        this.columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnSinVersion.setPk(false);
        this.columnSinVersion.setAutoincrement(false);
        this.columnSinVersion.setNullable(true);
        this.columnSinVersion.setAutoincrement(false);
        this.addColumn(this.columnSinVersion);

        // ... y se establecen ciertas restricciones sobre algunas columnas.
        this.versionColumn = this.columnSinVersion;
        this.createdAtColumn = this.columnFechaalta;
        this.modifiedAtColumn = this.columnFechamod;
        this.deletedAtColumn = this.columnFechabaja;
        this.statusColumn = this.columnStatus;
    }

    @Override
    public ThemeBackgroundImage buildObjectFromNativeQueryCursor(Cursor cursor) {
        // When cursorHasPrimaryKeyAndAlias reports false for the current row, no object is created
        // and null is returned, so callers must allow for null results.
        if (cursorHasPrimaryKeyAndAlias(cursor) == false)
            return null;
        ThemeBackgroundImage object = createNewObject();
        this.fillObjectWithNativeQueryCursor(object, cursor);
        return object;
    }

    @Override
    public ThemeBackgroundImage buildObjectFromNativeQueryCursorAndAlias(
            Cursor cursor, String alias) {
        // Same as the builder above, but both the check and the fill use the alias, for result
        // sets where columns are qualified by an alias.
        if (cursorHasPrimaryKeyAndAlias(cursor, alias) == false)
            return null;
        ThemeBackgroundImage object = createNewObject();
        this.fillObjectWithNativeQueryCursor(object, cursor, alias);
        return object;
    }

    @SuppressWarnings("resource")
    public ThemeBackgroundImage findOneWithColumn(DatabaseColumn column,
                                       Object value) {
        // The query takes the column's SQL name and the status column's SQL name as text, plus
        // whatever getOrderByPart returns, and binds only the value as a parameter. For example,
        // columnThemeBackgroundId with value 7 gives WHERE theme_background_id = ? and the
        // argument {"7"}. Since value.toString() is called, a null value throws
        // NullPointerException. By SQL rules, a row whose status is NULL also fails != 'D' and is
        // left out.
        Cursor cursor = database.executeSelect(
                String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
                        sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(),
                        "D",
                        getOrderByPart()), new String[]{value.toString()});
        try {
            // Returns on the first row, so with several matches the order-by part decides which
            // one comes back. The finally block still closes the cursor on that early return. With
            // no rows the method returns null. Exceptions are not caught here, so they reach the
            // caller.
            while (cursor.moveToNext()) {
                return buildObjectFromNativeQueryCursor(cursor);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    public ArrayList<ThemeBackgroundImage> findWithColumn(DatabaseColumn column, Object value) {
        ArrayList<ThemeBackgroundImage> objects = new ArrayList<ThemeBackgroundImage>();
        // Builds the same query as findOneWithColumn, so the same status filter, ordering and
        // null-value rule apply, but it collects every matching row.
        Cursor cursor = database.executeSelect(
                String.format(
                        "SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
                        sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(),
                        "D",
                        getOrderByPart()), new String[]{value.toString()});
        try {
            while (cursor.moveToNext()) {
                // A row rejected by buildObjectFromNativeQueryCursor is added to the list as a
                // null entry rather than skipped.
                ThemeBackgroundImage object = buildObjectFromNativeQueryCursor(cursor);
                objects.add(object);
            }
        } catch (Exception e) {
            // Any exception while reading rows returns null instead of a partial list, so callers
            // must tell null (failure) apart from an empty list (no matches).
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return objects;
    }

    public ArrayList<ThemeBackgroundImage> findWithNativeSql(String query) {
        ArrayList<ThemeBackgroundImage> objects = new ArrayList<ThemeBackgroundImage>();
        // The query runs exactly as given, with no bound arguments and no status filter. Every row
        // of the result is mapped through buildObjectFromNativeQueryCursor, so the result set has
        // to carry this table's columns for the check and fill to succeed.
        Cursor cursor = database.executeSelect(query);
        try {
            while (cursor.moveToNext()) {
                ThemeBackgroundImage object = buildObjectFromNativeQueryCursor(cursor);
                objects.add(object);
            }
        } catch (Exception e) {
            // As in findWithColumn, a failure part way through yields null rather than the rows
            // read so far.
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return objects;
    }

    public ArrayList<ThemeBackgroundImage> findWithCriteria(Criteria criteria) {
        ArrayList<ThemeBackgroundImage> objects = new ArrayList<ThemeBackgroundImage>();
        // Filtering, ordering and row mapping all happen in the inherited
        // fillArrayObjectsWithCriteria; this method only supplies the list, which stays empty when
        // nothing matches.
        fillArrayObjectsWithCriteria(criteria, objects);
        return objects;
    }

    public MDFCriteriaLazyArrayList<ThemeBackgroundImage> findWithCriteriaLazy(Criteria criteria) {
        // No query runs here; the returned list keeps the criteria and this table and leaves the
        // loading to MDFCriteriaLazyArrayList.
        MDFCriteriaLazyArrayList<ThemeBackgroundImage> lazyArray = new MDFCriteriaLazyArrayList<ThemeBackgroundImage>(criteria, this);
        return lazyArray;
    }

    public ArrayList<ThemeBackgroundImage> findAll() {
        ArrayList<ThemeBackgroundImage> objects = new ArrayList<ThemeBackgroundImage>();
        // Passes a Criteria built only on this table, with no conditions added, so which rows come
        // back depends entirely on how fillArrayObjectsWithCriteria handles such criteria.
        fillArrayObjectsWithCriteria(new Criteria(this), objects);
        return objects;
    }

    public ThemeBackgroundImage findOneWithCriteria(Criteria criteria) {
        ArrayList<ThemeBackgroundImage> objects = new ArrayList<ThemeBackgroundImage>();
        // Loads the full result for the criteria and keeps only the first element. For example,
        // three matches return the first in criteria order and discard the other two, while zero
        // matches return null.
        fillArrayObjectsWithCriteria(criteria, objects);
        if (objects.size() > 0)
            return objects.get(0);
        return null;
    }

}
