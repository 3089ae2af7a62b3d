/*
 * Maps the ChatRoom entity onto the SQLite table "chat_room" for the mdf persistence layer. The
 * constructor sets the table's identity, schema version and read-write sync mode. initColumns
 * builds one DatabaseColumn per field and tells the base class which columns hold the version,
 * timestamps and status. initRelationships then links each room to chat messages and users, and it
 * relies on the columns and the database already being set up. The finders turn cursor rows into
 * ChatRoom objects through buildObjectFromNativeQueryCursor, using either SQL built here that
 * skips rows with status 'D' or a Criteria handled by the base class.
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
 * Holds one DatabaseColumn field per table column and one TableRelationship per relationship. They
 * stay null until initColumns and initRelationships fill them, so anything that reads them before
 * then gets null.
 */
public abstract class BaseChatRoomTable extends BaseTable
{
	/**
	 * The logical name "ChatRoom" serves as both name and label, while the SQL name "chat_room" is
	 * the one the finders put into their SELECT statements.
	 */
	public static final String CHATROOM_TABLE_NAME = "ChatRoom";
	public static final String CHATROOM_SQL_TABLE_NAME = "chat_room";
	
	/**
	 * Each column has a property-name constant and an SQL-name constant, and they can differ: the
	 * key's property is "oid" but its SQL column is "id", so raw SQL must use the SQL constant.
	 */
	public static final String CHATROOM_PROPERTY_OID = "oid";
	public static final String CHATROOM_SQL_COLUMN_OID = "id";
	public DatabaseColumn columnOid;
	public static final String CHATROOM_PROPERTY_TYPE = "type";
	public static final String CHATROOM_SQL_COLUMN_TYPE = "type";
	public DatabaseColumn columnType;
	public static final String CHATROOM_PROPERTY_USER_POINTER = "user_pointer";
	public static final String CHATROOM_SQL_COLUMN_USER_POINTER = "user_pointer";
	public DatabaseColumn columnUserPointer;
	public static final String CHATROOM_PROPERTY_OTHER_USER_POINTER = "other_user_pointer";
	public static final String CHATROOM_SQL_COLUMN_OTHER_USER_POINTER = "other_user_pointer";
	public DatabaseColumn columnOtherUserPointer;
	public static final String CHATROOM_PROPERTY_TOTAL_UNREAD_MESSAGES = "total_unread_messages";
	public static final String CHATROOM_SQL_COLUMN_TOTAL_UNREAD_MESSAGES = "total_unread_messages";
	public DatabaseColumn columnTotalUnreadMessages;
	public static final String CHATROOM_PROPERTY_ICON = "icon";
	public static final String CHATROOM_SQL_COLUMN_ICON = "icon";
	public DatabaseColumn columnIcon;
	public static final String CHATROOM_PROPERTY_COLOR = "color";
	public static final String CHATROOM_SQL_COLUMN_COLOR = "color";
	public DatabaseColumn columnColor;
	public static final String CHATROOM_PROPERTY_TITLE = "title";
	public static final String CHATROOM_SQL_COLUMN_TITLE = "title";
	public DatabaseColumn columnTitle;
	public static final String CHATROOM_PROPERTY_STATUS = "status";
	public static final String CHATROOM_SQL_COLUMN_STATUS = "status";
	public DatabaseColumn columnStatus;
	public static final String CHATROOM_PROPERTY_USERALTA = "useralta";
	public static final String CHATROOM_SQL_COLUMN_USERALTA = "useralta";
	public DatabaseColumn columnUseralta;
	public static final String CHATROOM_PROPERTY_USERMOD = "usermod";
	public static final String CHATROOM_SQL_COLUMN_USERMOD = "usermod";
	public DatabaseColumn columnUsermod;
	public static final String CHATROOM_PROPERTY_USERBAJA = "userbaja";
	public static final String CHATROOM_SQL_COLUMN_USERBAJA = "userbaja";
	public DatabaseColumn columnUserbaja;
	public static final String CHATROOM_PROPERTY_FECHAALTA = "fechaalta";
	public static final String CHATROOM_SQL_COLUMN_FECHAALTA = "fechaalta";
	public DatabaseColumn columnFechaalta;
	public static final String CHATROOM_PROPERTY_FECHAMOD = "fechamod";
	public static final String CHATROOM_SQL_COLUMN_FECHAMOD = "fechamod";
	public DatabaseColumn columnFechamod;
	public static final String CHATROOM_PROPERTY_FECHABAJA = "fechabaja";
	public static final String CHATROOM_SQL_COLUMN_FECHABAJA = "fechabaja";
	public DatabaseColumn columnFechabaja;
	public static final String CHATROOM_PROPERTY_SIN_VERSION = "sin_version";
	public static final String CHATROOM_SQL_COLUMN_SIN_VERSION = "sin_version";
	public DatabaseColumn columnSinVersion;
	/**
	 * The relationship-name constants are fixed here, but their TableRelationship fields are
	 * created only in initRelationships.
	 */
	public static final String CHATROOM_CHAT_MESSAGES_RELATIONSHIP_NAME = "chat_messages";
	protected TableRelationship chat_messagesRelationship;
	public static final String CHATROOM_CHAT_USERS_RELATIONSHIP_NAME = "chat_users";
	protected TableRelationship chat_usersRelationship;
	
