/*
 * Describes the SQLite table gallery_image to the mdf base-table framework and reads its rows back
 * as GalleryImage objects. The constants pair each SQL column name with an object property name,
 * initColumns builds and registers one DatabaseColumn per column, and initRelationships links this
 * table to the shortcut link and document tables. initRelationships reads columnOid here and on
 * the other tables through the database, so initColumns must already have run on all of them, or
 * null columns get registered. The finder methods build SQL or Criteria queries, then turn each
 * cursor row into a fresh GalleryImage through createNewObject and the base class's fill methods.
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
 * Table GalleryImage
 **/

public abstract class BaseGalleryImageTable extends BaseTable {


	public static final String GALLERYIMAGE_TABLE_NAME = "GalleryImage";
	public static final String GALLERYIMAGE_SQL_TABLE_NAME = "gallery_image";
	
	/**
	 * SQL column names as they appear in queries. Each has a PROPERTY twin below with the same
	 * text, except the key: SQL "id" maps to property "oid".
	 */
	public static final String GALLERYIMAGE_SQL_COLUMN_OID = "id";
	public static final String GALLERYIMAGE_SQL_COLUMN_SORT_ORDER = "sort_order";
	public static final String GALLERYIMAGE_SQL_COLUMN_FILE = "file";
	public static final String GALLERYIMAGE_SQL_COLUMN_SIZE = "size";
	public static final String GALLERYIMAGE_SQL_COLUMN_WIDTH = "width";
	public static final String GALLERYIMAGE_SQL_COLUMN_HEIGHT = "height";
	public static final String GALLERYIMAGE_SQL_COLUMN_STATUS = "status";
	public static final String GALLERYIMAGE_SQL_COLUMN_USERALTA = "useralta";
	public static final String GALLERYIMAGE_SQL_COLUMN_USERMOD = "usermod";
	public static final String GALLERYIMAGE_SQL_COLUMN_USERBAJA = "userbaja";
	public static final String GALLERYIMAGE_SQL_COLUMN_FECHAALTA = "fechaalta";
	public static final String GALLERYIMAGE_SQL_COLUMN_FECHAMOD = "fechamod";
	public static final String GALLERYIMAGE_SQL_COLUMN_FECHABAJA = "fechabaja";
	public static final String GALLERYIMAGE_SQL_COLUMN_SIN_VERSION = "sin_version";
	
	public static final String GALLERYIMAGE_PROPERTY_OID = "oid";
	public static final String GALLERYIMAGE_PROPERTY_SORT_ORDER = "sort_order";
	public static final String GALLERYIMAGE_PROPERTY_FILE = "file";
	public static final String GALLERYIMAGE_PROPERTY_SIZE = "size";
	public static final String GALLERYIMAGE_PROPERTY_WIDTH = "width";
	public static final String GALLERYIMAGE_PROPERTY_HEIGHT = "height";
	public static final String GALLERYIMAGE_PROPERTY_STATUS = "status";
	public static final String GALLERYIMAGE_PROPERTY_USERALTA = "useralta";
	public static final String GALLERYIMAGE_PROPERTY_USERMOD = "usermod";
	public static final String GALLERYIMAGE_PROPERTY_USERBAJA = "userbaja";
	public static final String GALLERYIMAGE_PROPERTY_FECHAALTA = "fechaalta";
	public static final String GALLERYIMAGE_PROPERTY_FECHAMOD = "fechamod";
	public static final String GALLERYIMAGE_PROPERTY_FECHABAJA = "fechabaja";
	public static final String GALLERYIMAGE_PROPERTY_SIN_VERSION = "sin_version";

	/**
	 * Names under which the two relationships built in initRelationships are registered with the
	 * base table.
	 */
	public static final String GALLERYIMAGE_HAS_SHORTCUT_RELATIONSHIP_NAME = "has_shortcut";
	public static final String GALLERYIMAGE_GALLERY_FROM_DOCUMENT_RELATIONSHIP_NAME = "gallery_from_document";
	
