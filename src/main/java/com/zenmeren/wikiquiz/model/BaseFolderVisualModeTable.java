/*
 * Maps the folder_visual_mode SQLite table to FolderVisualMode objects by describing its columns,
 * one relationship and a set of lookups on top of the inherited BaseTable machinery. The
 * constructor fixes the table names, schema version and sync mode. initColumns then builds one
 * DatabaseColumn per field and registers it. initRelationships links this table to the folder
 * table through columnOid, so initColumns has to run first. The find methods run SQL or a Criteria
 * through the inherited database and turn each cursor row into an object with
 * buildObjectFromNativeQueryCursor; the column lookups skip rows whose status is 'D'.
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
 * Esta clase es la encargada de realizar el mapeo de un modelo O/R
 * 
*/
public abstract class  BaseFolderVisualModeTable extends BaseTable {
	/* table name */
	public static final String FOLDERVISUALMODE_TABLE_NAME = "FolderVisualMode";
	/* sql table name */
	public static final String FOLDERVISUALMODE_SQL_TABLE_NAME = "folder_visual_mode";
	/* property names */
	public static final String FOLDERVISUALMODE_PROPERTY_OID = "oid";
	/**
	 * Property names are the keys used on the object side. Each one equals its SQL column name
	 * except for the primary key, whose property is "oid" while its column is "id".
	 */
	public static final String FOLDERVISUALMODE_PROPERTY_SHOW_TILE_BACKGROUND = "show_tile_background";
	public static final String FOLDERVISUALMODE_PROPERTY_SHOW_MORE_INFO = "show_more_info";
	public static final String FOLDERVISUALMODE_PROPERTY_TILE_BACKGROUND_OPACITY = "tile_background_opacity";
	public static final String FOLDERVISUALMODE_PROPERTY_SHOW_LINES = "show_lines";
	public static final String FOLDERVISUALMODE_PROPERTY_SHOW_BACKGROUND_IMAGE = "show_background_image";
	public static final String FOLDERVISUALMODE_PROPERTY_BACKGROUND_IMAGE = "background_image";
	public static final String FOLDERVISUALMODE_PROPERTY_BACKGROUND_IMAGE_SIZE = "background_image_size";
	public static final String FOLDERVISUALMODE_PROPERTY_TILE_IS_PARENT_COLOR = "tile_is_parent_color";
	public static final String FOLDERVISUALMODE_PROPERTY_FOLDER_ID = "folder_id";
	public static final String FOLDERVISUALMODE_PROPERTY_PARENT_COLOR_VEIL = "parent_color_veil";
	public static final String FOLDERVISUALMODE_PROPERTY_ICON_TYPE = "icon_type";
	public static final String FOLDERVISUALMODE_PROPERTY_ICON_TINT = "icon_tint";
	public static final String FOLDERVISUALMODE_PROPERTY_SHOW_TITLE = "show_title";
	public static final String FOLDERVISUALMODE_PROPERTY_CANVAS_COLOR = "canvas_color";
	public static final String FOLDERVISUALMODE_PROPERTY_STATUS = "status";
	public static final String FOLDERVISUALMODE_PROPERTY_USERALTA = "useralta";
	public static final String FOLDERVISUALMODE_PROPERTY_USERMOD = "usermod";
	public static final String FOLDERVISUALMODE_PROPERTY_USERBAJA = "userbaja";
	public static final String FOLDERVISUALMODE_PROPERTY_FECHAALTA = "fechaalta";
	public static final String FOLDERVISUALMODE_PROPERTY_FECHAMOD = "fechamod";
	public static final String FOLDERVISUALMODE_PROPERTY_FECHABAJA = "fechabaja";
	public static final String FOLDERVISUALMODE_PROPERTY_SIN_VERSION = "sin_version";
	/* sql columns */
	public static final String FOLDERVISUALMODE_SQL_COLUMN_OID = "id";
	/**
	 * SQL column names are the names written into queries such as the one in findWithColumn. Only
	 * the key column departs from its property name, so code that maps between the two must not
	 * assume they always match.
	 */
	public static final String FOLDERVISUALMODE_SQL_COLUMN_SHOW_TILE_BACKGROUND = "show_tile_background";
	public static final String FOLDERVISUALMODE_SQL_COLUMN_SHOW_MORE_INFO = "show_more_info";
	public static final String FOLDERVISUALMODE_SQL_COLUMN_TILE_BACKGROUND_OPACITY = "tile_background_opacity";
	public static final String FOLDERVISUALMODE_SQL_COLUMN_SHOW_LINES = "show_lines";
	public static final String FOLDERVISUALMODE_SQL_COLUMN_SHOW_BACKGROUND_IMAGE = "show_background_image";
	public static final String FOLDERVISUALMODE_SQL_COLUMN_BACKGROUND_IMAGE = "background_image";
	public static final String FOLDERVISUALMODE_SQL_COLUMN_BACKGROUND_IMAGE_SIZE = "background_image_size";
	public static final String FOLDERVISUALMODE_SQL_COLUMN_TILE_IS_PARENT_COLOR = "tile_is_parent_color";
	public static final String FOLDERVISUALMODE_SQL_COLUMN_FOLDER_ID = "folder_id";
	public static final String FOLDERVISUALMODE_SQL_COLUMN_PARENT_COLOR_VEIL = "parent_color_veil";
	public static final String FOLDERVISUALMODE_SQL_COLUMN_ICON_TYPE = "icon_type";
	public static final String FOLDERVISUALMODE_SQL_COLUMN_ICON_TINT = "icon_tint";
	public static final String FOLDERVISUALMODE_SQL_COLUMN_SHOW_TITLE = "show_title";
	public static final String FOLDERVISUALMODE_SQL_COLUMN_CANVAS_COLOR = "canvas_color";
	public static final String FOLDERVISUALMODE_SQL_COLUMN_STATUS = "status";
	public static final String FOLDERVISUALMODE_SQL_COLUMN_USERALTA = "useralta";
	public static final String FOLDERVISUALMODE_SQL_COLUMN_USERMOD = "usermod";
	public static final String FOLDERVISUALMODE_SQL_COLUMN_USERBAJA = "userbaja";
	public static final String FOLDERVISUALMODE_SQL_COLUMN_FECHAALTA = "fechaalta";
	public static final String FOLDERVISUALMODE_SQL_COLUMN_FECHAMOD = "fechamod";
	public static final String FOLDERVISUALMODE_SQL_COLUMN_FECHABAJA = "fechabaja";
	public static final String FOLDERVISUALMODE_SQL_COLUMN_SIN_VERSION = "sin_version";
	/* relationship names */
	public static final String FOLDERVISUALMODE_FOLDER_RELATIONSHIP_NAME = "folder";
	/* columns */
	public DatabaseColumn columnOid;
	/**
	 * Each column has one public descriptor, and all of them stay null until initColumns runs.
	 * initRelationships reads columnOid and callers pass these descriptors to findWithColumn, so
	 * using either before initColumns runs hits null references.
	 */
	public DatabaseColumn columnShowTileBackground;
	public DatabaseColumn columnShowMoreInfo;
	public DatabaseColumn columnTileBackgroundOpacity;
	public DatabaseColumn columnShowLines;
	public DatabaseColumn columnShowBackgroundImage;
	public DatabaseColumn columnBackgroundImage;
	public DatabaseColumn columnBackgroundImageSize;
	public DatabaseColumn columnTileIsParentColor;
	public DatabaseColumn columnFolderId;
	public DatabaseColumn columnParentColorVeil;
	public DatabaseColumn columnIconType;
	public DatabaseColumn columnIconTint;
	public DatabaseColumn columnShowTitle;
	public DatabaseColumn columnCanvasColor;
	public DatabaseColumn columnStatus;
	public DatabaseColumn columnUseralta;
	public DatabaseColumn columnUsermod;
	public DatabaseColumn columnUserbaja;
	public DatabaseColumn columnFechaalta;
	public DatabaseColumn columnFechamod;
	public DatabaseColumn columnFechabaja;
	public DatabaseColumn columnSinVersion;
	/* relationships */
	protected TableRelationship folderRelationship;
	