	public BaseChatRoomTable()
	{
		// This is the table-level schema version, 19; the icon, color and title columns carry
		// their own version, 22, set in initColumns.
		this.setDatabaseSchemaVersion(19);
		this.name = CHATROOM_TABLE_NAME;
		this.sqlTableName = CHATROOM_SQL_TABLE_NAME;
		this.label = CHATROOM_TABLE_NAME;
		this.syncMode = TableSyncMode.TableSyncModeReadWrite;
	}
	
	/**
	 * Both cursor builders call this, so every row read yields a new ChatRoom instance rather than
	 * a reused one.
	 */
	@Override
	public ChatRoom createNewObject()
	{
		return new ChatRoom();
	}
	
	@Override
	public void initRelationships()
	{
		// This method dereferences columnOid and casts this.database to BaseWikiQuizDatabase to
		// reach the chat message table's room-id column. initColumns must therefore run first, or
		// a null column is registered as the key, and the database must be that subclass, or the
		// cast throws.
		this.chat_messagesRelationship = new TableRelationship();
		this.chat_messagesRelationship.setForeignKeyTable(ChatMessageTable.getCurrent());
		this.chat_messagesRelationship.setPrimaryKeyTable(ChatRoomTable.getCurrent());
		this.chat_messagesRelationship.setName(CHATROOM_CHAT_MESSAGES_RELATIONSHIP_NAME);
		// Both relationships give the same inverse name, "chatroom_parent", on their foreign-key
		// side.
		this.chat_messagesRelationship.setInverseName("chatroom_parent");
		// One chat room to many chat messages, with no cascade, so deleting a room leaves its
		// messages in place. The foreign-key side is ChatMessage's room-id column.
		this.chat_messagesRelationship.setType(TableRelationshipType.OneToMany);
		this.chat_messagesRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		this.chat_messagesRelationship.addPrimaryKeyColumn(this.columnOid);
		this.chat_messagesRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase)this.database).chatMessageTable.columnRoomId);
		this.addRelationship(this.chat_messagesRelationship);
		// Second relationship: one room to many users, also with no cascade action. The room's oid
		// is paired with the User table's oid column, taken from the same database cast as above.
		this.chat_usersRelationship = new TableRelationship();
		this.chat_usersRelationship.setForeignKeyTable(UserTable.getCurrent());
		this.chat_usersRelationship.setPrimaryKeyTable(ChatRoomTable.getCurrent());
		this.chat_usersRelationship.setName(CHATROOM_CHAT_USERS_RELATIONSHIP_NAME);
		this.chat_usersRelationship.setInverseName("chatroom_parent");
		this.chat_usersRelationship.setType(TableRelationshipType.OneToMany);
		this.chat_usersRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		this.chat_usersRelationship.addPrimaryKeyColumn(this.columnOid);
		this.chat_usersRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase)this.database).userTable.columnOid);
		this.addRelationship(this.chat_usersRelationship);
	}
	
	/**
	 * Returns null until initRelationships has run; the same holds for getChatUsersRelationship.
	 */
	public TableRelationship getChatMessagesRelationship()
	{
		return this.chat_messagesRelationship;
	}
	
	
