/*
 * Describes the SQLite table that stores ShortcutLink rows for the mdf framework and offers
 * finders that turn query cursors into ShortcutLink objects. The constructor fixes the table
 * names, schema version and sync mode. initColumns builds the column metadata and assigns the
 * version, timestamp and status roles. initRelationships links each row to a document and a
 * gallery image through this table's own primary key, reading columnOid fields that initColumns
 * fills, so columns must be initialised before relationships. The finders share one path: a cursor
 * goes through buildObjectFromNativeQueryCursor or fillArrayObjectsWithCriteria, and the
 * column-based finders skip rows whose status is "D".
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
 * Holds the column and relationship handles as public and protected fields so that the finders,
 * relationships and callers can refer to the same DatabaseColumn instances that were registered
 * with addColumn.
 */
abstract public class BaseShortcutLinkTable extends BaseTable
{
  /**
   * Primary key, stored in SQL as "id". Both relationships also use it as their foreign-key
   * column.
   */
  public DatabaseColumn columnOid;
  public DatabaseColumn columnResource;
  public DatabaseColumn columnSubType;
  public DatabaseColumn columnIsCompactView;
  public DatabaseColumn columnShortcutTabId;
  public DatabaseColumn columnStatus;
  /**
   * The three user columns and the three date columns below are plain nullable integers. The date
   * columns are registered as the created, modified and deleted columns at the end of initColumns.
   */
  public DatabaseColumn columnUseralta;
  public DatabaseColumn columnUsermod;
  public DatabaseColumn columnUserbaja;
  public DatabaseColumn columnFechaalta;
  public DatabaseColumn columnFechamod;
  public DatabaseColumn columnFechabaja;
  public DatabaseColumn columnSinVersion;
  
  /**
   * The logical name and the SQL name differ, and the constructor sets them again as literals, so
   * a rename must change both places.
   */
  public static final String SHORTCUTLINK_TABLE_NAME = "ShortcutLink";
  public static final String SHORTCUTLINK_SQL_TABLE_NAME = "shortcut_link";
  public static final String SHORTCUTLINK_PROPERTY_OID = "oid";
  public static final String SHORTCUTLINK_PROPERTY_RESOURCE = "resource";
  public static final String SHORTCUTLINK_PROPERTY_SUB_TYPE = "sub_type";
  public static final String SHORTCUTLINK_PROPERTY_IS_COMPACT_VIEW = "is_compact_view";
  public static final String SHORTCUTLINK_PROPERTY_SHORTCUT_TAB_ID = "shortcut_tab_id";
  public static final String SHORTCUTLINK_PROPERTY_STATUS = "status";
  public static final String SHORTCUTLINK_PROPERTY_USERALTA = "useralta";
  public static final String SHORTCUTLINK_PROPERTY_USERMOD = "usermod";
  public static final String SHORTCUTLINK_PROPERTY_USERBAJA = "userbaja";
  public static final String SHORTCUTLINK_PROPERTY_FECHAALTA = "fechaalta";
  public static final String SHORTCUTLINK_PROPERTY_FECHAMOD = "fechamod";
  public static final String SHORTCUTLINK_PROPERTY_FECHABAJA = "fechabaja";
  public static final String SHORTCUTLINK_PROPERTY_SIN_VERSION = "sin_version";
  /**
   * The only column whose SQL name differs from its property name: property "oid" maps to SQL
   * column "id". Hand-written SQL must use "id".
   */
  public static final String SHORTCUTLINK_SQL_COLUMN_OID = "id";
  public static final String SHORTCUTLINK_SQL_COLUMN_RESOURCE = "resource";
  public static final String SHORTCUTLINK_SQL_COLUMN_SUB_TYPE = "sub_type";
  public static final String SHORTCUTLINK_SQL_COLUMN_IS_COMPACT_VIEW = "is_compact_view";
  public static final String SHORTCUTLINK_SQL_COLUMN_SHORTCUT_TAB_ID = "shortcut_tab_id";
  public static final String SHORTCUTLINK_SQL_COLUMN_STATUS = "status";
  public static final String SHORTCUTLINK_SQL_COLUMN_USERALTA = "useralta";
  public static final String SHORTCUTLINK_SQL_COLUMN_USERMOD = "usermod";
  public static final String SHORTCUTLINK_SQL_COLUMN_USERBAJA = "userbaja";
  public static final String SHORTCUTLINK_SQL_COLUMN_FECHAALTA = "fechaalta";
  public static final String SHORTCUTLINK_SQL_COLUMN_FECHAMOD = "fechamod";
  public static final String SHORTCUTLINK_SQL_COLUMN_FECHABAJA = "fechabaja";
  public static final String SHORTCUTLINK_SQL_COLUMN_SIN_VERSION = "sin_version";
  /**
   * Each relationship uses this name both as its own name and as its inverse name.
   */
  public static final String SHORTCUTLINK_SHORTCUT_FROM_DOCUMENT_RELATIONSHIP_NAME = "shortcut_from_document";
  protected TableRelationship shortcut_from_documentRelationship;
  public static final String SHORTCUTLINK_SHORTCUT_FROM_GALLERY_RELATIONSHIP_NAME = "shortcut_from_gallery";
  protected TableRelationship shortcut_from_galleryRelationship;
  