	/**
	 * The table starts at schema version 9. Three columns below carry their own higher numbers (10
	 * for background_image_size, 22 for show_title and canvas_color), so a column's version can
	 * differ from the table's.
	 */
	public BaseFolderVisualModeTable() {
		super();
		setDatabaseSchemaVersion(9);
		// name and label are both "FolderVisualMode". sqlTableName holds "folder_visual_mode",
		// which is the name substituted into the hand-written SELECT statements below.
		name = FOLDERVISUALMODE_TABLE_NAME;
		sqlTableName = FOLDERVISUALMODE_SQL_TABLE_NAME;
		label = FOLDERVISUALMODE_TABLE_NAME;
		syncMode = TableSyncMode.TableSyncModeReadWrite;
	}
	
	/**
	 * Both build methods get their instance from this factory, so every object the find methods
	 * return comes from here. A subclass that overrides it changes the type of every object they
	 * produce.
	 */
	public FolderVisualMode createNewObject() {
		return new FolderVisualMode();
	}
		
	@Override
	public void initRelationships()
	{
		// Each call builds a new TableRelationship, adds it and replaces the reference held in
		// folderRelationship.
		folderRelationship = new TableRelationship();
		// The foreign-key side is the current FolderVisualModeTable instance and the primary-key
		// side is the current FolderTable instance. Both are obtained through their static
		// getCurrent accessors rather than through this object.
		folderRelationship.setForeignKeyTable(FolderVisualModeTable.getCurrent());
		folderRelationship.setPrimaryKeyTable(FolderTable.getCurrent());
		folderRelationship.setName(FOLDERVISUALMODE_FOLDER_RELATIONSHIP_NAME);
		// The name and the inverse name are the same single string, "folder", taken from
		// FOLDERVISUALMODE_FOLDER_RELATIONSHIP_NAME.
		folderRelationship.setInverseName(FOLDERVISUALMODE_FOLDER_RELATIONSHIP_NAME);
		// The link is one-to-one with CascadeTypeNoAction, so nothing in this method asks for
		// changes on one side to be carried to the other.
		folderRelationship.setType(TableRelationshipType.OneToOne);
		folderRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		// The cast requires the inherited database to be a BaseWikiQuizDatabase, otherwise a
		// ClassCastException is thrown. It also reads folderTable.columnOid, so the folder table's
		// columns must already exist or a null reference is passed here.
		folderRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)database).folderTable.columnOid);
		// The column paired with the folder's key is this table's own columnOid, which is assigned
		// in initColumns; that method must therefore run before this one.
		folderRelationship.addForeignKeyColumn(columnOid);
		this.addRelationship(folderRelationship);
	}
	
	/**
	 * Returns null until initRelationships has run, and the latest relationship after each call to
	 * it.
	 */
	public TableRelationship getFolderRelationship() {
		return folderRelationship;
	}

	@Override
	public void initColumns() {
		
		// columnOid
		columnOid = new DatabaseColumn();
		// This is the key column: SQL name "id", property "oid", a non-null autoincrementing
		// integer primary key. It is the only column in this method with setPk(true) and
		// setNullable(false); every other column is a nullable non-key.
		columnOid.setSqlName(FOLDERVISUALMODE_SQL_COLUMN_OID);
		columnOid.setPropertyName(FOLDERVISUALMODE_PROPERTY_OID);
		columnOid.setLabel("Oid");
		columnOid.setDbType(DatabaseColumnType.PKInteger);
		columnOid.setDbTypeString("PKINT");
		columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnOid.setPk(true);
		columnOid.setNullable(false);
		columnOid.setAutoincrement(true);
		addColumn(columnOid);
		
		
		// columnIconType
		columnIconType = new DatabaseColumn();
		columnIconType.setSqlName(FOLDERVISUALMODE_SQL_COLUMN_ICON_TYPE);
		columnIconType.setPropertyName(FOLDERVISUALMODE_PROPERTY_ICON_TYPE);
		columnIconType.setLabel("Icon_type");
		columnIconType.setDbType(DatabaseColumnType.Integer);
		columnIconType.setDbTypeString("INTEGER");
		columnIconType.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnIconType.setPk(false);
		columnIconType.setAutoincrement(false);
		columnIconType.setNullable(true);
		columnIconType.setAutoincrement(false);
		addColumn(columnIconType);
		
		
		// columnIconTint
		columnIconTint = new DatabaseColumn();
		columnIconTint.setSqlName(FOLDERVISUALMODE_SQL_COLUMN_ICON_TINT);
		columnIconTint.setPropertyName(FOLDERVISUALMODE_PROPERTY_ICON_TINT);
		columnIconTint.setLabel("Icon_tint");
		// The logical type is Color but the SQLite storage type is Varchar, so tint values are
		// stored as text.
		columnIconTint.setDbType(DatabaseColumnType.Color);
		columnIconTint.setDbTypeString("COLOR");
		columnIconTint.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnIconTint.setPk(false);
		columnIconTint.setAutoincrement(false);
		columnIconTint.setNullable(true);
		columnIconTint.setAutoincrement(false);
		addColumn(columnIconTint);
		
		
		// columnShowMoreInfo
		columnShowMoreInfo = new DatabaseColumn();
		columnShowMoreInfo.setSqlName(FOLDERVISUALMODE_SQL_COLUMN_SHOW_MORE_INFO);
		columnShowMoreInfo.setPropertyName(FOLDERVISUALMODE_PROPERTY_SHOW_MORE_INFO);
		columnShowMoreInfo.setLabel("Show_more_info");
		// Boolean columns pair DatabaseColumnType.Boolean with SqliteDatabaseColumnType.Bool. Like
		// every non-key column here this one is nullable, so a row may hold no value for the flag
		// at all.
		columnShowMoreInfo.setDbType(DatabaseColumnType.Boolean);
		columnShowMoreInfo.setDbTypeString("BOOLEAN");
		columnShowMoreInfo.setSqliteType(SqliteDatabaseColumnType.Bool);
		columnShowMoreInfo.setPk(false);
		columnShowMoreInfo.setAutoincrement(false);
		columnShowMoreInfo.setNullable(true);
		columnShowMoreInfo.setAutoincrement(false);
		addColumn(columnShowMoreInfo);
		
		
		// columnTileBackgroundOpacity
		columnTileBackgroundOpacity = new DatabaseColumn();
		columnTileBackgroundOpacity.setSqlName(FOLDERVISUALMODE_SQL_COLUMN_TILE_BACKGROUND_OPACITY);
		columnTileBackgroundOpacity.setPropertyName(FOLDERVISUALMODE_PROPERTY_TILE_BACKGROUND_OPACITY);
		columnTileBackgroundOpacity.setLabel("Tile_background_opacity");
		// Opacity is the only Float column in this table and is stored with
		// SqliteDatabaseColumnType.Float.
		columnTileBackgroundOpacity.setDbType(DatabaseColumnType.Float);
		columnTileBackgroundOpacity.setDbTypeString("FLOAT");
		columnTileBackgroundOpacity.setSqliteType(SqliteDatabaseColumnType.Float);
		columnTileBackgroundOpacity.setPk(false);
		columnTileBackgroundOpacity.setAutoincrement(false);
		columnTileBackgroundOpacity.setNullable(true);
		columnTileBackgroundOpacity.setAutoincrement(false);
		addColumn(columnTileBackgroundOpacity);
		
		
		// columnShowLines
		columnShowLines = new DatabaseColumn();
		columnShowLines.setSqlName(FOLDERVISUALMODE_SQL_COLUMN_SHOW_LINES);
		columnShowLines.setPropertyName(FOLDERVISUALMODE_PROPERTY_SHOW_LINES);
		columnShowLines.setLabel("Show_lines");
		columnShowLines.setDbType(DatabaseColumnType.Boolean);
		columnShowLines.setDbTypeString("BOOLEAN");
		columnShowLines.setSqliteType(SqliteDatabaseColumnType.Bool);
		columnShowLines.setPk(false);
		columnShowLines.setAutoincrement(false);
		columnShowLines.setNullable(true);
		columnShowLines.setAutoincrement(false);
		addColumn(columnShowLines);
		
		
		// columnShowBackgroundImage
		columnShowBackgroundImage = new DatabaseColumn();
		columnShowBackgroundImage.setSqlName(FOLDERVISUALMODE_SQL_COLUMN_SHOW_BACKGROUND_IMAGE);
		columnShowBackgroundImage.setPropertyName(FOLDERVISUALMODE_PROPERTY_SHOW_BACKGROUND_IMAGE);
		columnShowBackgroundImage.setLabel("Show_background_image");
		columnShowBackgroundImage.setDbType(DatabaseColumnType.Boolean);
		columnShowBackgroundImage.setDbTypeString("BOOLEAN");
		columnShowBackgroundImage.setSqliteType(SqliteDatabaseColumnType.Bool);
		columnShowBackgroundImage.setPk(false);
		columnShowBackgroundImage.setAutoincrement(false);
		columnShowBackgroundImage.setNullable(true);
		columnShowBackgroundImage.setAutoincrement(false);
		addColumn(columnShowBackgroundImage);
		
		
		// columnBackgroundImage
		columnBackgroundImage = new DatabaseColumn();
		columnBackgroundImage.setSqlName(FOLDERVISUALMODE_SQL_COLUMN_BACKGROUND_IMAGE);
		columnBackgroundImage.setPropertyName(FOLDERVISUALMODE_PROPERTY_BACKGROUND_IMAGE);
		columnBackgroundImage.setLabel("Background_image");
		// The background image is a Varchar value, so it is stored as text and not as binary data.
		columnBackgroundImage.setDbType(DatabaseColumnType.Varchar);
		columnBackgroundImage.setDbTypeString("VARCHAR");
		columnBackgroundImage.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnBackgroundImage.setPk(false);
		columnBackgroundImage.setAutoincrement(false);
		columnBackgroundImage.setNullable(true);
		columnBackgroundImage.setAutoincrement(false);
		addColumn(columnBackgroundImage);
		
		
		// columnBackgroundImageSize
		columnBackgroundImageSize = new DatabaseColumn();
		// This column is tagged with schema version 10, one above the table's 9. No column
		// registered before it sets a version of its own.
		columnBackgroundImageSize.setDatabaseSchemaVersion(10);
		columnBackgroundImageSize.setSqlName(FOLDERVISUALMODE_SQL_COLUMN_BACKGROUND_IMAGE_SIZE);
		columnBackgroundImageSize.setPropertyName(FOLDERVISUALMODE_PROPERTY_BACKGROUND_IMAGE_SIZE);
		columnBackgroundImageSize.setLabel("Background_image_size");
		columnBackgroundImageSize.setDbType(DatabaseColumnType.Integer);
		columnBackgroundImageSize.setDbTypeString("INTEGER");
		columnBackgroundImageSize.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnBackgroundImageSize.setPk(false);
		columnBackgroundImageSize.setAutoincrement(false);
		columnBackgroundImageSize.setNullable(true);
		columnBackgroundImageSize.setAutoincrement(false);
		addColumn(columnBackgroundImageSize);
		
		
		// columnTileIsParentColor
		columnTileIsParentColor = new DatabaseColumn();
		columnTileIsParentColor.setSqlName(FOLDERVISUALMODE_SQL_COLUMN_TILE_IS_PARENT_COLOR);
		columnTileIsParentColor.setPropertyName(FOLDERVISUALMODE_PROPERTY_TILE_IS_PARENT_COLOR);
		columnTileIsParentColor.setLabel("Tile_is_parent_color");
		columnTileIsParentColor.setDbType(DatabaseColumnType.Boolean);
		columnTileIsParentColor.setDbTypeString("BOOLEAN");
		columnTileIsParentColor.setSqliteType(SqliteDatabaseColumnType.Bool);
		columnTileIsParentColor.setPk(false);
		columnTileIsParentColor.setAutoincrement(false);
		columnTileIsParentColor.setNullable(true);
		columnTileIsParentColor.setAutoincrement(false);
		addColumn(columnTileIsParentColor);
		
		
		// columnShowTileBackground
		columnShowTileBackground = new DatabaseColumn();
		columnShowTileBackground.setSqlName(FOLDERVISUALMODE_SQL_COLUMN_SHOW_TILE_BACKGROUND);
		columnShowTileBackground.setPropertyName(FOLDERVISUALMODE_PROPERTY_SHOW_TILE_BACKGROUND);
		columnShowTileBackground.setLabel("Show_tile_background");
		columnShowTileBackground.setDbType(DatabaseColumnType.Boolean);
		columnShowTileBackground.setDbTypeString("BOOLEAN");
		columnShowTileBackground.setSqliteType(SqliteDatabaseColumnType.Bool);
		columnShowTileBackground.setPk(false);
		columnShowTileBackground.setAutoincrement(false);
		columnShowTileBackground.setNullable(true);
		columnShowTileBackground.setAutoincrement(false);
		addColumn(columnShowTileBackground);
		
		
		// columnFolderId
		columnFolderId = new DatabaseColumn();
		columnFolderId.setSqlName(FOLDERVISUALMODE_SQL_COLUMN_FOLDER_ID);
		columnFolderId.setPropertyName(FOLDERVISUALMODE_PROPERTY_FOLDER_ID);
		columnFolderId.setLabel("Folder_id");
		// folder_id is a plain nullable INTEGER. For example, findWithColumn(columnFolderId, 5)
		// selects the rows whose folder_id equals 5.
		columnFolderId.setDbType(DatabaseColumnType.Integer);
		columnFolderId.setDbTypeString("INTEGER");
		columnFolderId.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFolderId.setPk(false);
		columnFolderId.setAutoincrement(false);
		columnFolderId.setNullable(true);
		columnFolderId.setAutoincrement(false);
		addColumn(columnFolderId);
		
		
		// columnParentColorVeil
		columnParentColorVeil = new DatabaseColumn();
		columnParentColorVeil.setSqlName(FOLDERVISUALMODE_SQL_COLUMN_PARENT_COLOR_VEIL);
		columnParentColorVeil.setPropertyName(FOLDERVISUALMODE_PROPERTY_PARENT_COLOR_VEIL);
		columnParentColorVeil.setLabel("Parent_color_veil");
		columnParentColorVeil.setDbType(DatabaseColumnType.Boolean);
		columnParentColorVeil.setDbTypeString("BOOLEAN");
		columnParentColorVeil.setSqliteType(SqliteDatabaseColumnType.Bool);
		columnParentColorVeil.setPk(false);
		columnParentColorVeil.setAutoincrement(false);
		columnParentColorVeil.setNullable(true);
		columnParentColorVeil.setAutoincrement(false);
		addColumn(columnParentColorVeil);
		
		
		// columnShowTitle
		columnShowTitle = new DatabaseColumn();
		// This column is tagged with schema version 22, as is canvas_color right after it. They
		// are the only two columns here with that number.
		columnShowTitle.setDatabaseSchemaVersion(22);
		columnShowTitle.setSqlName(FOLDERVISUALMODE_SQL_COLUMN_SHOW_TITLE);
		columnShowTitle.setPropertyName(FOLDERVISUALMODE_PROPERTY_SHOW_TITLE);
		columnShowTitle.setLabel("Show_title");
		columnShowTitle.setDbType(DatabaseColumnType.Boolean);
		columnShowTitle.setDbTypeString("BOOLEAN");
		columnShowTitle.setSqliteType(SqliteDatabaseColumnType.Bool);
		columnShowTitle.setPk(false);
		columnShowTitle.setAutoincrement(false);
		columnShowTitle.setNullable(true);
		columnShowTitle.setAutoincrement(false);
		addColumn(columnShowTitle);
		
		
		// columnCanvasColor
		columnCanvasColor = new DatabaseColumn();
		columnCanvasColor.setDatabaseSchemaVersion(22);
		columnCanvasColor.setSqlName(FOLDERVISUALMODE_SQL_COLUMN_CANVAS_COLOR);
		columnCanvasColor.setPropertyName(FOLDERVISUALMODE_PROPERTY_CANVAS_COLOR);
		columnCanvasColor.setLabel("Canvas_color");
		// icon_tint uses the Color logical type, but canvas_color is declared as a plain Varchar
		// in both its logical and its SQLite type.
		columnCanvasColor.setDbType(DatabaseColumnType.Varchar);
		columnCanvasColor.setDbTypeString("VARCHAR");
		columnCanvasColor.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnCanvasColor.setPk(false);
		columnCanvasColor.setAutoincrement(false);
		columnCanvasColor.setNullable(true);
		columnCanvasColor.setAutoincrement(false);
		addColumn(columnCanvasColor);
		
		
		// columnStatus
		columnStatus = new DatabaseColumn();
		// Status is a Char column with the type string STATUS. The column lookups below compare it
		// with 'D' to skip rows, and it is handed to statusColumn at the end of this method.
		columnStatus.setSqlName(FOLDERVISUALMODE_SQL_COLUMN_STATUS);
		columnStatus.setPropertyName(FOLDERVISUALMODE_PROPERTY_STATUS);
		columnStatus.setLabel("Estado registro");
		columnStatus.setDbType(DatabaseColumnType.Char);
		columnStatus.setDbTypeString("STATUS");
		columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		columnStatus.setPk(false);
		columnStatus.setAutoincrement(false);
		columnStatus.setNullable(true);
		columnStatus.setAutoincrement(false);
		addColumn(columnStatus);
		
		
		// columnUseralta
		columnUseralta = new DatabaseColumn();
		columnUseralta.setSqlName(FOLDERVISUALMODE_SQL_COLUMN_USERALTA);
		columnUseralta.setPropertyName(FOLDERVISUALMODE_PROPERTY_USERALTA);
		columnUseralta.setLabel("Usuario alta");
		// The audit user columns use the PKInteger logical type but keep setPk(false), so they are
		// not keys of this table. Each has its own type string (USER_ALTA, USER_MOD, USER_BAJA)
		// instead of the "PKINT" used by columnOid.
		columnUseralta.setDbType(DatabaseColumnType.PKInteger);
		columnUseralta.setDbTypeString("USER_ALTA");
		columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUseralta.setPk(false);
		columnUseralta.setAutoincrement(false);
		columnUseralta.setNullable(true);
		columnUseralta.setAutoincrement(false);
		addColumn(columnUseralta);
		
		
		// columnUsermod
		columnUsermod = new DatabaseColumn();
		columnUsermod.setSqlName(FOLDERVISUALMODE_SQL_COLUMN_USERMOD);
		columnUsermod.setPropertyName(FOLDERVISUALMODE_PROPERTY_USERMOD);
		columnUsermod.setLabel("Usuario modificación");
		columnUsermod.setDbType(DatabaseColumnType.PKInteger);
		columnUsermod.setDbTypeString("USER_MOD");
		columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUsermod.setPk(false);
		columnUsermod.setAutoincrement(false);
		columnUsermod.setNullable(true);
		columnUsermod.setAutoincrement(false);
		addColumn(columnUsermod);
		
		
		// columnUserbaja
		columnUserbaja = new DatabaseColumn();
		columnUserbaja.setSqlName(FOLDERVISUALMODE_SQL_COLUMN_USERBAJA);
		columnUserbaja.setPropertyName(FOLDERVISUALMODE_PROPERTY_USERBAJA);
		columnUserbaja.setLabel("Usuario baja");
		columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		columnUserbaja.setDbTypeString("USER_BAJA");
		columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUserbaja.setPk(false);
		columnUserbaja.setAutoincrement(false);
		columnUserbaja.setNullable(true);
		columnUserbaja.setAutoincrement(false);
		addColumn(columnUserbaja);
		
		
		// columnFechaalta
		columnFechaalta = new DatabaseColumn();
		columnFechaalta.setSqlName(FOLDERVISUALMODE_SQL_COLUMN_FECHAALTA);
		columnFechaalta.setPropertyName(FOLDERVISUALMODE_PROPERTY_FECHAALTA);
		columnFechaalta.setLabel("Fecha alta");
		// The three date columns are stored as SQLite integers. They differ only in their type
		// strings: CREATION_DATE, MODIFICATION_DATE and DELETION_DATE.
		columnFechaalta.setDbType(DatabaseColumnType.Integer);
		columnFechaalta.setDbTypeString("CREATION_DATE");
		columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechaalta.setPk(false);
		columnFechaalta.setAutoincrement(false);
		columnFechaalta.setNullable(true);
		columnFechaalta.setAutoincrement(false);
		addColumn(columnFechaalta);
		
		
		// columnFechamod
		columnFechamod = new DatabaseColumn();
		columnFechamod.setSqlName(FOLDERVISUALMODE_SQL_COLUMN_FECHAMOD);
		columnFechamod.setPropertyName(FOLDERVISUALMODE_PROPERTY_FECHAMOD);
		columnFechamod.setLabel("Fecha modificación");
		columnFechamod.setDbType(DatabaseColumnType.Integer);
		columnFechamod.setDbTypeString("MODIFICATION_DATE");
		columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechamod.setPk(false);
		columnFechamod.setAutoincrement(false);
		columnFechamod.setNullable(true);
		columnFechamod.setAutoincrement(false);
		addColumn(columnFechamod);
		
		
		// columnFechabaja
		columnFechabaja = new DatabaseColumn();
		columnFechabaja.setSqlName(FOLDERVISUALMODE_SQL_COLUMN_FECHABAJA);
		columnFechabaja.setPropertyName(FOLDERVISUALMODE_PROPERTY_FECHABAJA);
		columnFechabaja.setLabel("Fecha baja");
		columnFechabaja.setDbType(DatabaseColumnType.Integer);
		columnFechabaja.setDbTypeString("DELETION_DATE");
		columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechabaja.setPk(false);
		columnFechabaja.setAutoincrement(false);
		columnFechabaja.setNullable(true);
		columnFechabaja.setAutoincrement(false);
		addColumn(columnFechabaja);
		
		
		// columnSinVersion
		columnSinVersion = new DatabaseColumn();
		columnSinVersion.setSqlName(FOLDERVISUALMODE_SQL_COLUMN_SIN_VERSION);
		columnSinVersion.setPropertyName(FOLDERVISUALMODE_PROPERTY_SIN_VERSION);
		columnSinVersion.setLabel("Versión registro");
		// The record version is a nullable integer with the type string VERSION, and it becomes
		// versionColumn below.
		columnSinVersion.setDbType(DatabaseColumnType.Integer);
		columnSinVersion.setDbTypeString("VERSION");
		columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSinVersion.setPk(false);
		columnSinVersion.setAutoincrement(false);
		columnSinVersion.setNullable(true);
		columnSinVersion.setAutoincrement(false);
		addColumn(columnSinVersion);
		

		// These lines hand the version, creation, modification, deletion and status columns to the
		// inherited fields. They must stay after the assignments above, because moving them
		// earlier in this method would store null references.
		versionColumn = columnSinVersion;
		createdAtColumn = columnFechaalta;
		modifiedAtColumn = columnFechamod;
		deletedAtColumn = columnFechabaja;
		statusColumn = columnStatus;
	};

	
	/**
	 * Construye un objeto con los datos que hay en el cursor
	 * Tiene en cuenta únicamente el alias de la tabla
	 * 
	 * Ejemplo: SELECT id AS autor_oid FROM autores <- Se accede a través de autor_oid
	 * 
	 * @param cursor
	 * @return
	 */
	public FolderVisualMode buildObjectFromNativeQueryCursor(Cursor cursor)
	{
		
		// A cursor without the primary key in the aliased form gives null instead of an object, so
		// a real cursor row can still yield null here.
		if (!cursorHasPrimaryKeyAndAlias(cursor)) {
			return null;
		}
		
		// createNewObject supplies the instance and fillObjectWithNativeQueryCursor copies the
		// cursor values into it; the key check above has already passed.
		FolderVisualMode object = createNewObject();
		fillObjectWithNativeQueryCursor(object, cursor);
		
		return object;
	}
	
	/**
	 * Construye un objeto con los datos que hay en el cursor
	 * utilizando un alias determinado
	 * 
	 * Ejemplo: SELECT id AS pruebaid FROM autores <- Se accede a través de pruebaid
	 * 
	 * @param cursor
	 * @param alias
	 * @return
	 */
	public FolderVisualMode buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias)
	{
		
		// This is the same check as the alias-free variant but run against the given alias. If the
		// cursor lacks the key under that alias, null is returned and no object is created.
		if (!cursorHasPrimaryKeyAndAlias(cursor, alias)) {
			return null;
		}
		
		FolderVisualMode object = createNewObject();
		fillObjectWithNativeQueryCursor(object, cursor, alias);
		
		return object;
	}
	
	
	
	

	public FolderVisualMode findOneWithColumn(DatabaseColumn column, Object columnValue)
    {
		// With columnFolderId and columnStatus as the status column, this formats to "SELECT *
		// FROM folder_visual_mode WHERE folder_id = ? AND status != 'D' " followed by
		// getOrderByPart(), and columnValue.toString() is bound to the placeholder. A null
		// columnValue throws NullPointerException before any query runs. Under SQL comparison
		// rules a row whose status is NULL also fails the != test and is left out.
		Cursor cursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", getOrderByPart()), new String[]{columnValue.toString()});
		FolderVisualMode folderVisualMode = null;
		try {
			// The break means only the first row is read. When several rows match, the ordering
			// added by getOrderByPart decides which one comes back; when none match, the result
			// stays null.
			while(cursor.moveToNext()) {
				folderVisualMode = buildObjectFromNativeQueryCursor(cursor);
				break;
			}
		} finally {
			// The cursor is closed in finally whether the object was built or an exception
			// propagated. This method has no catch, so exceptions reach the caller.
			if (cursor != null) cursor.close();
		}
		
		return folderVisualMode;
  }
	
	public ArrayList<FolderVisualMode> findWithColumn(DatabaseColumn column, Object columnValue)
    {
		// The query is the same as in findOneWithColumn, but every matching row is collected
		// instead of only the first.
		ArrayList<FolderVisualMode> foundObjects = new ArrayList<FolderVisualMode>();
		Cursor cursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", getOrderByPart()), new String[]{columnValue.toString()});
		try {
			while(cursor.moveToNext()) {
				FolderVisualMode folderVisualMode = buildObjectFromNativeQueryCursor(cursor);
				// The result of buildObjectFromNativeQueryCursor is added without a check, so the
				// list can contain null entries for rows that lack the key.
				foundObjects.add(folderVisualMode);
			}
		} catch (Exception ex) {
			// Any exception while reading rows makes the method return null rather than a partial
			// list, so callers must tell null (failure) apart from an empty list (no match).
			// Exceptions from executeSelect itself happen before the try and still propagate.
			return null;
		} finally {
			if (cursor != null)  cursor.close();
		}
		
		return foundObjects;
  }
	
	public ArrayList<FolderVisualMode> findWithNativeSql(String sql)
    {
		ArrayList<FolderVisualMode> foundObjects = new ArrayList<FolderVisualMode>();
		// The SQL runs exactly as given, with no placeholders and no status filter added. Its
		// columns must use the aliased key form that buildObjectFromNativeQueryCursor checks for,
		// or each row becomes a null entry.
		Cursor cursor = database.executeSelect(sql);
		try {
			while(cursor.moveToNext()) {
				FolderVisualMode folderVisualMode = buildObjectFromNativeQueryCursor(cursor);
				foundObjects.add(folderVisualMode);
			}
		} catch (Exception ex) {
			// As in findWithColumn, a failure while reading rows returns null and discards the
			// objects already built.
			return null;
		} finally {
			if (cursor != null)  cursor.close();
		}
		
		return foundObjects;
  }
	
	public ArrayList<FolderVisualMode> findWithCriteria(Criteria criteria)
    {
		ArrayList<FolderVisualMode> foundObjects = new ArrayList<FolderVisualMode>();
		// The list created here is filled by the inherited fillArrayObjectsWithCriteria, so this
		// method itself never returns null. An empty list means nothing matched.
		fillArrayObjectsWithCriteria(criteria, foundObjects);
		
		return foundObjects;
  }
	
	public MDFCriteriaLazyArrayList<FolderVisualMode> findWithCriteriaLazy(Criteria criteria)
	{
		// This method runs no query itself; it only wraps the criteria and this table in an
		// MDFCriteriaLazyArrayList.
		return new MDFCriteriaLazyArrayList<FolderVisualMode>(criteria, this);
	}
	
	public ArrayList<FolderVisualMode> findAll()
    {
		ArrayList<FolderVisualMode> foundObjects = new ArrayList<FolderVisualMode>();
		// A Criteria built from the table alone gets no conditions added in this method. Any
		// filtering findAll applies comes from the Criteria and fillArrayObjectsWithCriteria.
		Criteria criteria = new Criteria((BaseTable)this);
		fillArrayObjectsWithCriteria(criteria, foundObjects);
		
		return foundObjects;
  }
	
	public FolderVisualMode findOneWithCriteria(Criteria criteria)
    {
		// Every match is loaded before the first one is taken, so a broad criteria costs a full
		// fetch even though only one object is returned.
		ArrayList<FolderVisualMode> foundObjects = new ArrayList<FolderVisualMode>();
		fillArrayObjectsWithCriteria(criteria, foundObjects);
		
		// An empty result gives null. Otherwise the first element in fill order is returned; for
		// example, with three matches the object at index 0 comes back and the other two are
		// dropped.
		if(foundObjects.size() > 0) {
			return foundObjects.get(0);
		}
		
		return null;
  }
	
}