public TableRelationship getChatUsersRelationship()
	{
		return this.chat_usersRelationship;
	}
	
	
	@Override
	public void initColumns()
	{
		// The oid is the only primary key and the only non-nullable, autoincrementing column;
		// every other column here is nullable.
		this.columnOid = new DatabaseColumn();
		this.columnOid.setSqlName(CHATROOM_SQL_COLUMN_OID);
		this.columnOid.setPropertyName(CHATROOM_PROPERTY_OID);
		this.columnOid.setLabel("Oid");
		this.columnOid.setDbType(DatabaseColumnType.PKInteger);
		this.columnOid.setDbTypeString("PKINT");
		this.columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnOid.setPk(true);
		this.columnOid.setNullable(false);
		this.columnOid.setAutoincrement(true);
		this.addColumn(this.columnOid);
		this.columnType = new DatabaseColumn();
		this.columnType.setSqlName(CHATROOM_SQL_COLUMN_TYPE);
		this.columnType.setPropertyName(CHATROOM_PROPERTY_TYPE);
		this.columnType.setLabel("Type");
		this.columnType.setDbType(DatabaseColumnType.Integer);
		this.columnType.setDbTypeString("INTEGER");
		this.columnType.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnType.setPk(false);
		this.columnType.setAutoincrement(false);
		this.columnType.setNullable(true);
		this.columnType.setAutoincrement(false);
		this.addColumn(this.columnType);
		this.columnUserPointer = new DatabaseColumn();
		this.columnUserPointer.setSqlName(CHATROOM_SQL_COLUMN_USER_POINTER);
		this.columnUserPointer.setPropertyName(CHATROOM_PROPERTY_USER_POINTER);
		this.columnUserPointer.setLabel("User_pointer");
		// The two pointer columns are declared Long in the mdf type but stored with the SQLite
		// Integer type, which holds 64-bit values.
		this.columnUserPointer.setDbType(DatabaseColumnType.Long);
		this.columnUserPointer.setDbTypeString("LONG");
		this.columnUserPointer.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnUserPointer.setPk(false);
		this.columnUserPointer.setAutoincrement(false);
		this.columnUserPointer.setNullable(true);
		this.columnUserPointer.setAutoincrement(false);
		this.addColumn(this.columnUserPointer);
		this.columnOtherUserPointer = new DatabaseColumn();
		this.columnOtherUserPointer.setSqlName(CHATROOM_SQL_COLUMN_OTHER_USER_POINTER);
		this.columnOtherUserPointer.setPropertyName(CHATROOM_PROPERTY_OTHER_USER_POINTER);
		this.columnOtherUserPointer.setLabel("Other_user_pointer");
		this.columnOtherUserPointer.setDbType(DatabaseColumnType.Long);
		this.columnOtherUserPointer.setDbTypeString("LONG");
		this.columnOtherUserPointer.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnOtherUserPointer.setPk(false);
		this.columnOtherUserPointer.setAutoincrement(false);
		this.columnOtherUserPointer.setNullable(true);
		this.columnOtherUserPointer.setAutoincrement(false);
		this.addColumn(this.columnOtherUserPointer);
		this.columnTotalUnreadMessages = new DatabaseColumn();
		this.columnTotalUnreadMessages.setSqlName(CHATROOM_SQL_COLUMN_TOTAL_UNREAD_MESSAGES);
		this.columnTotalUnreadMessages.setPropertyName(CHATROOM_PROPERTY_TOTAL_UNREAD_MESSAGES);
		this.columnTotalUnreadMessages.setLabel("Total_unread_messages");
		this.columnTotalUnreadMessages.setDbType(DatabaseColumnType.Integer);
		this.columnTotalUnreadMessages.setDbTypeString("INTEGER");
		this.columnTotalUnreadMessages.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnTotalUnreadMessages.setPk(false);
		this.columnTotalUnreadMessages.setAutoincrement(false);
		this.columnTotalUnreadMessages.setNullable(true);
		this.columnTotalUnreadMessages.setAutoincrement(false);
		this.addColumn(this.columnTotalUnreadMessages);
		this.columnIcon = new DatabaseColumn();
		// Icon, color and title each set their own schema version, 22, unlike the other columns,
		// which set none here.
		this.columnIcon.setDatabaseSchemaVersion(22);
		this.columnIcon.setSqlName(CHATROOM_SQL_COLUMN_ICON);
		this.columnIcon.setPropertyName(CHATROOM_PROPERTY_ICON);
		this.columnIcon.setLabel("Icon");
		this.columnIcon.setDbType(DatabaseColumnType.Varchar);
		this.columnIcon.setDbTypeString("VARCHAR");
		this.columnIcon.setSqliteType(SqliteDatabaseColumnType.Varchar);
		this.columnIcon.setPk(false);
		this.columnIcon.setAutoincrement(false);
		this.columnIcon.setNullable(true);
		this.columnIcon.setAutoincrement(false);
		this.addColumn(this.columnIcon);
		this.columnColor = new DatabaseColumn();
		this.columnColor.setDatabaseSchemaVersion(22);
		this.columnColor.setSqlName(CHATROOM_SQL_COLUMN_COLOR);
		this.columnColor.setPropertyName(CHATROOM_PROPERTY_COLOR);
		this.columnColor.setLabel("Color");
		this.columnColor.setDbType(DatabaseColumnType.Varchar);
		this.columnColor.setDbTypeString("VARCHAR");
		this.columnColor.setSqliteType(SqliteDatabaseColumnType.Varchar);
		this.columnColor.setPk(false);
		this.columnColor.setAutoincrement(false);
		this.columnColor.setNullable(true);
		this.columnColor.setAutoincrement(false);
		this.addColumn(this.columnColor);
		this.columnTitle = new DatabaseColumn();
		this.columnTitle.setDatabaseSchemaVersion(22);
		this.columnTitle.setSqlName(CHATROOM_SQL_COLUMN_TITLE);
		this.columnTitle.setPropertyName(CHATROOM_PROPERTY_TITLE);
		this.columnTitle.setLabel("Title");
		this.columnTitle.setDbType(DatabaseColumnType.Varchar);
		this.columnTitle.setDbTypeString("VARCHAR");
		this.columnTitle.setSqliteType(SqliteDatabaseColumnType.Varchar);
		this.columnTitle.setPk(false);
		this.columnTitle.setAutoincrement(false);
		this.columnTitle.setNullable(true);
		this.columnTitle.setAutoincrement(false);
		this.addColumn(this.columnTitle);
		this.columnStatus = new DatabaseColumn();
		this.columnStatus.setSqlName(CHATROOM_SQL_COLUMN_STATUS);
		this.columnStatus.setPropertyName(CHATROOM_PROPERTY_STATUS);
		this.columnStatus.setLabel("Estado registro");
		// Status is a single Char. findOneWithColumn and findWithColumn exclude rows whose value
		// here is 'D'.
		this.columnStatus.setDbType(DatabaseColumnType.Char);
		this.columnStatus.setDbTypeString("STATUS");
		this.columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		this.columnStatus.setPk(false);
		this.columnStatus.setAutoincrement(false);
		this.columnStatus.setNullable(true);
		this.columnStatus.setAutoincrement(false);
		this.addColumn(this.columnStatus);
		this.columnUseralta = new DatabaseColumn();
		this.columnUseralta.setSqlName(CHATROOM_SQL_COLUMN_USERALTA);
		this.columnUseralta.setPropertyName(CHATROOM_PROPERTY_USERALTA);
		this.columnUseralta.setLabel("Usuario alta");
		// The three user audit columns use the PKInteger mdf type but setPk(false), so they are
		// not keys. Their dbTypeString is a role tag ("USER_ALTA" and so on) rather than a SQL
		// type name.
		this.columnUseralta.setDbType(DatabaseColumnType.PKInteger);
		this.columnUseralta.setDbTypeString("USER_ALTA");
		this.columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnUseralta.setPk(false);
		this.columnUseralta.setAutoincrement(false);
		this.columnUseralta.setNullable(true);
		this.columnUseralta.setAutoincrement(false);
		this.addColumn(this.columnUseralta);
		this.columnUsermod = new DatabaseColumn();
		this.columnUsermod.setSqlName(CHATROOM_SQL_COLUMN_USERMOD);
		this.columnUsermod.setPropertyName(CHATROOM_PROPERTY_USERMOD);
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
		this.columnUserbaja.setSqlName(CHATROOM_SQL_COLUMN_USERBAJA);
		this.columnUserbaja.setPropertyName(CHATROOM_PROPERTY_USERBAJA);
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
		this.columnFechaalta.setSqlName(CHATROOM_SQL_COLUMN_FECHAALTA);
		this.columnFechaalta.setPropertyName(CHATROOM_PROPERTY_FECHAALTA);
		this.columnFechaalta.setLabel("Fecha alta");
		this.columnFechaalta.setDbType(DatabaseColumnType.Integer);
		// The three date columns are stored as SQLite Integer, with role tags ("CREATION_DATE",
		// "MODIFICATION_DATE", "DELETION_DATE") as their dbTypeString.
		this.columnFechaalta.setDbTypeString("CREATION_DATE");
		this.columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnFechaalta.setPk(false);
		this.columnFechaalta.setAutoincrement(false);
		this.columnFechaalta.setNullable(true);
		this.columnFechaalta.setAutoincrement(false);
		this.addColumn(this.columnFechaalta);
		this.columnFechamod = new DatabaseColumn();
		this.columnFechamod.setSqlName(CHATROOM_SQL_COLUMN_FECHAMOD);
		this.columnFechamod.setPropertyName(CHATROOM_PROPERTY_FECHAMOD);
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
		this.columnFechabaja.setSqlName(CHATROOM_SQL_COLUMN_FECHABAJA);
		this.columnFechabaja.setPropertyName(CHATROOM_PROPERTY_FECHABAJA);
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
		this.columnSinVersion.setSqlName(CHATROOM_SQL_COLUMN_SIN_VERSION);
		this.columnSinVersion.setPropertyName(CHATROOM_PROPERTY_SIN_VERSION);
		this.columnSinVersion.setLabel("Versión registro");
		this.columnSinVersion.setDbType(DatabaseColumnType.Integer);
		this.columnSinVersion.setDbTypeString("VERSION");
		this.columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnSinVersion.setPk(false);
		this.columnSinVersion.setAutoincrement(false);
		this.columnSinVersion.setNullable(true);
		this.columnSinVersion.setAutoincrement(false);
		this.addColumn(this.columnSinVersion);
		// Hands the base class the columns for its version, created, modified, deleted and status
		// roles. If one of these columns is renamed or replaced, the matching assignment must
		// change with it.
		this.versionColumn = this.columnSinVersion;
		this.createdAtColumn = this.columnFechaalta;
		this.modifiedAtColumn = this.columnFechamod;
		this.deletedAtColumn = this.columnFechabaja;
		this.statusColumn = this.columnStatus;
	}
	@Override
	public ChatRoom buildObjectFromNativeQueryCursor(Cursor cursor)
	{
		// Returns null when cursorHasPrimaryKeyAndAlias rejects the current row; otherwise it
		// fills a fresh ChatRoom from that row. The list finders add this result without checking
		// it, so their lists can hold null entries.
		if (!this.cursorHasPrimaryKeyAndAlias(cursor))
		{
			return null;
		}
		ChatRoom object = this.createNewObject();
		this.fillObjectWithNativeQueryCursor(object, cursor);
		return object;
	}
	@Override
	public ChatRoom buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias)
	{
		// Same as the method above, but the key check and the column reads are both done with the
		// given alias.
		if (!this.cursorHasPrimaryKeyAndAlias(cursor,alias))
		{
			return null;
		}
		ChatRoom object = this.createNewObject();
		this.fillObjectWithNativeQueryCursor(object, cursor, alias);
		return object;
	}
	public ChatRoom findOneWithColumn(DatabaseColumn column, Object object)
	{
		// The order-by fragment from the base class goes at the very end of the statement. For
		// example, with the type column and the value 2 the statement becomes "SELECT * FROM
		// chat_room WHERE type = ? AND status != 'D' " followed by that fragment, with the
		// argument "2".
		String orderBy = this.getOrderByPart();
		// The value is bound as a parameter through object.toString(), so a null object throws
		// before the query runs. Under SQL comparison rules, NULL != 'D' is not true, so rows
		// whose status is null are left out along with 'D' rows.
		Cursor cursor = this.database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",this.sqlTableName,column.getSqlName(),this.getStatusColumn().getSqlName(),"D",orderBy),new String[]{object.toString()});
		try
		{
			// The loop returns on its first pass, so it acts as an if: the first row in order-by
			// order wins, and no rows gives null.
			while (cursor.moveToNext())
			{
				ChatRoom item = this.buildObjectFromNativeQueryCursor(cursor);
				return item;
			}
		}
		finally
		{
			// This method has no catch, so exceptions from iteration propagate to the caller; the
			// finally still closes the cursor on that path and on the early return.
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return null;
	}
	public ArrayList<ChatRoom> findWithColumn(DatabaseColumn column, Object object)
	{
		ArrayList<ChatRoom> ret = new ArrayList<ChatRoom>();
		String orderBy = this.getOrderByPart();
		// Uses the same statement and binding as findOneWithColumn, but collects every matching
		// row instead of only the first.
		Cursor cursor = this.database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",this.sqlTableName,column.getSqlName(),this.getStatusColumn().getSqlName(),"D",orderBy),new String[]{object.toString()});
		try
		{
			while (cursor.moveToNext())
			{
				ChatRoom item = this.buildObjectFromNativeQueryCursor(cursor);
				ret.add(item);
			}
		}
		catch(Exception e)
		{
			// Any exception while iterating, including a null cursor from executeSelect, discards
			// the rows gathered so far. Callers must therefore tell null (failure) apart from an
			// empty list (no matches). Exceptions thrown by executeSelect itself occur before the
			// try and propagate.
			return null;
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return ret;
	}
	public ArrayList<ChatRoom> findWithNativeSql(String sql)
	{
		ArrayList<ChatRoom> ret = new ArrayList<ChatRoom>();
		// The caller's SQL runs exactly as given, with no status filter and no order-by added.
		// Each row still goes through buildObjectFromNativeQueryCursor, so the SELECT must return
		// the columns that method needs.
		Cursor cursor = this.database.executeSelect(sql);
		try
		{
			while (cursor.moveToNext())
			{
				ChatRoom item = this.buildObjectFromNativeQueryCursor(cursor);
				ret.add(item);
			}
		}
		catch(Exception e)
		{
			return null;
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return ret;
	}
	public ArrayList<ChatRoom> findWithCriteria(Criteria criteria)
	{
		ArrayList<ChatRoom> ret = new ArrayList<ChatRoom>();
		// Filtering, ordering and row building are left to the base class's
		// fillArrayObjectsWithCriteria; if nothing matches, an empty list is returned, not null.
		this.fillArrayObjectsWithCriteria(criteria, ret);
		return ret;
	}
	public MDFCriteriaLazyArrayList<ChatRoom> findWithCriteriaLazy(Criteria criteria)
	{
		// Returns an MDFCriteriaLazyArrayList bound to this criteria and this table instead of a
		// list filled here.
		MDFCriteriaLazyArrayList<ChatRoom> lazyCollection = new MDFCriteriaLazyArrayList<ChatRoom>(criteria, this);
		return lazyCollection;
	}
	public ArrayList<ChatRoom> findAll()
	{
		ArrayList<ChatRoom> ret = new ArrayList<ChatRoom>();
		// Uses a Criteria built on this table with no conditions added here, so which rows come
		// back depends only on how the base class treats an empty criteria.
		this.fillArrayObjectsWithCriteria(new Criteria(this), ret);
		return ret;
	}
	public ChatRoom findOneWithCriteria(Criteria criteria)
	{
		// Fills an untyped list and casts its first element, so the result is the first row in the
		// criteria's order; an empty result gives null.
		ArrayList ret = new ArrayList();
		this.fillArrayObjectsWithCriteria(criteria, ret);
		if (ret.size() > 0)
		{
			return (ChatRoom) ret.get(0);
		}
		return null;
	}
}
