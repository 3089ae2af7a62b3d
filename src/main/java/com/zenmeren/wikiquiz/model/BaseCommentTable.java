/*
 * Describes the comment table to the mdf layer and reads comments from it. The constructor sets
 * names, schema version and sync mode; initColumns builds one DatabaseColumn per field and tells
 * the base class which ones carry version, timestamps and status; initRelationships then links
 * columnUserId and columnDocumentId to the oid columns of the user and document tables, so columns
 * must exist before relationships are built. The find methods either run SQL through
 * database.executeSelect and turn each cursor row into a Comment with
 * buildObjectFromNativeQueryCursor, or hand a Criteria to the inherited
 * fillArrayObjectsWithCriteria.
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

/**
 * Abstract holder of the comment schema; initRelationships reaches the table instance through
 * CommentTable.getCurrent() and uses it as the foreign key side of both relationships.
 */
public abstract class BaseCommentTable extends BaseTable {

    /**
     * The lower-case SQL name goes into the queries the find methods build (through sqlTableName),
     * while the capitalised name is assigned to this.name in the constructor.
     */
    public static final String COMMENT_SQL_TABLE_NAME                                     = "comment";
    public static final String COMMENT_TABLE_NAME                                         = "Comment";

    /**
     * Property names equal their SQL column names except oid, whose SQL column is "id": a query
     * built on columnOid reads WHERE id = ?, while the object keeps the value under the property
     * oid.
     */
    public static final String COMMENT_PROPERTY_OID                                       = "oid";
    public static final String COMMENT_PROPERTY_USER_ID                                   = "user_id";
    public static final String COMMENT_PROPERTY_DOCUMENT_ID                               = "document_id";
    public static final String COMMENT_PROPERTY_USERNAME                                  = "username";
    public static final String COMMENT_PROPERTY_ICON                                      = "icon";
    public static final String COMMENT_PROPERTY_CONTENT                                   = "content";
    public static final String COMMENT_PROPERTY_PUBLISHED_DATE                            = "published_date";
    public static final String COMMENT_PROPERTY_STATUS                                    = "status";
    public static final String COMMENT_PROPERTY_USERALTA                                  = "useralta";
    public static final String COMMENT_PROPERTY_USERMOD                                   = "usermod";
    public static final String COMMENT_PROPERTY_USERBAJA                                  = "userbaja";
    public static final String COMMENT_PROPERTY_FECHAALTA                                 = "fechaalta";
    public static final String COMMENT_PROPERTY_FECHAMOD                                  = "fechamod";
    public static final String COMMENT_PROPERTY_FECHABAJA                                 = "fechabaja";
    public static final String COMMENT_PROPERTY_SIN_VERSION                               = "sin_version";

    public static final String COMMENT_SQL_COLUMN_OID                                     = "id";
    public static final String COMMENT_SQL_COLUMN_USER_ID                                 = "user_id";
    public static final String COMMENT_SQL_COLUMN_DOCUMENT_ID                             = "document_id";
    public static final String COMMENT_SQL_COLUMN_USERNAME                                = "username";
    public static final String COMMENT_SQL_COLUMN_ICON                                    = "icon";
    public static final String COMMENT_SQL_COLUMN_CONTENT                                 = "content";
    public static final String COMMENT_SQL_COLUMN_PUBLISHED_DATE                          = "published_date";
    public static final String COMMENT_SQL_COLUMN_STATUS                                  = "status";
    public static final String COMMENT_SQL_COLUMN_USERALTA                                = "useralta";
    public static final String COMMENT_SQL_COLUMN_USERMOD                                 = "usermod";
    public static final String COMMENT_SQL_COLUMN_USERBAJA                                = "userbaja";
    public static final String COMMENT_SQL_COLUMN_FECHAALTA                               = "fechaalta";
    public static final String COMMENT_SQL_COLUMN_FECHAMOD                                = "fechamod";
    public static final String COMMENT_SQL_COLUMN_FECHABAJA                               = "fechabaja";
    public static final String COMMENT_SQL_COLUMN_SIN_VERSION                             = "sin_version";

    /**
     * In initRelationships each of these names is set both as the relationship's name and as its
     * inverse name.
     */
    public static final String COMMENT_COMMENT_MADE_RELATIONSHIP_NAME                      = "comment_made";
    public static final String COMMENT_COMMENT_FROM_DOCUMENT_RELATIONSHIP_NAME            = "comment_from_document";