  public BaseShortcutLinkTable()
  {
    // Schema version 22 is attached to this table's definition.
    this.setDatabaseSchemaVersion(22L);
    this.name = "ShortcutLink";
    this.sqlTableName = "shortcut_link";
    this.label = "ShortcutLink";
    // TableSyncModeReadWrite marks the table for both reading and writing during sync, unlike a
    // read-only mode.
    this.syncMode = TableSyncMode.TableSyncModeReadWrite;
  }
  
  @Override
  public ShortcutLink createNewObject()
  {
    return new ShortcutLink();
  }
  
  @Override
  public void initRelationships()
  {
    this.shortcut_from_documentRelationship = new TableRelationship();
    // The foreign-key side is the table returned by ShortcutLinkTable.getCurrent(), not
    // necessarily this instance.
    this.shortcut_from_documentRelationship.setForeignKeyTable(ShortcutLinkTable.getCurrent());
    this.shortcut_from_documentRelationship.setPrimaryKeyTable(DocumentTable.getCurrent());
    this.shortcut_from_documentRelationship.setName(BaseShortcutLinkTable.SHORTCUTLINK_SHORTCUT_FROM_DOCUMENT_RELATIONSHIP_NAME);
    this.shortcut_from_documentRelationship.setInverseName(BaseShortcutLinkTable.SHORTCUTLINK_SHORTCUT_FROM_DOCUMENT_RELATIONSHIP_NAME);
    // ManyToOne with CascadeTypeNoAction. No cascade behaviour is requested from the framework for
    // this link.
    this.shortcut_from_documentRelationship.setType(TableRelationshipType.ManyToOne);
    this.shortcut_from_documentRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
    // Casts the database to BaseWikiQuizDatabase to reach documentTable, so this table only works
    // inside that database type.
    this.shortcut_from_documentRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)this.database).documentTable.columnOid);
    // The foreign key is this table's own oid. A shortcut link with oid 5 resolves to the document
    // with oid 5 and, through the gallery relationship, to the gallery image with oid 5.
    this.shortcut_from_documentRelationship.addForeignKeyColumn(this.columnOid);
    this.addRelationship(this.shortcut_from_documentRelationship);
    this.shortcut_from_galleryRelationship = new TableRelationship();
    this.shortcut_from_galleryRelationship.setForeignKeyTable(ShortcutLinkTable.getCurrent());
    // Same shape as the document relationship, but the primary-key side is the gallery image
    // table.
    this.shortcut_from_galleryRelationship.setPrimaryKeyTable(GalleryImageTable.getCurrent());
    this.shortcut_from_galleryRelationship.setName(BaseShortcutLinkTable.SHORTCUTLINK_SHORTCUT_FROM_GALLERY_RELATIONSHIP_NAME);
    this.shortcut_from_galleryRelationship.setInverseName(BaseShortcutLinkTable.SHORTCUTLINK_SHORTCUT_FROM_GALLERY_RELATIONSHIP_NAME);
    this.shortcut_from_galleryRelationship.setType(TableRelationshipType.ManyToOne);
    this.shortcut_from_galleryRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
    this.shortcut_from_galleryRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)this.database).galleryImageTable.columnOid);
    this.shortcut_from_galleryRelationship.addForeignKeyColumn(this.columnOid);
    this.addRelationship(this.shortcut_from_galleryRelationship);
  }
  
  public TableRelationship getShortcutFromDocumentRelationship()
  {
    return this.shortcut_from_documentRelationship;
  }
  
  public TableRelationship getShortcutFromGalleryRelationship()
  {
    return this.shortcut_from_galleryRelationship;
  }
  
  @Override
  public void initColumns()
  {
    this.columnOid = new DatabaseColumn();
    this.columnOid.setSqlName(BaseShortcutLinkTable.SHORTCUTLINK_SQL_COLUMN_OID);
    this.columnOid.setPropertyName(BaseShortcutLinkTable.SHORTCUTLINK_PROPERTY_OID);
    this.columnOid.setLabel("Oid");
    // PKInteger, non-null and autoincrement, so new rows receive their id from SQLite when none is
    // supplied.
    this.columnOid.setDbType(DatabaseColumnType.PKInteger);
    this.columnOid.setDbTypeString("PKINT");
    this.columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
    this.columnOid.setPk(true);
    this.columnOid.setNullable(false);
    this.columnOid.setAutoincrement(true);
    this.addColumn(this.columnOid);
    
    // The text columns resource, sub_type and shortcut_tab_id are all nullable VARCHARs with no
    // key role.
    this.columnResource = new DatabaseColumn();
    this.columnResource.setSqlName(BaseShortcutLinkTable.SHORTCUTLINK_SQL_COLUMN_RESOURCE);
    this.columnResource.setPropertyName(BaseShortcutLinkTable.SHORTCUTLINK_PROPERTY_RESOURCE);
    this.columnResource.setLabel("Resource");
    this.columnResource.setDbType(DatabaseColumnType.Varchar);
    this.columnResource.setDbTypeString("VARCHAR");
    this.columnResource.setSqliteType(SqliteDatabaseColumnType.Varchar);
    this.columnResource.setPk(false);
    this.columnResource.setAutoincrement(false);
    this.columnResource.setNullable(true);
    this.columnResource.setAutoincrement(false);
    this.addColumn(this.columnResource);
    
    this.columnSubType = new DatabaseColumn();
    this.columnSubType.setSqlName(BaseShortcutLinkTable.SHORTCUTLINK_SQL_COLUMN_SUB_TYPE);
    this.columnSubType.setPropertyName(BaseShortcutLinkTable.SHORTCUTLINK_PROPERTY_SUB_TYPE);
    this.columnSubType.setLabel("Sub_type");
    this.columnSubType.setDbType(DatabaseColumnType.Varchar);
    this.columnSubType.setDbTypeString("VARCHAR");
    this.columnSubType.setSqliteType(SqliteDatabaseColumnType.Varchar);
    this.columnSubType.setPk(false);
    this.columnSubType.setAutoincrement(false);
    this.columnSubType.setNullable(true);
    this.columnSubType.setAutoincrement(false);
    this.addColumn(this.columnSubType);
    
    this.columnIsCompactView = new DatabaseColumn();
    this.columnIsCompactView.setSqlName(BaseShortcutLinkTable.SHORTCUTLINK_SQL_COLUMN_IS_COMPACT_VIEW);
    this.columnIsCompactView.setPropertyName(BaseShortcutLinkTable.SHORTCUTLINK_PROPERTY_IS_COMPACT_VIEW);
    this.columnIsCompactView.setLabel("Is_compact_view");
    // A BOOLEAN at the model level, stored with the SQLite Bool type.
    this.columnIsCompactView.setDbType(DatabaseColumnType.Boolean);
    this.columnIsCompactView.setDbTypeString("BOOLEAN");
    this.columnIsCompactView.setSqliteType(SqliteDatabaseColumnType.Bool);
    this.columnIsCompactView.setPk(false);
    this.columnIsCompactView.setAutoincrement(false);
    this.columnIsCompactView.setNullable(true);
    this.columnIsCompactView.setAutoincrement(false);
    this.addColumn(this.columnIsCompactView);
    
    this.columnShortcutTabId = new DatabaseColumn();
    this.columnShortcutTabId.setSqlName(BaseShortcutLinkTable.SHORTCUTLINK_SQL_COLUMN_SHORTCUT_TAB_ID);
    this.columnShortcutTabId.setPropertyName(BaseShortcutLinkTable.SHORTCUTLINK_PROPERTY_SHORTCUT_TAB_ID);
    this.columnShortcutTabId.setLabel("Shortcut_tab_id");
    this.columnShortcutTabId.setDbType(DatabaseColumnType.Varchar);
    this.columnShortcutTabId.setDbTypeString("VARCHAR");
    this.columnShortcutTabId.setSqliteType(SqliteDatabaseColumnType.Varchar);
    this.columnShortcutTabId.setPk(false);
    this.columnShortcutTabId.setAutoincrement(false);
    this.columnShortcutTabId.setNullable(true);
    this.columnShortcutTabId.setAutoincrement(false);
    this.addColumn(this.columnShortcutTabId);
    
    this.columnStatus = new DatabaseColumn();
    this.columnStatus.setSqlName(BaseShortcutLinkTable.SHORTCUTLINK_SQL_COLUMN_STATUS);
    this.columnStatus.setPropertyName(BaseShortcutLinkTable.SHORTCUTLINK_PROPERTY_STATUS);
    this.columnStatus.setLabel("Estado registro");
    // A single-character status. The value "D" is what findOneWithColumn and findWithColumn
    // exclude.
    this.columnStatus.setDbType(DatabaseColumnType.Char);
    this.columnStatus.setDbTypeString("STATUS");
    this.columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
    this.columnStatus.setPk(false);
    this.columnStatus.setAutoincrement(false);
    this.columnStatus.setNullable(true);
    this.columnStatus.setAutoincrement(false);
    this.addColumn(this.columnStatus);
    
    this.columnUseralta = new DatabaseColumn();
    this.columnUseralta.setSqlName(BaseShortcutLinkTable.SHORTCUTLINK_SQL_COLUMN_USERALTA);
    this.columnUseralta.setPropertyName(BaseShortcutLinkTable.SHORTCUTLINK_PROPERTY_USERALTA);
    this.columnUseralta.setLabel("Usuario alta");
    // Typed PKInteger like the key, but setPk(false) keeps it an ordinary nullable integer column.
    this.columnUseralta.setDbType(DatabaseColumnType.PKInteger);
    this.columnUseralta.setDbTypeString("USER_ALTA");
    this.columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
    this.columnUseralta.setPk(false);
    this.columnUseralta.setAutoincrement(false);
    this.columnUseralta.setNullable(true);
    this.columnUseralta.setAutoincrement(false);
    this.addColumn(this.columnUseralta);
    
    this.columnUsermod = new DatabaseColumn();
    this.columnUsermod.setSqlName(BaseShortcutLinkTable.SHORTCUTLINK_SQL_COLUMN_USERMOD);
    this.columnUsermod.setPropertyName(BaseShortcutLinkTable.SHORTCUTLINK_PROPERTY_USERMOD);
    this.columnUsermod.setLabel("Usuario modificación");
    this.columnUsermod.setDbType(DatabaseColumnType.PKInteger);
    this.columnUsermod.setDbTypeString("USER_MOD");
    this.columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
    this.columnUsermod.setPk(false);
    this.columnUsermod.setAutoincrement(false);
    this.columnUsermod.setNullable(true);
    this.columnUsermod.setAutoincrement(false);
    this.addColumn(this.columnUsermod);
    
    this.columnUserbaja = new DatabaseColumn();
    this.columnUserbaja.setSqlName(BaseShortcutLinkTable.SHORTCUTLINK_SQL_COLUMN_USERBAJA);
    this.columnUserbaja.setPropertyName(BaseShortcutLinkTable.SHORTCUTLINK_PROPERTY_USERBAJA);
    this.columnUserbaja.setLabel("Usuario baja");
    this.columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
    this.columnUserbaja.setDbTypeString("USER_BAJA");
    this.columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
    this.columnUserbaja.setPk(false);
    this.columnUserbaja.setAutoincrement(false);
    this.columnUserbaja.setNullable(true);
    this.columnUserbaja.setAutoincrement(false);
    this.addColumn(this.columnUserbaja);
    
    this.columnFechaalta = new DatabaseColumn();
    this.columnFechaalta.setSqlName(BaseShortcutLinkTable.SHORTCUTLINK_SQL_COLUMN_FECHAALTA);
    this.columnFechaalta.setPropertyName(BaseShortcutLinkTable.SHORTCUTLINK_PROPERTY_FECHAALTA);
    this.columnFechaalta.setLabel("Fecha alta");
    // Creation date is stored as an integer. The type string "CREATION_DATE" labels it separately
    // from the modification and deletion dates.
    this.columnFechaalta.setDbType(DatabaseColumnType.Integer);
    this.columnFechaalta.setDbTypeString("CREATION_DATE");
    this.columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
    this.columnFechaalta.setPk(false);
    this.columnFechaalta.setAutoincrement(false);
    this.columnFechaalta.setNullable(true);
    this.columnFechaalta.setAutoincrement(false);
    this.addColumn(this.columnFechaalta);
    
    this.columnFechamod = new DatabaseColumn();
    this.columnFechamod.setSqlName(BaseShortcutLinkTable.SHORTCUTLINK_SQL_COLUMN_FECHAMOD);
    this.columnFechamod.setPropertyName(BaseShortcutLinkTable.SHORTCUTLINK_PROPERTY_FECHAMOD);
    this.columnFechamod.setLabel("Fecha modificación");
    this.columnFechamod.setDbType(DatabaseColumnType.Integer);
    this.columnFechamod.setDbTypeString("MODIFICATION_DATE");
    this.columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
    this.columnFechamod.setPk(false);
    this.columnFechamod.setAutoincrement(false);
    this.columnFechamod.setNullable(true);
    this.columnFechamod.setAutoincrement(false);
    this.addColumn(this.columnFechamod);
    
    this.columnFechabaja = new DatabaseColumn();
    this.columnFechabaja.setSqlName(BaseShortcutLinkTable.SHORTCUTLINK_SQL_COLUMN_FECHABAJA);
    this.columnFechabaja.setPropertyName(BaseShortcutLinkTable.SHORTCUTLINK_PROPERTY_FECHABAJA);
    this.columnFechabaja.setLabel("Fecha baja");
    this.columnFechabaja.setDbType(DatabaseColumnType.Integer);
    this.columnFechabaja.setDbTypeString("DELETION_DATE");
    this.columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
    this.columnFechabaja.setPk(false);
    this.columnFechabaja.setAutoincrement(false);
    this.columnFechabaja.setNullable(true);
    this.columnFechabaja.setAutoincrement(false);
    this.addColumn(this.columnFechabaja);
    
    // An integer row version. Below it is registered as the table's versionColumn.
    this.columnSinVersion = new DatabaseColumn();
    this.columnSinVersion.setSqlName(BaseShortcutLinkTable.SHORTCUTLINK_SQL_COLUMN_SIN_VERSION);
    this.columnSinVersion.setPropertyName(BaseShortcutLinkTable.SHORTCUTLINK_PROPERTY_SIN_VERSION);
    this.columnSinVersion.setLabel("Versión registro");
    this.columnSinVersion.setDbType(DatabaseColumnType.Integer);
    this.columnSinVersion.setDbTypeString("VERSION");
    this.columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
    this.columnSinVersion.setPk(false);
    this.columnSinVersion.setAutoincrement(false);
    this.columnSinVersion.setNullable(true);
    this.columnSinVersion.setAutoincrement(false);
    this.addColumn(this.columnSinVersion);
    
    // Tells the base table which columns play the version, created, modified, deleted and status
    // roles. These roles must be set after the columns exist, or the role fields would hold null.
    this.versionColumn = this.columnSinVersion;
    this.createdAtColumn = this.columnFechaalta;
    this.modifiedAtColumn = this.columnFechamod;
    this.deletedAtColumn = this.columnFechabaja;
    this.statusColumn = this.columnStatus;
  }
  
  @Override
  public ShortcutLink buildObjectFromNativeQueryCursor(Cursor cursor)
  {
    // Returns null instead of an empty object when the cursor lacks the primary key, so callers
    // can tell that no row was built.
    if(!this.cursorHasPrimaryKeyAndAlias(cursor)) return null;
    ShortcutLink object = this.createNewObject();
    this.fillObjectWithNativeQueryCursor(object,cursor);
    return object;
  }
  
  @Override
  public ShortcutLink buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias)
  {
    // Same as the method above, but the primary key and the values are looked up under the given
    // column alias, as in joined queries.
    if(!this.cursorHasPrimaryKeyAndAlias(cursor,alias)) return null;
    ShortcutLink object = this.createNewObject();
    this.fillObjectWithNativeQueryCursor(object,cursor,alias);
    return object;
  }
  
  /**
   * Returns the first non-deleted row where the column equals value, or null if there is none. For
   * column columnResource and value "abc", the query is SELECT * FROM shortcut_link WHERE resource
   * = ? AND status != 'D' followed by the order-by part, with "abc" bound. Unlike findWithColumn,
   * exceptions thrown while reading the cursor are not caught.
   */
  public ShortcutLink findOneWithColumn(DatabaseColumn column, Object value)
  {
    // rows whose status is "D" are deleted and skipped
    String query = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
        this.sqlTableName,
        column.getSqlName(),
        this.getStatusColumn().getSqlName(),
        "D",
        this.getOrderByPart());
    // The value is bound as a string through value.toString(), so a null value throws before the
    // query runs. Numbers are matched by their text form, for example 7 binds "7".
    Cursor cursor = this.database.executeSelect(query, new String[]{value.toString()});
    try
    {
      // Takes only the first row in order-by order and ignores the rest. The finally block closes
      // the cursor on both branches.
      if(cursor.moveToNext()) return this.buildObjectFromNativeQueryCursor(cursor);
      else return null;
    }
    finally{ if(cursor!=null) cursor.close(); }
  }
  
  /**
   * Same query as findOneWithColumn, but collects every matching row. It returns an empty list
   * when nothing matches and null when reading the cursor throws, so callers must handle both
   * results.
   */
  public ArrayList<ShortcutLink> findWithColumn(DatabaseColumn column, Object value)
  {
    ArrayList<ShortcutLink> objects = new ArrayList<ShortcutLink>();
    String query = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
        this.sqlTableName,
        column.getSqlName(),
        this.getStatusColumn().getSqlName(),
        "D",
        this.getOrderByPart());
    // The value is bound via toString, as in findOneWithColumn, so a null value throws here,
    // outside the try block.
    Cursor cursor = this.database.executeSelect(query, new String[]{value.toString()});
    try
    {
      while(cursor.moveToNext()) objects.add(this.buildObjectFromNativeQueryCursor(cursor));
    }
    catch(Exception e)
    {
      // The finally block still closes the cursor before this null is returned.
      return null;
    }
    finally{ if(cursor!=null) cursor.close(); }
    
    return objects;
  }
  
  /**
   * Runs the caller's SQL unchanged, with no bound arguments and no status filter. Rows marked "D"
   * come back unless the SQL excludes them. If the SQL omits the primary key,
   * buildObjectFromNativeQueryCursor returns null and that null is added to the list.
   */
  public ArrayList<ShortcutLink> findWithNativeSql(String sql)
  {
    ArrayList<ShortcutLink> objects = new ArrayList<ShortcutLink>();
    Cursor cursor = this.database.executeSelect(sql);
    try
    {
      while(cursor.moveToNext()) objects.add(this.buildObjectFromNativeQueryCursor(cursor));
    }
    catch(Exception e)
    {
      // Returns null rather than a partial list when the cursor fails midway.
      return null;
    }
    finally{ if(cursor!=null) cursor.close(); }
    
    return objects;
  }
  
  /**
   * Delegates both the filtering and the object building to fillArrayObjectsWithCriteria and
   * returns the list it filled, which is empty when nothing matches.
   */
  public ArrayList<ShortcutLink> findWithCriteria(Criteria criteria)
  {
    ArrayList<ShortcutLink> objects = new ArrayList<ShortcutLink>();
    this.fillArrayObjectsWithCriteria(criteria, objects);
    return objects;
  }
  
  /**
   * Builds no objects at this point. The list keeps the criteria and this table, so loading
   * happens inside MDFCriteriaLazyArrayList.
   */
  public MDFCriteriaLazyArrayList<ShortcutLink> findWithCriteriaLazy(Criteria criteria)
  {
    MDFCriteriaLazyArrayList<ShortcutLink> list = new MDFCriteriaLazyArrayList<ShortcutLink>(criteria,this);
    return list;
  }
  
  /**
   * Uses a fresh Criteria bound to this table with no conditions added, so its result depends only
   * on what fillArrayObjectsWithCriteria does with an empty criteria.
   */
  public ArrayList<ShortcutLink> findAll()
  {
    ArrayList<ShortcutLink> objects = new ArrayList<ShortcutLink>();
    Criteria criteria = new Criteria(this);
    this.fillArrayObjectsWithCriteria(criteria, objects);
    return objects;
  }
  
  /**
   * Loads every match into a list and keeps the first, so a broad criteria still reads all of its
   * matching rows.
   */
  public ShortcutLink findOneWithCriteria(Criteria criteria)
  {
    ArrayList<ShortcutLink> array = new ArrayList<ShortcutLink>();
    this.fillArrayObjectsWithCriteria(criteria, array);
    // Returns null rather than throwing when the criteria matches nothing.
    return array.size() > 0 ? array.get(0) : null;
  }
  
}