	/**
	 * Null until initColumns runs. After that, each holds the descriptor that was also passed to
	 * addColumn, so code can refer to a column without looking it up by name.
	 */
	public DatabaseColumn columnOid;
	public DatabaseColumn columnSortOrder;
	public DatabaseColumn columnFile;
	public DatabaseColumn columnSize;
	public DatabaseColumn columnWidth;
	public DatabaseColumn columnHeight;
	public DatabaseColumn columnStatus;
	public DatabaseColumn columnUseralta;
	public DatabaseColumn columnUsermod;
	public DatabaseColumn columnUserbaja;
	public DatabaseColumn columnFechaalta;
	public DatabaseColumn columnFechamod;
	public DatabaseColumn columnFechabaja;
	public DatabaseColumn columnSinVersion;
	
	
	/**
	 * Set only by initRelationships, so both getters return null before that method has run.
	 */
	protected TableRelationship has_shortcutRelationship;
	protected TableRelationship gallery_from_documentRelationship;
	
	/**
	 * sqlTableName is the value the finder methods interpolate into their SELECT statements. The
	 * read-write sync mode and schema version 15 are passed to the base class as fixed values.
	 */
	public BaseGalleryImageTable() {
		super();
		setDatabaseSchemaVersion(15L);
		this.name = "GalleryImage";
		this.sqlTableName = "gallery_image";
		this.label = "GalleryImage";
		this.syncMode = TableSyncMode.TableSyncModeReadWrite;
	}
	
	/**
	 * Overrides the base factory with a GalleryImage return type. Both build methods call it, so
	 * every cursor row yields a new instance.
	 */
	public GalleryImage createNewObject(){
		return new GalleryImage();
	}