    /**
     * All of these stay null until initColumns runs; initRelationships reads columnUserId and
     * columnDocumentId from them, and the find methods read getSqlName() from whichever one is
     * passed in.
     */
    public DatabaseColumn columnOid;
    public DatabaseColumn columnUserId;
    public DatabaseColumn columnDocumentId;
    public DatabaseColumn columnUsername;
    public DatabaseColumn columnIcon;
    public DatabaseColumn columnContent;
    public DatabaseColumn columnPublishedDate;
    public DatabaseColumn columnStatus;
    public DatabaseColumn columnUseralta;
    public DatabaseColumn columnUsermod;
    public DatabaseColumn columnUserbaja;
    public DatabaseColumn columnFechaalta;
    public DatabaseColumn columnFechamod;
    public DatabaseColumn columnFechabaja;
    public DatabaseColumn columnSinVersion;

    /**
     * Built by initRelationships and handed out by the two getters below; null before it has run.
     */
    protected TableRelationship comment_madeRelationship;
    protected TableRelationship comment_from_documentRelationship;

    /**
     * Sets only identity and metadata; columns and relationships are not built here but later by
     * initColumns and initRelationships.
     */
    public BaseCommentTable() {
        super();
        setDatabaseSchemaVersion(10L);
        this.name = COMMENT_TABLE_NAME;
        this.sqlTableName = COMMENT_SQL_TABLE_NAME;
        this.label = "Comment";
        syncMode = TableSyncMode.TableSyncModeReadWrite;
    }

    /* Table logic methods */
    
    @Override
    public Comment createNewObject() {
        // Factory used by both cursor builders below to get an empty Comment before filling it
        // from the row.
        return new Comment();
    }

    
    /* Relationships init */
    
