/*
 * Describes how ChatPreview records map between Java property names and the chat_preview SQLite
 * table, and provides typed lookups that return ChatPreview objects. The constructor sets the
 * table identity and sync mode. initColumns then builds one DatabaseColumn per field, registers it
 * with addColumn, and binds the version, created, modified, deleted and status roles to specific
 * columns. The find methods either build SQL directly and turn each cursor row into an object
 * through buildObjectFromNativeQueryCursor, or hand a Criteria to the inherited fill routine. The
 * column-based finders read getStatusColumn(), so they depend on initColumns having already run.
 */
package com.zenmeren.wikiquiz.model;

import android.database.Cursor;

import com.zenmeren.mdf.BaseTable;
import com.zenmeren.mdf.DatabaseColumn;
import com.zenmeren.mdf.DatabaseColumnType;
import com.zenmeren.mdf.SqliteDatabaseColumnType;
import com.zenmeren.mdf.TableSyncMode;
import com.zenmeren.mdf.collections.MDFCriteriaLazyArrayList;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;

/**
 * Abstract base for the ChatPreview table, extended elsewhere, with all column metadata held as
 * public fields. The two families of string constants are the logical property names and the
 * physical SQL names; initColumns pairs them column by column.
 */
public abstract class BaseChatPreviewTable extends BaseTable
{

	// ****************************************************************************
	// Nombre de la tabla y campos - MODELO JAVA
	// ****************************************************************************
	public static final String CHATPREVIEW_TABLE_NAME = "ChatPreview";
	/**
	 * Property names as seen from Java; they match their SQL counterparts except for oid.
	 */
	public static final String CHATPREVIEW_PROPERTY_OID = "oid";
	public static final String CHATPREVIEW_PROPERTY_USER_ID = "user_id";
	public static final String CHATPREVIEW_PROPERTY_USER_ICON = "user_icon";
	public static final String CHATPREVIEW_PROPERTY_TITLE = "title";
	public static final String CHATPREVIEW_PROPERTY_RK = "rk";
	public static final String CHATPREVIEW_PROPERTY_SUBTITLE = "subtitle";
	public static final String CHATPREVIEW_PROPERTY_PREVIEW_TEXT = "preview_text";
	public static final String CHATPREVIEW_PROPERTY_DATE = "date";
	public static final String CHATPREVIEW_PROPERTY_NEW_MESSAGES = "new_messages";
	public static final String CHATPREVIEW_PROPERTY_LEVEL = "level";
	public static final String CHATPREVIEW_PROPERTY_LEVEL_ICON = "level_icon";
	public static final String CHATPREVIEW_PROPERTY_IS_ASSISTANT = "is_assistant";
	public static final String CHATPREVIEW_PROPERTY_IS_GROUP = "is_group";
	public static final String CHATPREVIEW_PROPERTY_COLOR = "color";
	public static final String CHATPREVIEW_PROPERTY_STATUS = "status";
	public static final String CHATPREVIEW_PROPERTY_USERALTA = "useralta";
	public static final String CHATPREVIEW_PROPERTY_USERMOD = "usermod";
	public static final String CHATPREVIEW_PROPERTY_USERBAJA = "userbaja";
	public static final String CHATPREVIEW_PROPERTY_FECHAALTA = "fechaalta";
	public static final String CHATPREVIEW_PROPERTY_FECHAMOD = "fechamod";
	public static final String CHATPREVIEW_PROPERTY_FECHABAJA = "fechabaja";
	public static final String CHATPREVIEW_PROPERTY_SIN_VERSION = "sin_version";
	