	/**
	 * Initialize table relationships
	 */
	public void initRelationships() {
	
		// One-to-many with this table on the primary-key side and ShortcutLinkTable on the
		// foreign-key side. This table's columnOid is paired with the shortcut link's columnOid,
		// and no cascade action is set. The cast of database to BaseWikiQuizDatabase fails if this
		// table is attached to another database type.
		has_shortcutRelationship = new TableRelationship();
		has_shortcutRelationship.setForeignKeyTable(ShortcutLinkTable.getCurrent());
		has_shortcutRelationship.setPrimaryKeyTable(GalleryImageTable.getCurrent());
		has_shortcutRelationship.setName(GALLERYIMAGE_HAS_SHORTCUT_RELATIONSHIP_NAME);
		has_shortcutRelationship.setInverseName("shortcut_from_gallery");
		has_shortcutRelationship.setType(TableRelationshipType.OneToMany);
		has_shortcutRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		has_shortcutRelationship.addPrimaryKeyColumn(columnOid);
		has_shortcutRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase)database).shortcutLinkTable.columnOid);
		this.addRelationship(has_shortcutRelationship);
	
		// Many-to-one in the other direction: this table holds the foreign-key column and
		// DocumentTable's columnOid is the primary-key column. Both sides come from getCurrent(),
		// the same accessor used above.
		gallery_from_documentRelationship = new TableRelationship();
		gallery_from_documentRelationship.setForeignKeyTable(GalleryImageTable.getCurrent());
		gallery_from_documentRelationship.setPrimaryKeyTable(DocumentTable.getCurrent());
		gallery_from_documentRelationship.setName(GALLERYIMAGE_GALLERY_FROM_DOCUMENT_RELATIONSHIP_NAME);
		gallery_from_documentRelationship.setInverseName("gallery_from_document");
		gallery_from_documentRelationship.setType(TableRelationshipType.ManyToOne);
		gallery_from_documentRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		gallery_from_documentRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)database).documentTable.columnOid);
		gallery_from_documentRelationship.addForeignKeyColumn(columnOid);
		this.addRelationship(gallery_from_documentRelationship);
	}
	
	public TableRelationship getHasShortcutRelationship(){
		return this.has_shortcutRelationship;
	}
	
	public TableRelationship getGalleryFromDocumentRelationship(){
		return this.gallery_from_documentRelationship;
	}
	
	/**
	 * Initialize table columns
	 */
	public void initColumns() {
	
		// The autoincrementing integer primary key, and the only column declared non-nullable.
		// Every other column accepts null.
		columnOid = new DatabaseColumn();
		columnOid.setSqlName(GALLERYIMAGE_SQL_COLUMN_OID);
		columnOid.setPropertyName(GALLERYIMAGE_PROPERTY_OID);
		columnOid.setLabel("Oid");
		columnOid.setDbType(DatabaseColumnType.PKInteger);
		columnOid.setDbTypeString("PKINT");
		columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnOid.setPk(true);
		columnOid.setNullable(false);
		columnOid.setAutoincrement(true);
		this.addColumn(columnOid);
	
		columnSortOrder = new DatabaseColumn();
		columnSortOrder.setSqlName(GALLERYIMAGE_SQL_COLUMN_SORT_ORDER);
		columnSortOrder.setPropertyName(GALLERYIMAGE_PROPERTY_SORT_ORDER);
		columnSortOrder.setLabel("Sort_order");
		columnSortOrder.setDbType(DatabaseColumnType.Integer);
		columnSortOrder.setDbTypeString("INTEGER");
		columnSortOrder.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSortOrder.setPk(false);
		columnSortOrder.setAutoincrement(false);
		columnSortOrder.setNullable(true);
		columnSortOrder.setAutoincrement(false);
		this.addColumn(columnSortOrder);
	
		columnFile = new DatabaseColumn();
		columnFile.setSqlName(GALLERYIMAGE_SQL_COLUMN_FILE);
		columnFile.setPropertyName(GALLERYIMAGE_PROPERTY_FILE);
		columnFile.setLabel("File");
		columnFile.setDbType(DatabaseColumnType.Varchar);
		columnFile.setDbTypeString("VARCHAR");
		columnFile.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnFile.setPk(false);
		columnFile.setAutoincrement(false);
		columnFile.setNullable(true);
		columnFile.setAutoincrement(false);
		this.addColumn(columnFile);
	
		// Size, width and height are declared as the framework's Long type but stored as SQLite
		// Integer, which holds 64-bit values.
		columnSize = new DatabaseColumn();
		columnSize.setSqlName(GALLERYIMAGE_SQL_COLUMN_SIZE);
		columnSize.setPropertyName(GALLERYIMAGE_PROPERTY_SIZE);
		columnSize.setLabel("Size");
		columnSize.setDbType(DatabaseColumnType.Long);
		columnSize.setDbTypeString("LONG");
		columnSize.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSize.setPk(false);
		columnSize.setAutoincrement(false);
		columnSize.setNullable(true);
		columnSize.setAutoincrement(false);
		this.addColumn(columnSize);
	
		columnWidth = new DatabaseColumn();
		columnWidth.setSqlName(GALLERYIMAGE_SQL_COLUMN_WIDTH);
		columnWidth.setPropertyName(GALLERYIMAGE_PROPERTY_WIDTH);
		columnWidth.setLabel("Width");
		columnWidth.setDbType(DatabaseColumnType.Long);
		columnWidth.setDbTypeString("LONG");
		columnWidth.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnWidth.setPk(false);
		columnWidth.setAutoincrement(false);
		columnWidth.setNullable(true);
		columnWidth.setAutoincrement(false);
		this.addColumn(columnWidth);
	
		columnHeight = new DatabaseColumn();
		columnHeight.setSqlName(GALLERYIMAGE_SQL_COLUMN_HEIGHT);
		columnHeight.setPropertyName(GALLERYIMAGE_PROPERTY_HEIGHT);
		columnHeight.setLabel("Height");
		columnHeight.setDbType(DatabaseColumnType.Long);
		columnHeight.setDbTypeString("LONG");
		columnHeight.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnHeight.setPk(false);
		columnHeight.setAutoincrement(false);
		columnHeight.setNullable(true);
		columnHeight.setAutoincrement(false);
		this.addColumn(columnHeight);
	
		// The column the finders compare against 'D'. It is also handed to the base class as
		// statusColumn at the end of this method.
		columnStatus = new DatabaseColumn();
		columnStatus.setSqlName(GALLERYIMAGE_SQL_COLUMN_STATUS);
		columnStatus.setPropertyName(GALLERYIMAGE_PROPERTY_STATUS);
		columnStatus.setLabel("Estado registro");
		columnStatus.setDbType(DatabaseColumnType.Char);
		columnStatus.setDbTypeString("STATUS");
		columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		columnStatus.setPk(false);
		columnStatus.setAutoincrement(false);
		columnStatus.setNullable(true);
		columnStatus.setAutoincrement(false);
		this.addColumn(columnStatus);
	
		// The three user columns use the PKInteger type without being keys. They are told apart
		// only by the tag passed to setDbTypeString.
		columnUseralta = new DatabaseColumn();
		columnUseralta.setSqlName(GALLERYIMAGE_SQL_COLUMN_USERALTA);
		columnUseralta.setPropertyName(GALLERYIMAGE_PROPERTY_USERALTA);
		columnUseralta.setLabel("Usuario alta");
		columnUseralta.setDbType(DatabaseColumnType.PKInteger);
		columnUseralta.setDbTypeString("USER_ALTA");
		columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUseralta.setPk(false);
		columnUseralta.setAutoincrement(false);
		columnUseralta.setNullable(true);
		columnUseralta.setAutoincrement(false);
		this.addColumn(columnUseralta);
	
		columnUsermod = new DatabaseColumn();
		columnUsermod.setSqlName(GALLERYIMAGE_SQL_COLUMN_USERMOD);
		columnUsermod.setPropertyName(GALLERYIMAGE_PROPERTY_USERMOD);
		columnUsermod.setLabel("Usuario modificaci\u00f3n");
		columnUsermod.setDbType(DatabaseColumnType.PKInteger);
		columnUsermod.setDbTypeString("USER_MOD");
		columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUsermod.setPk(false);
		columnUsermod.setAutoincrement(false);
		columnUsermod.setNullable(true);
		columnUsermod.setAutoincrement(false);
		this.addColumn(columnUsermod);
	
		columnUserbaja = new DatabaseColumn();
		columnUserbaja.setSqlName(GALLERYIMAGE_SQL_COLUMN_USERBAJA);
		columnUserbaja.setPropertyName(GALLERYIMAGE_PROPERTY_USERBAJA);
		columnUserbaja.setLabel("Usuario baja");
		columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		columnUserbaja.setDbTypeString("USER_BAJA");
		columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUserbaja.setPk(false);
		columnUserbaja.setAutoincrement(false);
		columnUserbaja.setNullable(true);
		columnUserbaja.setAutoincrement(false);
		this.addColumn(columnUserbaja);
	
		// The three date columns are plain SQLite integers. Their tags CREATION_DATE,
		// MODIFICATION_DATE and DELETION_DATE match the base-class slots they are assigned to
		// below.
		columnFechaalta = new DatabaseColumn();
		columnFechaalta.setSqlName(GALLERYIMAGE_SQL_COLUMN_FECHAALTA);
		columnFechaalta.setPropertyName(GALLERYIMAGE_PROPERTY_FECHAALTA);
		columnFechaalta.setLabel("Fecha alta");
		columnFechaalta.setDbType(DatabaseColumnType.Integer);
		columnFechaalta.setDbTypeString("CREATION_DATE");
		columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechaalta.setPk(false);
		columnFechaalta.setAutoincrement(false);
		columnFechaalta.setNullable(true);
		columnFechaalta.setAutoincrement(false);
		this.addColumn(columnFechaalta);
	
		columnFechamod = new DatabaseColumn();
		columnFechamod.setSqlName(GALLERYIMAGE_SQL_COLUMN_FECHAMOD);
		columnFechamod.setPropertyName(GALLERYIMAGE_PROPERTY_FECHAMOD);
		columnFechamod.setLabel("Fecha modificaci\u00f3n");
		columnFechamod.setDbType(DatabaseColumnType.Integer);
		columnFechamod.setDbTypeString("MODIFICATION_DATE");
		columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechamod.setPk(false);
		columnFechamod.setAutoincrement(false);
		columnFechamod.setNullable(true);
		columnFechamod.setAutoincrement(false);
		this.addColumn(columnFechamod);
	
		columnFechabaja = new DatabaseColumn();
		columnFechabaja.setSqlName(GALLERYIMAGE_SQL_COLUMN_FECHABAJA);
		columnFechabaja.setPropertyName(GALLERYIMAGE_PROPERTY_FECHABAJA);
		columnFechabaja.setLabel("Fecha baja");
		columnFechabaja.setDbType(DatabaseColumnType.Integer);
		columnFechabaja.setDbTypeString("DELETION_DATE");
		columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechabaja.setPk(false);
		columnFechabaja.setAutoincrement(false);
		columnFechabaja.setNullable(true);
		columnFechabaja.setAutoincrement(false);
		this.addColumn(columnFechabaja);
	
		columnSinVersion = new DatabaseColumn();
		columnSinVersion.setSqlName(GALLERYIMAGE_SQL_COLUMN_SIN_VERSION);
		columnSinVersion.setPropertyName(GALLERYIMAGE_PROPERTY_SIN_VERSION);
		columnSinVersion.setLabel("Versi\u00f3n registro");
		columnSinVersion.setDbType(DatabaseColumnType.Integer);
		columnSinVersion.setDbTypeString("VERSION");
		columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSinVersion.setPk(false);
		columnSinVersion.setAutoincrement(false);
		columnSinVersion.setNullable(true);
		columnSinVersion.setAutoincrement(false);
		this.addColumn(columnSinVersion);
		// Registers the version column with the base class. This comes after addColumn, so the
		// field is already non-null.
		this.versionColumn = columnSinVersion;
		
		// These base-class slots must point to the same descriptor objects that were registered
		// above, which is why they are set only after every addColumn call.
		this.createdAtColumn = columnFechaalta;
		this.modifiedAtColumn = columnFechamod;
		this.deletedAtColumn = columnFechabaja;
		this.statusColumn = columnStatus;
	}

	/**
	 * Build and return a persistent object from a native query cursor.
	 *
	 * The cursor is expected to have all columns in the expected order.
	 */
	public GalleryImage buildObjectFromNativeQueryCursor(Cursor c) {
		// Returns null rather than an object when the base-class check on the cursor's primary key
		// fails. Otherwise the current row is copied into a new GalleryImage.
		if(!cursorHasPrimaryKeyAndAlias(c)) return null;
		GalleryImage object = createNewObject();
		fillObjectWithNativeQueryCursor(object, c);
		return object;
	}

	/**
	 * Build and return a persistent object from a native query cursor and an specific alias.
	 *
	 * The cursor is expected to have all columns in the expected order.
	 */
	public GalleryImage buildObjectFromNativeQueryCursorAndAlias(Cursor c, String alias) {
		// Same as above, but the key check and the column reads use the given alias. This lets
		// rows from a joined query be read per table.
		if(!cursorHasPrimaryKeyAndAlias(c, alias)) return null;
		GalleryImage object = createNewObject();
		fillObjectWithNativeQueryCursor(object, c, alias);
		return object;
	}

	/**
	 * Find and return one object searching through a column, skipping deleted rows.
	 */
	public GalleryImage findOneWithColumn(DatabaseColumn column, Object value) {

		GalleryImage object = null;
		Cursor c = null;

		// Table, column and status names are formatted into the SQL, while the value is bound as
		// the ? argument. For column file and value "a.jpg" this gives SELECT * FROM gallery_image
		// WHERE file = ? AND status != 'D' followed by the order-by part. Under SQL comparison
		// rules, a row whose nullable status is NULL also fails != 'D' and is left out.
		String selectQuery = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s" , sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), 'D', this.getOrderByPart());
		// value.toString() is called here, so a null value throws before any query runs.
		c = database.executeSelect(selectQuery, new String[]{value.toString()});
		try {
			// Only the first row is read, so the order-by part decides which match wins. There is
			// no catch: exceptions reach the caller, while the finally block still closes the
			// cursor.
			if (c.moveToNext()) {
				object = buildObjectFromNativeQueryCursor(c);
				return object;
			} else {
				return null;
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * Find and return all objects searching through a column, skipping deleted rows.
	 */
	public ArrayList<GalleryImage> findWithColumn(DatabaseColumn column, Object value) {

		ArrayList<GalleryImage> objects = new ArrayList<GalleryImage>();
		Cursor c = null;

		String selectQuery = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s" , sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), 'D', this.getOrderByPart());
		c = database.executeSelect(selectQuery, new String[]{value.toString()});
		try {
			// Each matching row is added. A row that fails the key check in
			// buildObjectFromNativeQueryCursor adds a null entry rather than being skipped.
			while (c.moveToNext()) {
				GalleryImage object = buildObjectFromNativeQueryCursor(c);
				objects.add(object);
			}
			return objects;
		} catch (Exception e) {
			return null;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * Find and return a list of objects searching through an arbitrary SQL query. For table
	 * objects the expected cursor must have the same columns in the same order.
	 */
	public ArrayList<GalleryImage> findWithNativeSql(String sql) {

		ArrayList<GalleryImage> objects = new ArrayList<GalleryImage>();
		Cursor c = null;

		// The SQL runs exactly as given, with no bound arguments and no status filter. Rows marked
		// 'D' are returned unless the query itself excludes them. Column order must match what
		// fillObjectWithNativeQueryCursor reads.
		c = database.executeSelect(sql);
		try {
			while (c.moveToNext()) {
				GalleryImage object = buildObjectFromNativeQueryCursor(c);
				objects.add(object);
			}
			return objects;
		} catch (Exception e) {
			return null;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * Find and return a list of objects searching using a criteria query.
	 */
	public ArrayList<GalleryImage> findWithCriteria(Criteria criteria) {
		ArrayList<GalleryImage> list = new ArrayList<GalleryImage>();
		// The base class runs the criteria and appends the results, so an empty list, not null,
		// means nothing matched.
		fillArrayObjectsWithCriteria(criteria, list);
		return list;
	}

	/**
	 * Find and return a lazy list of objects searching using a criteria query.
	 */
	public MDFCriteriaLazyArrayList<GalleryImage> findWithCriteriaLazy(Criteria criteria) {
		// Returns a list object holding the criteria and this table rather than running the query
		// in this method.
		return new MDFCriteriaLazyArrayList<GalleryImage>(criteria, this);
	}

	/**
	 * Find and return all the elements stored in this table.
	 */
	public ArrayList<GalleryImage> findAll() {
		ArrayList<GalleryImage> list = new ArrayList<GalleryImage>();
		// A Criteria on this table with no conditions added here. Unlike findWithColumn, no status
		// filter is written into this method.
		Criteria criteria = new Criteria(this);
		fillArrayObjectsWithCriteria(criteria, list);
		return list;
	}

	/**
	 * Find and return the first object found using a criteria query.
	 */
	public GalleryImage findOneWithCriteria(Criteria criteria) {
		ArrayList<GalleryImage> list = new ArrayList<GalleryImage>();
		fillArrayObjectsWithCriteria(criteria, list);
		// The whole result is loaded even though only element 0 is used. An empty result gives
		// null.
		if(list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}
}