    @Override
    public void initRelationships() {
        // Reads this.columnUserId and userTable.columnOid, so initColumns of this table and of the
        // user table must already have run; otherwise those fields are still null when passed in.
        comment_madeRelationship = new TableRelationship();
        // Foreign key side is this comment table, primary key side the user table, which with
        // ManyToOne below means many comments refer to one user.
        comment_madeRelationship.setForeignKeyTable(CommentTable.getCurrent());
        comment_madeRelationship.setPrimaryKeyTable(UserTable.getCurrent());
        comment_madeRelationship.setName(COMMENT_COMMENT_MADE_RELATIONSHIP_NAME);
        comment_madeRelationship.setInverseName(COMMENT_COMMENT_MADE_RELATIONSHIP_NAME);
        comment_madeRelationship.setType(TableRelationshipType.ManyToOne);
        // Declared with no cascade, so this relationship does not carry changes on a user row over
        // to its comments.
        comment_madeRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        // database is cast to BaseWikiQuizDatabase to reach its userTable field; the cast throws
        // ClassCastException if this table was attached to another database type.
        comment_madeRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase) database).userTable.columnOid);
        // Each relationship uses its matching id column, columnUserId or columnDocumentId, as the
        // foreign key column, so any join built from them matches those ids against user or
        // document ids.
        comment_madeRelationship.addForeignKeyColumn(this.columnUserId);
        this.addRelationship(comment_madeRelationship);

        // Same shape as comment_made, but the primary key side is the document table and the key
        // pair is documentTable.columnOid and columnDocumentId.
        comment_from_documentRelationship = new TableRelationship();
        comment_from_documentRelationship.setForeignKeyTable(CommentTable.getCurrent());
        comment_from_documentRelationship.setPrimaryKeyTable(DocumentTable.getCurrent());
        comment_from_documentRelationship.setName(COMMENT_COMMENT_FROM_DOCUMENT_RELATIONSHIP_NAME);
        comment_from_documentRelationship.setInverseName(COMMENT_COMMENT_FROM_DOCUMENT_RELATIONSHIP_NAME);
        comment_from_documentRelationship.setType(TableRelationshipType.ManyToOne);
        comment_from_documentRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        comment_from_documentRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase) database).documentTable.columnOid);
        comment_from_documentRelationship.addForeignKeyColumn(this.columnDocumentId);
        this.addRelationship(comment_from_documentRelationship);

    }

    /* Relationships getters */

    public TableRelationship getCommentMadeRelationship() {
        // Returns null if initRelationships has not run yet.
        return comment_madeRelationship;
    }
    public TableRelationship getCommentFromDocumentRelationship() {
        return comment_from_documentRelationship;
    }

    /* Columns init */

    @Override
    public void initColumns() {
        // Primary key and the only column set non-nullable; it autoincrements, and its SQL column
        // is id while its property is oid.
        columnOid = new DatabaseColumn();
        columnOid.setSqlName(COMMENT_SQL_COLUMN_OID);
        columnOid.setPropertyName(COMMENT_PROPERTY_OID);
        columnOid.setLabel("Oid");
        columnOid.setDbType(DatabaseColumnType.PKInteger);
        columnOid.setDbTypeString("PKINT");
        columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnOid.setPk(true);
        columnOid.setNullable(false);
        columnOid.setAutoincrement(true);
        addColumn(columnOid);

        // A plain nullable long with no key flag of its own; its link to the user table exists
        // only through comment_madeRelationship.
        columnUserId = new DatabaseColumn();
        columnUserId.setSqlName(COMMENT_SQL_COLUMN_USER_ID);
        columnUserId.setPropertyName(COMMENT_PROPERTY_USER_ID);
        columnUserId.setLabel("User_id");
        columnUserId.setDbType(DatabaseColumnType.Long);
        columnUserId.setDbTypeString("LONG");
        columnUserId.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUserId.setPk(false);
        columnUserId.setAutoincrement(false);
        columnUserId.setNullable(true);
        columnUserId.setAutoincrement(false);
        addColumn(columnUserId);

        columnDocumentId = new DatabaseColumn();
        columnDocumentId.setSqlName(COMMENT_SQL_COLUMN_DOCUMENT_ID);
        columnDocumentId.setPropertyName(COMMENT_PROPERTY_DOCUMENT_ID);
        columnDocumentId.setLabel("Document_id");
        columnDocumentId.setDbType(DatabaseColumnType.Long);
        columnDocumentId.setDbTypeString("LONG");
        columnDocumentId.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnDocumentId.setPk(false);
        columnDocumentId.setAutoincrement(false);
        columnDocumentId.setNullable(true);
        columnDocumentId.setAutoincrement(false);
        addColumn(columnDocumentId);

        columnUsername = new DatabaseColumn();
        columnUsername.setSqlName(COMMENT_SQL_COLUMN_USERNAME);
        columnUsername.setPropertyName(COMMENT_PROPERTY_USERNAME);
        columnUsername.setLabel("Username");
        columnUsername.setDbType(DatabaseColumnType.Varchar);
        columnUsername.setDbTypeString("VARCHAR");
        columnUsername.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnUsername.setPk(false);
        columnUsername.setAutoincrement(false);
        columnUsername.setNullable(true);
        columnUsername.setAutoincrement(false);
        addColumn(columnUsername);

        columnIcon = new DatabaseColumn();
        columnIcon.setSqlName(COMMENT_SQL_COLUMN_ICON);
        columnIcon.setPropertyName(COMMENT_PROPERTY_ICON);
        columnIcon.setLabel("Icon");
        columnIcon.setDbType(DatabaseColumnType.Varchar);
        columnIcon.setDbTypeString("VARCHAR");
        columnIcon.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnIcon.setPk(false);
        columnIcon.setAutoincrement(false);
        columnIcon.setNullable(true);
        columnIcon.setAutoincrement(false);
        addColumn(columnIcon);

        columnContent = new DatabaseColumn();
        columnContent.setSqlName(COMMENT_SQL_COLUMN_CONTENT);
        columnContent.setPropertyName(COMMENT_PROPERTY_CONTENT);
        columnContent.setLabel("Content");
        columnContent.setDbType(DatabaseColumnType.Varchar);
        columnContent.setDbTypeString("VARCHAR");
        columnContent.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnContent.setPk(false);
        columnContent.setAutoincrement(false);
        columnContent.setNullable(true);
        columnContent.setAutoincrement(false);
        addColumn(columnContent);

        // Declared DateTime but stored in SQLite as Integer, so the column holds a number rather
        // than text.
        columnPublishedDate = new DatabaseColumn();
        columnPublishedDate.setSqlName(COMMENT_SQL_COLUMN_PUBLISHED_DATE);
        columnPublishedDate.setPropertyName(COMMENT_PROPERTY_PUBLISHED_DATE);
        columnPublishedDate.setLabel("Published_date");
        columnPublishedDate.setDbType(DatabaseColumnType.DateTime);
        columnPublishedDate.setDbTypeString("DATETIME");
        columnPublishedDate.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnPublishedDate.setPk(false);
        columnPublishedDate.setAutoincrement(false);
        columnPublishedDate.setNullable(true);
        columnPublishedDate.setAutoincrement(false);
        addColumn(columnPublishedDate);

        // Single character status; the find methods that build SQL skip rows whose status column
        // equals 'D'.
        columnStatus = new DatabaseColumn();
        columnStatus.setSqlName(COMMENT_SQL_COLUMN_STATUS);
        columnStatus.setPropertyName(COMMENT_PROPERTY_STATUS);
        columnStatus.setLabel("Estado registro");
        columnStatus.setDbType(DatabaseColumnType.Char);
        columnStatus.setDbTypeString("STATUS");
        columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        columnStatus.setPk(false);
        columnStatus.setAutoincrement(false);
        columnStatus.setNullable(true);
        columnStatus.setAutoincrement(false);
        addColumn(columnStatus);

        // The three user columns share PKInteger type, no pk flag and nullability; only their
        // names and type strings USER_ALTA, USER_MOD and USER_BAJA tell them apart.
        columnUseralta = new DatabaseColumn();
        columnUseralta.setSqlName(COMMENT_SQL_COLUMN_USERALTA);
        columnUseralta.setPropertyName(COMMENT_PROPERTY_USERALTA);
        columnUseralta.setLabel("Usuario alta");
        columnUseralta.setDbType(DatabaseColumnType.PKInteger);
        columnUseralta.setDbTypeString("USER_ALTA");
        columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUseralta.setPk(false);
        columnUseralta.setAutoincrement(false);
        columnUseralta.setNullable(true);
        columnUseralta.setAutoincrement(false);
        addColumn(columnUseralta);

        columnUsermod = new DatabaseColumn();
        columnUsermod.setSqlName(COMMENT_SQL_COLUMN_USERMOD);
        columnUsermod.setPropertyName(COMMENT_PROPERTY_USERMOD);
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
        columnUserbaja.setSqlName(COMMENT_SQL_COLUMN_USERBAJA);
        columnUserbaja.setPropertyName(COMMENT_PROPERTY_USERBAJA);
        columnUserbaja.setLabel("Usuario baja");
        columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
        columnUserbaja.setDbTypeString("USER_BAJA");
        columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUserbaja.setPk(false);
        columnUserbaja.setAutoincrement(false);
        columnUserbaja.setNullable(true);
        columnUserbaja.setAutoincrement(false);
        addColumn(columnUserbaja);

        // The three date columns are plain nullable Integers with type strings CREATION_DATE,
        // MODIFICATION_DATE and DELETION_DATE, and are registered below as the created, modified
        // and deleted columns.
        columnFechaalta = new DatabaseColumn();
        columnFechaalta.setSqlName(COMMENT_SQL_COLUMN_FECHAALTA);
        columnFechaalta.setPropertyName(COMMENT_PROPERTY_FECHAALTA);
        columnFechaalta.setLabel("Fecha alta");
        columnFechaalta.setDbType(DatabaseColumnType.Integer);
        columnFechaalta.setDbTypeString("CREATION_DATE");
        columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechaalta.setPk(false);
        columnFechaalta.setAutoincrement(false);
        columnFechaalta.setNullable(true);
        columnFechaalta.setAutoincrement(false);
        addColumn(columnFechaalta);

        columnFechamod = new DatabaseColumn();
        columnFechamod.setSqlName(COMMENT_SQL_COLUMN_FECHAMOD);
        columnFechamod.setPropertyName(COMMENT_PROPERTY_FECHAMOD);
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
        columnFechabaja.setSqlName(COMMENT_SQL_COLUMN_FECHABAJA);
        columnFechabaja.setPropertyName(COMMENT_PROPERTY_FECHABAJA);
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
        columnSinVersion.setSqlName(COMMENT_SQL_COLUMN_SIN_VERSION);
        columnSinVersion.setPropertyName(COMMENT_PROPERTY_SIN_VERSION);
        columnSinVersion.setLabel("Versión registro");
        columnSinVersion.setDbType(DatabaseColumnType.Integer);
        columnSinVersion.setDbTypeString("VERSION");
        columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnSinVersion.setPk(false);
        columnSinVersion.setAutoincrement(false);
        columnSinVersion.setNullable(true);
        columnSinVersion.setAutoincrement(false);
        addColumn(columnSinVersion);
        versionColumn = columnSinVersion;

        // These inherited fields tell the base table which registered columns hold version,
        // creation, modification and deletion stamps and status; if a column variable is replaced,
        // these assignments must follow it.
        createdAtColumn = columnFechaalta;
        modifiedAtColumn = columnFechamod;
        deletedAtColumn = columnFechabaja;
        statusColumn = columnStatus;

    }

    /* Custom methods, instantiate object */

    /**
     * Builds a new Comment using the specified cursor. This cursor must be the result of a table "SELECT *", fields must be 
     * in the correct order
     */
    @Override
    public Comment buildObjectFromNativeQueryCursor(Cursor cursor) {
        // Returns null without creating an object when cursorHasPrimaryKeyAndAlias(cursor) is
        // false, so list-building callers can end up with null entries.
        if (!cursorHasPrimaryKeyAndAlias(cursor)) return null;
        Comment returnValue = createNewObject();
        fillObjectWithNativeQueryCursor(returnValue, cursor);
        return returnValue;
    }

    /**
     * Builds a new Comment using the specified cursor. This cursor must be the result of a custom query, fields must be 
     * in the correct order (like standard NativeSql fields), but this method needs an alias to use it to know the Primary key field and fill the object
     */
    @Override
    public Comment buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias) {
        // Same guard and fill as the version without an alias, with alias passed to both the check
        // and the fill.
        if (!cursorHasPrimaryKeyAndAlias(cursor, alias)) return null;
        Comment returnValue = createNewObject();
        fillObjectWithNativeQueryCursor(returnValue, cursor, alias);
        return returnValue;
    }

    /**
     * Returns the first comment whose given column equals value and whose status is not 'D', in
     * getOrderByPart() order, or null when none match; value must not be null because
     * value.toString() is called.
     */
    public Comment findOneWithColumn(final DatabaseColumn column, Object value) {
        // Example: columnUserId and 7L give SELECT * FROM comment WHERE user_id = ? AND followed
        // by the status column, != 'D' and the order-by part, with "7" bound to ?; only the value
        // is a bound parameter, while table and column names are inserted as text.
        String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart());
        Cursor cursor = database.executeSelect(sql, new String[]{value.toString()});
        try {
            // With no row the result is null; otherwise only the first row is built and later
            // matches are ignored.
            if (!cursor.moveToNext()) {
                return null;
            }
            return buildObjectFromNativeQueryCursor(cursor);
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Runs the same query as findOneWithColumn but turns every row into a list entry; an empty
     * list means no match, while null means building some row threw and rows already read were
     * dropped.
     */
    public ArrayList<Comment> findWithColumn(final DatabaseColumn column, Object value) {
        ArrayList<Comment> comments = new ArrayList<>();
        String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart());
        // An exception from executeSelect itself reaches the caller, since this call sits before
        // the try.
        Cursor cursor = database.executeSelect(sql, new String[]{value.toString()});
        try {
            while (cursor.moveToNext()) {
                comments.add(buildObjectFromNativeQueryCursor(cursor));
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return comments;
    }

    /**
     * Runs sql exactly as given, with no bound parameters and no status filter added, so rows with
     * status 'D' are returned if the query selects them; each row goes through
     * buildObjectFromNativeQueryCursor and must carry this table's columns as it expects. Empty
     * list when no rows, null when the loop throws.
     */
    public ArrayList<Comment> findWithNativeSql(final String sql) {
        ArrayList<Comment> comments = new ArrayList<>();
        Cursor cursor = database.executeSelect(sql);
        try {
            while (cursor.moveToNext()) {
                comments.add(buildObjectFromNativeQueryCursor(cursor));
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return comments;
    }

    /**
     * Fills a fresh list through the inherited fillArrayObjectsWithCriteria, so the criteria alone
     * decides which rows and what order.
     */
    public ArrayList<Comment> findWithCriteria(final Criteria criteria) {
        ArrayList<Comment> comments = new ArrayList<>();
        fillArrayObjectsWithCriteria(criteria, comments);
        return comments;
    }

    /**
     * Does not fill a list here; it hands the criteria and this table to MDFCriteriaLazyArrayList.
     */
    public MDFCriteriaLazyArrayList<Comment> findWithCriteriaLazy(final Criteria criteria) {
        return new MDFCriteriaLazyArrayList<>(criteria, this);
    }

    public ArrayList<Comment> findAll() {
        ArrayList<Comment> comments = new ArrayList<>();
        // A Criteria built from this table with no conditions added, so the result is whatever
        // fillArrayObjectsWithCriteria yields for an unfiltered criteria.
        Criteria defaultCriteria = new Criteria(this);
        fillArrayObjectsWithCriteria(defaultCriteria, comments);
        return comments;
    }

    /**
     * Builds every matching row into the list and keeps only the first, so a query with many
     * matches still builds them all; null when nothing matches.
     */
    public Comment findOneWithCriteria(final Criteria criteria) {
        ArrayList<Comment> comments = new ArrayList<>();
        fillArrayObjectsWithCriteria(criteria, comments);
        if (comments.size() > 0)
            return comments.get(0);
        else
            return null;
    }


}