	// ****************************************************************************
	// Nombre de la tabla y campos - MODELO SQL
	// ****************************************************************************
	public static final String CHATPREVIEW_SQL_TABLE_NAME = "chat_preview";
	/**
	 * The primary key's SQL column is "id" while its property name is "oid", so queries and cursor
	 * reads must use the SQL name.
	 */
	public static final String CHATPREVIEW_SQL_COLUMN_OID = "id";
	public static final String CHATPREVIEW_SQL_COLUMN_USER_ID = "user_id";
	public static final String CHATPREVIEW_SQL_COLUMN_USER_ICON = "user_icon";
	public static final String CHATPREVIEW_SQL_COLUMN_TITLE = "title";
	public static final String CHATPREVIEW_SQL_COLUMN_RK = "rk";
	public static final String CHATPREVIEW_SQL_COLUMN_SUBTITLE = "subtitle";
	public static final String CHATPREVIEW_SQL_COLUMN_PREVIEW_TEXT = "preview_text";
	public static final String CHATPREVIEW_SQL_COLUMN_DATE = "date";
	public static final String CHATPREVIEW_SQL_COLUMN_NEW_MESSAGES = "new_messages";
	public static final String CHATPREVIEW_SQL_COLUMN_LEVEL = "level";
	public static final String CHATPREVIEW_SQL_COLUMN_LEVEL_ICON = "level_icon";
	public static final String CHATPREVIEW_SQL_COLUMN_IS_ASSISTANT = "is_assistant";
	public static final String CHATPREVIEW_SQL_COLUMN_IS_GROUP = "is_group";
	public static final String CHATPREVIEW_SQL_COLUMN_COLOR = "color";
	public static final String CHATPREVIEW_SQL_COLUMN_STATUS = "status";
	public static final String CHATPREVIEW_SQL_COLUMN_USERALTA = "useralta";
	public static final String CHATPREVIEW_SQL_COLUMN_USERMOD = "usermod";
	public static final String CHATPREVIEW_SQL_COLUMN_USERBAJA = "userbaja";
	public static final String CHATPREVIEW_SQL_COLUMN_FECHAALTA = "fechaalta";
	public static final String CHATPREVIEW_SQL_COLUMN_FECHAMOD = "fechamod";
	public static final String CHATPREVIEW_SQL_COLUMN_FECHABAJA = "fechabaja";
	public static final String CHATPREVIEW_SQL_COLUMN_SIN_VERSION = "sin_version";
	

	// ****************************************************************************
	// Referencia a las columnas
	// ****************************************************************************
	public DatabaseColumn columnOid;
	/**
	 * These column references stay null until initColumns runs, and every finder that reads one of
	 * them or the status column depends on that call.
	 */
	public DatabaseColumn columnUserId;
	public DatabaseColumn columnUserIcon;
	public DatabaseColumn columnTitle;
	public DatabaseColumn columnRk;
	public DatabaseColumn columnSubtitle;
	public DatabaseColumn columnPreviewText;
	public DatabaseColumn columnDate;
	public DatabaseColumn columnNewMessages;
	public DatabaseColumn columnLevel;
	public DatabaseColumn columnLevelIcon;
	public DatabaseColumn columnIsAssistant;
	public DatabaseColumn columnIsGroup;
	public DatabaseColumn columnColor;
	public DatabaseColumn columnStatus;
	public DatabaseColumn columnUseralta;
	public DatabaseColumn columnUsermod;
	public DatabaseColumn columnUserbaja;
	public DatabaseColumn columnFechaalta;
	public DatabaseColumn columnFechamod;
	public DatabaseColumn columnFechabaja;
	public DatabaseColumn columnSinVersion;
	


	// ****************************************************************************
	// Implementación de BaseTable
	// ****************************************************************************
	public BaseChatPreviewTable()
	{
		super();
		// Records schema version 19 for this table, with the value kept as it is given.
		this.setDatabaseSchemaVersion(19L);
		this.name = CHATPREVIEW_TABLE_NAME;
		this.sqlTableName = CHATPREVIEW_SQL_TABLE_NAME;
		this.label = CHATPREVIEW_TABLE_NAME;
		// Marks the table for read-write sync; the base class interprets this mode.
		this.syncMode = TableSyncMode.TableSyncModeReadWrite;
	}

	@Override
	public ChatPreview createNewObject()
	{
		// Factory used by both cursor builders below, so each returned row is a fresh ChatPreview
		// with no fields shared between results.
		return new ChatPreview();
	}

	@Override
	public void initColumns()
	{
		this.columnOid = new DatabaseColumn();
		this.columnOid.setSqlName(CHATPREVIEW_SQL_COLUMN_OID);
		this.columnOid.setPropertyName(CHATPREVIEW_PROPERTY_OID);
		this.columnOid.setLabel("Oid");
		// The primary key is an auto-increment, non-null integer; it is the only column with
		// setPk(true), which the cursor key checks rely on.
		this.columnOid.setDbType(DatabaseColumnType.PKInteger);
		this.columnOid.setDbTypeString("PKINT");
		this.columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnOid.setPk(true);
		this.columnOid.setNullable(false);
		this.columnOid.setAutoincrement(true);
		
		this.addColumn(this.columnOid);	

		
		this.columnUserId = new DatabaseColumn();
		this.columnUserId.setSqlName(CHATPREVIEW_SQL_COLUMN_USER_ID);
		this.columnUserId.setPropertyName(CHATPREVIEW_PROPERTY_USER_ID);
		this.columnUserId.setLabel("User_id");
		// Logical type LONG is stored as a SQLite INTEGER; the same Long-to-Integer mapping is
		// used for new_messages and level.
		this.columnUserId.setDbType(DatabaseColumnType.Long);
		this.columnUserId.setDbTypeString("LONG");
		this.columnUserId.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnUserId.setPk(false);
		this.columnUserId.setAutoincrement(false);
		this.columnUserId.setNullable(true);
		this.columnUserId.setAutoincrement(false);
		
		this.addColumn(this.columnUserId);	

		
		this.columnUserIcon = new DatabaseColumn();
		this.columnUserIcon.setSqlName(CHATPREVIEW_SQL_COLUMN_USER_ICON);
		this.columnUserIcon.setPropertyName(CHATPREVIEW_PROPERTY_USER_ICON);
		this.columnUserIcon.setLabel("User_icon");
		this.columnUserIcon.setDbType(DatabaseColumnType.Varchar);
		this.columnUserIcon.setDbTypeString("VARCHAR");
		this.columnUserIcon.setSqliteType(SqliteDatabaseColumnType.Varchar);
		this.columnUserIcon.setPk(false);
		this.columnUserIcon.setAutoincrement(false);
		this.columnUserIcon.setNullable(true);
		this.columnUserIcon.setAutoincrement(false);
		
		this.addColumn(this.columnUserIcon);	

		
		this.columnTitle = new DatabaseColumn();
		this.columnTitle.setSqlName(CHATPREVIEW_SQL_COLUMN_TITLE);
		this.columnTitle.setPropertyName(CHATPREVIEW_PROPERTY_TITLE);
		this.columnTitle.setLabel("Title");
		this.columnTitle.setDbType(DatabaseColumnType.Varchar);
		this.columnTitle.setDbTypeString("VARCHAR");
		this.columnTitle.setSqliteType(SqliteDatabaseColumnType.Varchar);
		this.columnTitle.setPk(false);
		this.columnTitle.setAutoincrement(false);
		this.columnTitle.setNullable(true);
		this.columnTitle.setAutoincrement(false);
		
		this.addColumn(this.columnTitle);	

		
		this.columnRk = new DatabaseColumn();
		this.columnRk.setSqlName(CHATPREVIEW_SQL_COLUMN_RK);
		this.columnRk.setPropertyName(CHATPREVIEW_PROPERTY_RK);
		this.columnRk.setLabel("Rk");
		this.columnRk.setDbType(DatabaseColumnType.Varchar);
		this.columnRk.setDbTypeString("VARCHAR");
		this.columnRk.setSqliteType(SqliteDatabaseColumnType.Varchar);
		this.columnRk.setPk(false);
		this.columnRk.setAutoincrement(false);
		this.columnRk.setNullable(true);
		this.columnRk.setAutoincrement(false);
		
		this.addColumn(this.columnRk);	

		
		this.columnSubtitle = new DatabaseColumn();
		this.columnSubtitle.setSqlName(CHATPREVIEW_SQL_COLUMN_SUBTITLE);
		this.columnSubtitle.setPropertyName(CHATPREVIEW_PROPERTY_SUBTITLE);
		this.columnSubtitle.setLabel("Subtitle");
		this.columnSubtitle.setDbType(DatabaseColumnType.Varchar);
		this.columnSubtitle.setDbTypeString("VARCHAR");
		this.columnSubtitle.setSqliteType(SqliteDatabaseColumnType.Varchar);
		this.columnSubtitle.setPk(false);
		this.columnSubtitle.setAutoincrement(false);
		this.columnSubtitle.setNullable(true);
		this.columnSubtitle.setAutoincrement(false);
		
		this.addColumn(this.columnSubtitle);	

		
		this.columnPreviewText = new DatabaseColumn();
		this.columnPreviewText.setSqlName(CHATPREVIEW_SQL_COLUMN_PREVIEW_TEXT);
		this.columnPreviewText.setPropertyName(CHATPREVIEW_PROPERTY_PREVIEW_TEXT);
		this.columnPreviewText.setLabel("Preview_text");
		this.columnPreviewText.setDbType(DatabaseColumnType.Text);
		this.columnPreviewText.setDbTypeString("TEXT");
		this.columnPreviewText.setSqliteType(SqliteDatabaseColumnType.Text);
		this.columnPreviewText.setPk(false);
		this.columnPreviewText.setAutoincrement(false);
		this.columnPreviewText.setNullable(true);
		this.columnPreviewText.setAutoincrement(false);
		
		this.addColumn(this.columnPreviewText);	

		
		this.columnDate = new DatabaseColumn();
		this.columnDate.setSqlName(CHATPREVIEW_SQL_COLUMN_DATE);
		this.columnDate.setPropertyName(CHATPREVIEW_PROPERTY_DATE);
		this.columnDate.setLabel("Date");
		// The date is declared as DATETIME but stored as a SQLite INTEGER, so a value written here
		// is a number rather than formatted text.
		this.columnDate.setDbType(DatabaseColumnType.DateTime);
		this.columnDate.setDbTypeString("DATETIME");
		this.columnDate.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnDate.setPk(false);
		this.columnDate.setAutoincrement(false);
		this.columnDate.setNullable(true);
		this.columnDate.setAutoincrement(false);
		
		this.addColumn(this.columnDate);	

		
		this.columnNewMessages = new DatabaseColumn();
		this.columnNewMessages.setSqlName(CHATPREVIEW_SQL_COLUMN_NEW_MESSAGES);
		this.columnNewMessages.setPropertyName(CHATPREVIEW_PROPERTY_NEW_MESSAGES);
		this.columnNewMessages.setLabel("New_messages");
		this.columnNewMessages.setDbType(DatabaseColumnType.Long);
		this.columnNewMessages.setDbTypeString("LONG");
		this.columnNewMessages.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnNewMessages.setPk(false);
		this.columnNewMessages.setAutoincrement(false);
		this.columnNewMessages.setNullable(true);
		this.columnNewMessages.setAutoincrement(false);
		
		this.addColumn(this.columnNewMessages);	

		
		this.columnLevel = new DatabaseColumn();
		this.columnLevel.setSqlName(CHATPREVIEW_SQL_COLUMN_LEVEL);
		this.columnLevel.setPropertyName(CHATPREVIEW_PROPERTY_LEVEL);
		this.columnLevel.setLabel("Level");
		this.columnLevel.setDbType(DatabaseColumnType.Long);
		this.columnLevel.setDbTypeString("LONG");
		this.columnLevel.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnLevel.setPk(false);
		this.columnLevel.setAutoincrement(false);
		this.columnLevel.setNullable(true);
		this.columnLevel.setAutoincrement(false);
		
		this.addColumn(this.columnLevel);	

		
		this.columnLevelIcon = new DatabaseColumn();
		this.columnLevelIcon.setSqlName(CHATPREVIEW_SQL_COLUMN_LEVEL_ICON);
		this.columnLevelIcon.setPropertyName(CHATPREVIEW_PROPERTY_LEVEL_ICON);
		this.columnLevelIcon.setLabel("Level_icon");
		this.columnLevelIcon.setDbType(DatabaseColumnType.Varchar);
		this.columnLevelIcon.setDbTypeString("VARCHAR");
		this.columnLevelIcon.setSqliteType(SqliteDatabaseColumnType.Varchar);
		this.columnLevelIcon.setPk(false);
		this.columnLevelIcon.setAutoincrement(false);
		this.columnLevelIcon.setNullable(true);
		this.columnLevelIcon.setAutoincrement(false);
		
		this.addColumn(this.columnLevelIcon);	

		
		this.columnIsAssistant = new DatabaseColumn();
		this.columnIsAssistant.setSqlName(CHATPREVIEW_SQL_COLUMN_IS_ASSISTANT);
		this.columnIsAssistant.setPropertyName(CHATPREVIEW_PROPERTY_IS_ASSISTANT);
		this.columnIsAssistant.setLabel("Is_assistant");
		// Booleans use the Bool SQLite type; conversion to and from stored values is left to the
		// column type handling in the library.
		this.columnIsAssistant.setDbType(DatabaseColumnType.Boolean);
		this.columnIsAssistant.setDbTypeString("BOOLEAN");
		this.columnIsAssistant.setSqliteType(SqliteDatabaseColumnType.Bool);
		this.columnIsAssistant.setPk(false);
		this.columnIsAssistant.setAutoincrement(false);
		this.columnIsAssistant.setNullable(true);
		this.columnIsAssistant.setAutoincrement(false);
		
		this.addColumn(this.columnIsAssistant);	

		
		this.columnIsGroup = new DatabaseColumn();
		this.columnIsGroup.setSqlName(CHATPREVIEW_SQL_COLUMN_IS_GROUP);
		this.columnIsGroup.setPropertyName(CHATPREVIEW_PROPERTY_IS_GROUP);
		this.columnIsGroup.setLabel("Is_group");
		this.columnIsGroup.setDbType(DatabaseColumnType.Boolean);
		this.columnIsGroup.setDbTypeString("BOOLEAN");
		this.columnIsGroup.setSqliteType(SqliteDatabaseColumnType.Bool);
		this.columnIsGroup.setPk(false);
		this.columnIsGroup.setAutoincrement(false);
		this.columnIsGroup.setNullable(true);
		this.columnIsGroup.setAutoincrement(false);
		
		this.addColumn(this.columnIsGroup);	

		
		this.columnColor = new DatabaseColumn();
		this.columnColor.setSqlName(CHATPREVIEW_SQL_COLUMN_COLOR);
		this.columnColor.setPropertyName(CHATPREVIEW_PROPERTY_COLOR);
		this.columnColor.setLabel("Color");
		// The colour has its own logical type but is stored as VARCHAR text in SQLite.
		this.columnColor.setDbType(DatabaseColumnType.Color);
		this.columnColor.setDbTypeString("COLOR");
		this.columnColor.setSqliteType(SqliteDatabaseColumnType.Varchar);
		this.columnColor.setPk(false);
		this.columnColor.setAutoincrement(false);
		this.columnColor.setNullable(true);
		this.columnColor.setAutoincrement(false);
		
		this.addColumn(this.columnColor);	

		
		this.columnStatus = new DatabaseColumn();
		this.columnStatus.setSqlName(CHATPREVIEW_SQL_COLUMN_STATUS);
		this.columnStatus.setPropertyName(CHATPREVIEW_PROPERTY_STATUS);
		this.columnStatus.setLabel("Estado registro");
		// The status column is a single CHAR with type string "STATUS". Its value drives the "!=
		// 'D'" filter in findOneWithColumn and findWithColumn.
		this.columnStatus.setDbType(DatabaseColumnType.Char);
		this.columnStatus.setDbTypeString("STATUS");
		this.columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		this.columnStatus.setPk(false);
		this.columnStatus.setAutoincrement(false);
		this.columnStatus.setNullable(true);
		this.columnStatus.setAutoincrement(false);
		
		this.addColumn(this.columnStatus);	

		
		this.columnUseralta = new DatabaseColumn();
		this.columnUseralta.setSqlName(CHATPREVIEW_SQL_COLUMN_USERALTA);
		this.columnUseralta.setPropertyName(CHATPREVIEW_PROPERTY_USERALTA);
		this.columnUseralta.setLabel("Usuario alta");
		// Although typed PKInteger, useralta, usermod and userbaja have setPk(false), so only oid
		// is treated as the key.
		this.columnUseralta.setDbType(DatabaseColumnType.PKInteger);
		this.columnUseralta.setDbTypeString("USER_ALTA");
		this.columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnUseralta.setPk(false);
		this.columnUseralta.setAutoincrement(false);
		this.columnUseralta.setNullable(true);
		this.columnUseralta.setAutoincrement(false);
		
		this.addColumn(this.columnUseralta);	

		
		this.columnUsermod = new DatabaseColumn();
		this.columnUsermod.setSqlName(CHATPREVIEW_SQL_COLUMN_USERMOD);
		this.columnUsermod.setPropertyName(CHATPREVIEW_PROPERTY_USERMOD);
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
		this.columnUserbaja.setSqlName(CHATPREVIEW_SQL_COLUMN_USERBAJA);
		this.columnUserbaja.setPropertyName(CHATPREVIEW_PROPERTY_USERBAJA);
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
		this.columnFechaalta.setSqlName(CHATPREVIEW_SQL_COLUMN_FECHAALTA);
		this.columnFechaalta.setPropertyName(CHATPREVIEW_PROPERTY_FECHAALTA);
		this.columnFechaalta.setLabel("Fecha alta");
		// The creation, modification and deletion dates are plain integers tagged CREATION_DATE,
		// MODIFICATION_DATE and DELETION_DATE, unlike the date column, which is tagged DATETIME.
		this.columnFechaalta.setDbType(DatabaseColumnType.Integer);
		this.columnFechaalta.setDbTypeString("CREATION_DATE");
		this.columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnFechaalta.setPk(false);
		this.columnFechaalta.setAutoincrement(false);
		this.columnFechaalta.setNullable(true);
		this.columnFechaalta.setAutoincrement(false);
		
		this.addColumn(this.columnFechaalta);	

		
		this.columnFechamod = new DatabaseColumn();
		this.columnFechamod.setSqlName(CHATPREVIEW_SQL_COLUMN_FECHAMOD);
		this.columnFechamod.setPropertyName(CHATPREVIEW_PROPERTY_FECHAMOD);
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
		this.columnFechabaja.setSqlName(CHATPREVIEW_SQL_COLUMN_FECHABAJA);
		this.columnFechabaja.setPropertyName(CHATPREVIEW_PROPERTY_FECHABAJA);
		this.columnFechabaja.setLabel("Fecha baja");
		this.columnFechabaja.setDbType(DatabaseColumnType.Integer);
		this.columnFechabaja.setDbTypeString("DELETION_DATE");
		this.columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnFechabaja.setPk(false);
		this.columnFechabaja.setAutoincrement(false);
		this.columnFechabaja.setNullable(true);
		this.columnFechabaja.setAutoincrement(false);
		
		this.addColumn(this.columnFechabaja);	

		
		this.columnSinVersion = new DatabaseColumn();
		this.columnSinVersion.setSqlName(CHATPREVIEW_SQL_COLUMN_SIN_VERSION);
		this.columnSinVersion.setPropertyName(CHATPREVIEW_PROPERTY_SIN_VERSION);
		this.columnSinVersion.setLabel("Versión registro");
		this.columnSinVersion.setDbType(DatabaseColumnType.Integer);
		// The "VERSION" tag marks this as the row version counter, and it is wired to
		// versionColumn below.
		this.columnSinVersion.setDbTypeString("VERSION");
		this.columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnSinVersion.setPk(false);
		this.columnSinVersion.setAutoincrement(false);
		this.columnSinVersion.setNullable(true);
		this.columnSinVersion.setAutoincrement(false);
		
		this.addColumn(this.columnSinVersion);	

		// Assigns the audit and version roles after all columns are added so the base class can
		// find them by role. getStatusColumn() in the finders reads the status column set here.
		this.versionColumn = this.columnSinVersion;
		this.createdAtColumn = this.columnFechaalta;
		this.modifiedAtColumn = this.columnFechamod;
		this.deletedAtColumn = this.columnFechabaja;
		this.statusColumn = this.columnStatus;

	}

	/**
	 * ChatPreview declares no relationships, so nothing is registered here.
	 */
	@Override
	public void initRelationships()
	{
	}


	// ****************************************************************************
	// Construir desde cursor
	// ****************************************************************************
	@Override
	public ChatPreview buildObjectFromNativeQueryCursor(Cursor cursor)
	{
		// A row without the primary key gives null rather than an empty object, so callers of this
		// method must handle a null result.
		if (!this.cursorHasPrimaryKeyAndAlias(cursor))
		{
			return null;
		}
		
		ChatPreview object = this.createNewObject();
		this.fillObjectWithNativeQueryCursor(object, cursor);
		return object;
	}
	
	@Override
	public ChatPreview buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String prefix)
	{
		// Same as above, but the key is checked and fields are read under the given alias prefix,
		// for joined queries whose columns carry a table alias.
		if (!this.cursorHasPrimaryKeyAndAlias(cursor, prefix))
		{
			return null;
		}
		
		ChatPreview object = this.createNewObject();
		this.fillObjectWithNativeQueryCursor(object, cursor, prefix);
		return object;
	}

	
	// ****************************************************************************
	// Find with column / native SQL
	// ****************************************************************************
	public ChatPreview findOneWithColumn(DatabaseColumn column, Object searchString)
	{
		// For example, with columnUserId and status column "status", this gives "SELECT * FROM
		// chat_preview WHERE user_id = ? AND status != 'D' " followed by whatever getOrderByPart
		// returns. The column and table names are placed into the text while the value is bound as
		// a parameter. Under SQL NULL rules, rows whose status is NULL also fail "!= 'D'" and are
		// not returned.
		String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart());
		// The search value is passed as its toString() form. A null searchString throws
		// NullPointerException here, before the try block, so the finally clause does not run.
		Cursor cursor =  this.database.executeSelect(sql, new String[]{searchString.toString()});
		try
		{
			// Only the first row in order is used, so when several rows match, the result depends
			// on getOrderByPart. If that row fails the key check, the result is null even though
			// other rows matched.
			if (cursor.moveToNext())
			{
				return this.buildObjectFromNativeQueryCursor(cursor);
			}
			// No matching row gives null. Unlike findWithColumn, exceptions from reading the
			// cursor are not caught and pass on to the caller.
			return null;
		}
		finally
		{
			// The cursor is closed on every exit path, including the return from inside the if
			// block.
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}

	public ArrayList<ChatPreview> findWithColumn(DatabaseColumn column, Object searchString)
	{
		ArrayList<ChatPreview> result = new ArrayList<>();
		// Builds the same filtered and ordered SQL as findOneWithColumn, but keeps every matching
		// row.
		String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart());
		Cursor cursor =  this.database.executeSelect(sql, new String[]{searchString.toString()});
		try
		{
			// Each row goes through buildObjectFromNativeQueryCursor. A row that fails the key
			// check therefore adds a null entry to the list instead of being skipped.
			while (cursor.moveToNext())
			{
				ChatPreview object = this.buildObjectFromNativeQueryCursor(cursor);
				result.add(object);
			}
		}
		catch (Exception e)
		{
			// Any exception while iterating gives null instead of a partial list. Callers can
			// therefore tell a failure (null) apart from no matches (an empty list).
			return null;
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		// Rows appear in the order the cursor returned them, which is set by getOrderByPart.
		return result;
	}

	public ArrayList<ChatPreview> findWithNativeSql(String sql)
	{
		ArrayList<ChatPreview> result = new ArrayList<>();
		// The SQL is run exactly as given: no status filter, ordering or parameter binding is
		// added. Its result columns must include the primary key for rows to be built.
		Cursor cursor =  this.database.executeSelect(sql);
		try
		{
			while (cursor.moveToNext())
			{
				// As in findWithColumn, a row without the key adds null to the list.
				ChatPreview object = this.buildObjectFromNativeQueryCursor(cursor);
				result.add(object);
			}
		}
		catch (Exception e)
		{
			// Failure gives null and an empty result gives an empty list, matching the contract of
			// findWithColumn.
			return null;
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return result;
	}
	
	// ****************************************************************************
	// Find with criteria
	// ****************************************************************************
	public ArrayList<ChatPreview> findWithCriteria(Criteria criteria)
	{
		ArrayList<ChatPreview> result = new ArrayList<>();
		// The inherited fill routine applies the criteria and appends the results to the list
		// passed in, so the caller always gets a non-null list from this method.
		this.fillArrayObjectsWithCriteria(criteria, result);
		return result;
	}
	
	public MDFCriteriaLazyArrayList<ChatPreview> findWithCriteriaLazy(Criteria criteria)
	{
		// Returns a list that is built from the criteria and this table rather than filled at this
		// point; when rows are loaded is decided by MDFCriteriaLazyArrayList.
		return new MDFCriteriaLazyArrayList<>(criteria, this);
	}
	
	public ArrayList<ChatPreview> findAll()
	{
		ArrayList<ChatPreview> result = new ArrayList<>();
		// A Criteria built from just this table carries no conditions of its own, so any filtering
		// or ordering here comes from the criteria and fill code.
		Criteria criteria = new Criteria(this);
		this.fillArrayObjectsWithCriteria(criteria, result);
		return result;
	}
	
	public ChatPreview findOneWithCriteria(Criteria criteria)
	{
		ArrayList<ChatPreview> result = this.findWithCriteria(criteria);
		// All matching rows are loaded and only the first is kept, so an empty result gives null.
		// The "first" row depends on the ordering the criteria produce.
		if (result.size() > 0)
		{
			return result.get(0);
		}
		return null;
	}
}
