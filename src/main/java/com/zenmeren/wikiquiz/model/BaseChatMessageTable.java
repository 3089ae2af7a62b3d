/*
 * Describes the chat message table for the persistence layer and loads its rows as ChatMessage
 * objects. The constructor sets the table's names, schema version and sync mode. initColumns
 * builds one DatabaseColumn per field and hands the status, version and date columns to the base
 * table. initRelationships then links room_id to the chat room table's oid, so it needs
 * columnRoomId from initColumns and an already initialised chat room table. The finder methods
 * either run SQL through the shared database and turn each cursor row into an object with the
 * build methods, or delegate to criteria-based filling in the base table.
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
 * Abstract holder of the chat message table's column and relationship metadata plus typed finders;
 * ChatMessageTable.getCurrent() is used as the foreign-key side of the room relationship, so that
 * table's shared instance is what the relationship points back to.
 */
public abstract class BaseChatMessageTable extends BaseTable {

    /**
     * The logical table name is assigned to name in the constructor, while the SQL name becomes
     * sqlTableName, which is the name the finder queries actually put into the FROM clause.
     */
    public static final String CHATMESSAGE_TABLE_NAME = "ChatMessage";
    public static final String CHATMESSAGE_SQL_TABLE_NAME = "chat_message";

    /**
     * Property names are the keys the object side uses; each is paired with the SQL column of the
     * same suffix in initColumns.
     */
    public static final String CHATMESSAGE_PROPERTY_OID = "oid";
    public static final String CHATMESSAGE_PROPERTY_TYPE = "type";
    public static final String CHATMESSAGE_PROPERTY_USER_ID = "user_id";
    public static final String CHATMESSAGE_PROPERTY_ROOM_ID = "room_id";
    public static final String CHATMESSAGE_PROPERTY_SEND_DATE = "send_date";
    public static final String CHATMESSAGE_PROPERTY_RECEIVE_DATE = "receive_date";
    public static final String CHATMESSAGE_PROPERTY_PAYLOAD = "payload";
    public static final String CHATMESSAGE_PROPERTY_CONTENT = "content";
    public static final String CHATMESSAGE_PROPERTY_STATUS = "status";
    public static final String CHATMESSAGE_PROPERTY_USERALTA = "useralta";
    public static final String CHATMESSAGE_PROPERTY_USERMOD = "usermod";
    public static final String CHATMESSAGE_PROPERTY_USERBAJA = "userbaja";
    public static final String CHATMESSAGE_PROPERTY_FECHAALTA = "fechaalta";
    public static final String CHATMESSAGE_PROPERTY_FECHAMOD = "fechamod";
    public static final String CHATMESSAGE_PROPERTY_FECHABAJA = "fechabaja";
    public static final String CHATMESSAGE_PROPERTY_SIN_VERSION = "sin_version";

    /**
     * The primary key is the one pair whose names differ: property oid is stored in SQL column id,
     * so raw SQL must use id.
     */
    public static final String CHATMESSAGE_SQL_COLUMN_OID = "id";
    public static final String CHATMESSAGE_SQL_COLUMN_TYPE = "type";
    public static final String CHATMESSAGE_SQL_COLUMN_USER_ID = "user_id";
    public static final String CHATMESSAGE_SQL_COLUMN_ROOM_ID = "room_id";
    public static final String CHATMESSAGE_SQL_COLUMN_SEND_DATE = "send_date";
    public static final String CHATMESSAGE_SQL_COLUMN_RECEIVE_DATE = "receive_date";
    public static final String CHATMESSAGE_SQL_COLUMN_PAYLOAD = "payload";
    public static final String CHATMESSAGE_SQL_COLUMN_CONTENT = "content";
    public static final String CHATMESSAGE_SQL_COLUMN_STATUS = "status";
    public static final String CHATMESSAGE_SQL_COLUMN_USERALTA = "useralta";
    public static final String CHATMESSAGE_SQL_COLUMN_USERMOD = "usermod";
    public static final String CHATMESSAGE_SQL_COLUMN_USERBAJA = "userbaja";
    public static final String CHATMESSAGE_SQL_COLUMN_FECHAALTA = "fechaalta";
    public static final String CHATMESSAGE_SQL_COLUMN_FECHAMOD = "fechamod";
    public static final String CHATMESSAGE_SQL_COLUMN_FECHABAJA = "fechabaja";
    public static final String CHATMESSAGE_SQL_COLUMN_SIN_VERSION = "sin_version";

    /**
     * Used as both the name and the inverse name of the single relationship, so a lookup by either
     * name finds the same relationship.
     */
    public static final String CHATMESSAGE_CHATROOM_PARENT_RELATIONSHIP_NAME = "chatroom_parent";

    /**
     * All column fields stay null until initColumns runs; code reading them earlier, including
     * initRelationships, would get null.
     */
    public DatabaseColumn columnOid;
    public DatabaseColumn columnType;
    public DatabaseColumn columnUserId;
    public DatabaseColumn columnRoomId;
    public DatabaseColumn columnSendDate;
    public DatabaseColumn columnReceiveDate;
    public DatabaseColumn columnPayload;
    public DatabaseColumn columnContent;
    public DatabaseColumn columnStatus;
    public DatabaseColumn columnUseralta;
    public DatabaseColumn columnUsermod;
    public DatabaseColumn columnUserbaja;
    public DatabaseColumn columnFechaalta;
    public DatabaseColumn columnFechamod;
    public DatabaseColumn columnFechabaja;
    public DatabaseColumn columnSinVersion;

    /**
     * Set only by initRelationships; getChatroomParentRelationship returns null before that call.
     */
    protected TableRelationship chatroom_parentRelationship;

    /**
     * Only names, schema version 19 and read-write sync mode are set here; columns and
     * relationships are built later by initColumns and initRelationships.
     */
    public BaseChatMessageTable() {
        super();
        this.setDatabaseSchemaVersion(19L);
        this.name = CHATMESSAGE_TABLE_NAME;
        this.sqlTableName = CHATMESSAGE_SQL_TABLE_NAME;
        this.label = "ChatMessage";
        this.syncMode = TableSyncMode.TableSyncModeReadWrite;
    }

    /**
     * Factory the build methods call for every row, so each result row becomes a new, independent
     * ChatMessage.
     */
    public ChatMessage createNewObject() {
        return new ChatMessage();
    }

    /**
     * Declares a many-to-one link from many chat messages to one chat room, matching
     * chat_message.room_id against the room's oid, with no cascading action on change or deletion.
     */
    public void initRelationships() {
        chatroom_parentRelationship = new TableRelationship();
        chatroom_parentRelationship.setForeignKeyTable(ChatMessageTable.getCurrent());
        chatroom_parentRelationship.setPrimaryKeyTable(ChatRoomTable.getCurrent());
        chatroom_parentRelationship.setName(CHATMESSAGE_CHATROOM_PARENT_RELATIONSHIP_NAME);
        chatroom_parentRelationship.setInverseName(CHATMESSAGE_CHATROOM_PARENT_RELATIONSHIP_NAME);
        chatroom_parentRelationship.setType(TableRelationshipType.ManyToOne);
        chatroom_parentRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        // The cast requires database to be a BaseWikiQuizDatabase whose chatRoomTable already has
        // its columns built; otherwise the primary key column added here is null.
        chatroom_parentRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)database).chatRoomTable.columnOid);
        // columnRoomId is only non-null after initColumns, so this method must be called after it
        // for the foreign key column to be set.
        chatroom_parentRelationship.addForeignKeyColumn(columnRoomId);
        this.addRelationship(chatroom_parentRelationship);
    }

    public TableRelationship getChatroomParentRelationship() {
        return chatroom_parentRelationship;
    }

    /**
     * Builds each column in turn by setting SQL name, property name, label, abstract and SQLite
     * types, key and nullability flags, then registers it with addColumn before the next one is
     * made.
     */
    public void initColumns() {
        columnOid = new DatabaseColumn();
        columnOid.setSqlName(CHATMESSAGE_SQL_COLUMN_OID);
        columnOid.setPropertyName(CHATMESSAGE_PROPERTY_OID);
        columnOid.setLabel("Oid");
        columnOid.setDbType(DatabaseColumnType.PKInteger);
        columnOid.setDbTypeString("PKINT");
        columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        // Oid is the only column marked primary key, non-nullable and autoincrementing; every
        // other column here accepts null.
        columnOid.setPk(true);
        columnOid.setNullable(false);
        columnOid.setAutoincrement(true);
        this.addColumn(columnOid);
        columnType = new DatabaseColumn();
        columnType.setSqlName(CHATMESSAGE_SQL_COLUMN_TYPE);
        columnType.setPropertyName(CHATMESSAGE_PROPERTY_TYPE);
        columnType.setLabel("Type");
        columnType.setDbType(DatabaseColumnType.Integer);
        columnType.setDbTypeString("INTEGER");
        columnType.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnType.setPk(false);
        columnType.setAutoincrement(false);
        columnType.setNullable(true);
        columnType.setAutoincrement(false);
        this.addColumn(columnType);
        columnUserId = new DatabaseColumn();
        columnUserId.setSqlName(CHATMESSAGE_SQL_COLUMN_USER_ID);
        columnUserId.setPropertyName(CHATMESSAGE_PROPERTY_USER_ID);
        columnUserId.setLabel("User_id");
        // User and room ids are declared as Long at the abstract level but use SQLite's Integer
        // storage type.
        columnUserId.setDbType(DatabaseColumnType.Long);
        columnUserId.setDbTypeString("LONG");
        columnUserId.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUserId.setPk(false);
        columnUserId.setAutoincrement(false);
        columnUserId.setNullable(true);
        columnUserId.setAutoincrement(false);
        this.addColumn(columnUserId);
        columnRoomId = new DatabaseColumn();
        columnRoomId.setSqlName(CHATMESSAGE_SQL_COLUMN_ROOM_ID);
        columnRoomId.setPropertyName(CHATMESSAGE_PROPERTY_ROOM_ID);
        columnRoomId.setLabel("Room_id");
        columnRoomId.setDbType(DatabaseColumnType.Long);
        columnRoomId.setDbTypeString("LONG");
        columnRoomId.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnRoomId.setPk(false);
        columnRoomId.setAutoincrement(false);
        columnRoomId.setNullable(true);
        columnRoomId.setAutoincrement(false);
        this.addColumn(columnRoomId);
        columnSendDate = new DatabaseColumn();
        columnSendDate.setSqlName(CHATMESSAGE_SQL_COLUMN_SEND_DATE);
        columnSendDate.setPropertyName(CHATMESSAGE_PROPERTY_SEND_DATE);
        columnSendDate.setLabel("Send_date");
        columnSendDate.setDbType(DatabaseColumnType.DateTime);
        columnSendDate.setDbTypeString("DATETIME");
        // Both date columns are typed DateTime for the mapping layer but stored with SQLite's
        // Integer type.
        columnSendDate.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnSendDate.setPk(false);
        columnSendDate.setAutoincrement(false);
        columnSendDate.setNullable(true);
        columnSendDate.setAutoincrement(false);
        this.addColumn(columnSendDate);
        columnReceiveDate = new DatabaseColumn();
        columnReceiveDate.setSqlName(CHATMESSAGE_SQL_COLUMN_RECEIVE_DATE);
        columnReceiveDate.setPropertyName(CHATMESSAGE_PROPERTY_RECEIVE_DATE);
        columnReceiveDate.setLabel("Receive_date");
        columnReceiveDate.setDbType(DatabaseColumnType.DateTime);
        columnReceiveDate.setDbTypeString("DATETIME");
        columnReceiveDate.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnReceiveDate.setPk(false);
        columnReceiveDate.setAutoincrement(false);
        columnReceiveDate.setNullable(true);
        columnReceiveDate.setAutoincrement(false);
        this.addColumn(columnReceiveDate);
        columnPayload = new DatabaseColumn();
        columnPayload.setSqlName(CHATMESSAGE_SQL_COLUMN_PAYLOAD);
        columnPayload.setPropertyName(CHATMESSAGE_PROPERTY_PAYLOAD);
        columnPayload.setLabel("Payload");
        columnPayload.setDbType(DatabaseColumnType.Varchar);
        columnPayload.setDbTypeString("VARCHAR");
        columnPayload.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnPayload.setPk(false);
        columnPayload.setAutoincrement(false);
        columnPayload.setNullable(true);
        columnPayload.setAutoincrement(false);
        this.addColumn(columnPayload);
        columnContent = new DatabaseColumn();
        columnContent.setSqlName(CHATMESSAGE_SQL_COLUMN_CONTENT);
        columnContent.setPropertyName(CHATMESSAGE_PROPERTY_CONTENT);
        columnContent.setLabel("Content");
        columnContent.setDbType(DatabaseColumnType.Varchar);
        columnContent.setDbTypeString("VARCHAR");
        columnContent.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnContent.setPk(false);
        columnContent.setAutoincrement(false);
        columnContent.setNullable(true);
        columnContent.setAutoincrement(false);
        this.addColumn(columnContent);
        columnStatus = new DatabaseColumn();
        columnStatus.setSqlName(CHATMESSAGE_SQL_COLUMN_STATUS);
        columnStatus.setPropertyName(CHATMESSAGE_PROPERTY_STATUS);
        // This is the column the finder queries compare against 'D' to leave out rows with that
        // status.
        columnStatus.setLabel("Estado registro");
        columnStatus.setDbType(DatabaseColumnType.Char);
        columnStatus.setDbTypeString("STATUS");
        columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        columnStatus.setPk(false);
        columnStatus.setAutoincrement(false);
        columnStatus.setNullable(true);
        columnStatus.setAutoincrement(false);
        this.addColumn(columnStatus);
        columnUseralta = new DatabaseColumn();
        columnUseralta.setSqlName(CHATMESSAGE_SQL_COLUMN_USERALTA);
        columnUseralta.setPropertyName(CHATMESSAGE_PROPERTY_USERALTA);
        columnUseralta.setLabel("Usuario alta");
        // Useralta, usermod and userbaja reuse the PKInteger type but are not primary keys;
        // setPk(false) keeps them ordinary nullable columns.
        columnUseralta.setDbType(DatabaseColumnType.PKInteger);
        columnUseralta.setDbTypeString("USER_ALTA");
        columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUseralta.setPk(false);
        columnUseralta.setAutoincrement(false);
        columnUseralta.setNullable(true);
        columnUseralta.setAutoincrement(false);
        this.addColumn(columnUseralta);
        columnUsermod = new DatabaseColumn();
        columnUsermod.setSqlName(CHATMESSAGE_SQL_COLUMN_USERMOD);
        columnUsermod.setPropertyName(CHATMESSAGE_PROPERTY_USERMOD);
        columnUsermod.setLabel("Usuario modificación");
        columnUsermod.setDbType(DatabaseColumnType.PKInteger);
        columnUsermod.setDbTypeString("USER_MOD");
        columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUsermod.setPk(false);
        columnUsermod.setAutoincrement(false);
        columnUsermod.setNullable(true);
        columnUsermod.setAutoincrement(false);
        this.addColumn(columnUsermod);
        columnUserbaja = new DatabaseColumn();
        columnUserbaja.setSqlName(CHATMESSAGE_SQL_COLUMN_USERBAJA);
        columnUserbaja.setPropertyName(CHATMESSAGE_PROPERTY_USERBAJA);
        columnUserbaja.setLabel("Usuario baja");
        columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
        columnUserbaja.setDbTypeString("USER_BAJA");
        columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUserbaja.setPk(false);
        columnUserbaja.setAutoincrement(false);
        columnUserbaja.setNullable(true);
        columnUserbaja.setAutoincrement(false);
        this.addColumn(columnUserbaja);
        columnFechaalta = new DatabaseColumn();
        columnFechaalta.setSqlName(CHATMESSAGE_SQL_COLUMN_FECHAALTA);
        columnFechaalta.setPropertyName(CHATMESSAGE_PROPERTY_FECHAALTA);
        columnFechaalta.setLabel("Fecha alta");
        columnFechaalta.setDbType(DatabaseColumnType.Integer);
        // Setting column database sql string
        columnFechaalta.setDbTypeString("CREATION_DATE");
        columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechaalta.setPk(false);
        columnFechaalta.setAutoincrement(false);
        columnFechaalta.setNullable(true);
        columnFechaalta.setAutoincrement(false);
        this.addColumn(columnFechaalta);
        columnFechamod = new DatabaseColumn();
        columnFechamod.setSqlName(CHATMESSAGE_SQL_COLUMN_FECHAMOD);
        columnFechamod.setPropertyName(CHATMESSAGE_PROPERTY_FECHAMOD);
        columnFechamod.setLabel("Fecha modificación");
        columnFechamod.setDbType(DatabaseColumnType.Integer);
        // Setting column database sql string
        columnFechamod.setDbTypeString("MODIFICATION_DATE");
        columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechamod.setPk(false);
        columnFechamod.setAutoincrement(false);
        columnFechamod.setNullable(true);
        columnFechamod.setAutoincrement(false);
        this.addColumn(columnFechamod);
        columnFechabaja = new DatabaseColumn();
        columnFechabaja.setSqlName(CHATMESSAGE_SQL_COLUMN_FECHABAJA);
        columnFechabaja.setPropertyName(CHATMESSAGE_PROPERTY_FECHABAJA);
        columnFechabaja.setLabel("Fecha baja");
        columnFechabaja.setDbType(DatabaseColumnType.Integer);
        // Setting column database sql string
        columnFechabaja.setDbTypeString("DELETION_DATE");
        columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechabaja.setPk(false);
        columnFechabaja.setAutoincrement(false);
        columnFechabaja.setNullable(true);
        columnFechabaja.setAutoincrement(false);
        this.addColumn(columnFechabaja);
        columnSinVersion = new DatabaseColumn();
        columnSinVersion.setSqlName(CHATMESSAGE_SQL_COLUMN_SIN_VERSION);
        columnSinVersion.setPropertyName(CHATMESSAGE_PROPERTY_SIN_VERSION);
        columnSinVersion.setLabel("Versión registro");
        columnSinVersion.setDbType(DatabaseColumnType.Integer);
        columnSinVersion.setDbTypeString("VERSION");
        columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnSinVersion.setPk(false);
        columnSinVersion.setAutoincrement(false);
        columnSinVersion.setNullable(true);
        columnSinVersion.setAutoincrement(false);
        this.addColumn(columnSinVersion);
        // These assignments copy the column references just created, so they must come after the
        // columns above; before initColumns runs the base table's special columns are unset.
        this.versionColumn = columnSinVersion;
        this.createdAtColumn = columnFechaalta;
        this.modifiedAtColumn = columnFechamod;
        this.deletedAtColumn = columnFechabaja;
        this.statusColumn = columnStatus;
    }

    /**
     * Returns null when cursorHasPrimaryKeyAndAlias rejects the cursor; otherwise a fresh
     * ChatMessage is filled from the current row, so the cursor must already be positioned on a
     * row.
     */
    public ChatMessage buildObjectFromNativeQueryCursor(Cursor cursor) {
        if (!this.cursorHasPrimaryKeyAndAlias(cursor)) {
            return null;
        }

        ChatMessage finalObject = this.createNewObject();
        this.fillObjectWithNativeQueryCursor(finalObject, cursor);
        return finalObject;
    }

    /**
     * Same flow as the method above, but passes the alias to both the check and the fill so the
     * columns are read under that alias.
     */
    public ChatMessage buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias) {
        if (!this.cursorHasPrimaryKeyAndAlias(cursor, alias)) {
            return null;
        }

        ChatMessage finalObject = this.createNewObject();
        this.fillObjectWithNativeQueryCursor(finalObject, cursor, alias);
        return finalObject;
    }

    /**
     * Utility function to get an ChatMessage object from the first position after a given
     * select in specific column and its value
     *
     * @param column
     * @param where
     * @return A ChatMessage object if the select has results or null if it doesn't
     */
    public ChatMessage findOneWithColumn(DatabaseColumn column, Object where) {
        // For column room_id and where 5 this builds "SELECT * FROM chat_message WHERE room_id = ?
        // AND status != 'D'" followed by the order-by part, binding "5" as the argument; only the
        // value is bound, and a null where throws when toString is called.
        String sqlQuery = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart());
        Cursor dbCursor = database.executeSelect(sqlQuery, new String[] {where.toString()});

        try {
            // Only the first row is read, so the order-by part decides which match is returned;
            // with no rows the method returns null.
            if (dbCursor.moveToNext()) {
                return buildObjectFromNativeQueryCursor(dbCursor);
            }
            return null;
        } finally {
            if (dbCursor != null) {
                dbCursor.close();
            }
        }
    }

    /**
     * Utility function to get an ArrayList<ChatMessage> from the database using a specific
     * column and its value.
     *
     * @param column
     * @param where
     * @return A ArrayList<ChatMessage> with the matching rows, or null if reading fails
     */
    public ArrayList<ChatMessage> findWithColumn(DatabaseColumn column, Object where) {
        Cursor dbCursor;
        ArrayList<ChatMessage> chatMessageResultList = new ArrayList<ChatMessage>();

        // Same query as findOneWithColumn: the value is bound as a string parameter and rows whose
        // status is 'D' are excluded.
        String sqlQuery = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart());
        dbCursor = database.executeSelect(sqlQuery, new String[] {where.toString()});

        try {
            // Each row is passed through buildObjectFromNativeQueryCursor, which can return null,
            // and that result is added unchecked, so the list may contain null entries.
            while (dbCursor.moveToNext()) {
                ChatMessage chatMessageList = this.buildObjectFromNativeQueryCursor(dbCursor);
                chatMessageResultList.add(chatMessageList);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (dbCursor != null) {
                dbCursor.close();
            }
        }
        return chatMessageResultList;
    }

    /**
     * Generic method to execute a native query.
     *
     * @param query
     * @return A ArrayList<ChatMessage> result of the query, or null if reading fails
     */
    public ArrayList<ChatMessage> findWithNativeSql(String query) {
        Cursor dbCursor;
        ArrayList<ChatMessage> chatMessageResultList = new ArrayList<ChatMessage>();

        // The query string runs as given with no bound arguments and no status filter, so rows
        // with status 'D' are returned unless the query itself excludes them.
        dbCursor = database.executeSelect(query);
        try {
            // Rows are read the same way as in findWithColumn: a row the build check rejects
            // becomes a null entry in the list.
            while (dbCursor.moveToNext()) {
                ChatMessage chatMessage = this.buildObjectFromNativeQueryCursor(dbCursor);
                chatMessageResultList.add(chatMessage);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (dbCursor != null) {
                dbCursor.close();
            }
        }
        return chatMessageResultList;
    }

    /**
     * Utility function to have all chatMessages loaded to an array and accessible as
     * in criteria class
     *
     * @param criteria
     * @return A ArrayList<ChatMessage> Elements
     */
    public ArrayList<ChatMessage> findWithCriteria(Criteria criteria) {
        // The base table fills the list with the criteria's matches; this method never returns
        // null, only a possibly empty list.
        ArrayList<ChatMessage> chatMessageList = new ArrayList<ChatMessage>();
        this.fillArrayObjectsWithCriteria(criteria, chatMessageList);
        return chatMessageList;
    }

    /**
     * Utility function to have all chatMessages matching the criteria accessible as
     * ChatMessages collection but lazily loaded from database
     *
     * @param criteria
     * @return A MDFCriteriaLazyArrayList<ChatMessage> Elements
     */
    public MDFCriteriaLazyArrayList<ChatMessage> findWithCriteriaLazy(Criteria criteria) {
        // Nothing is queried here; the list keeps the criteria and this table and loads rows from
        // the database as they are accessed.
        return new MDFCriteriaLazyArrayList<ChatMessage>(criteria, this);
    }

    /**
     * Utility function to have all chatMessages loaded to an array
     *
     * @return A ArrayList<ChatMessage> Elements
     */
    public ArrayList<ChatMessage> findAll() {
        ArrayList<ChatMessage> chatMessageList = new ArrayList<ChatMessage>();
        // A Criteria built from this table with no conditions added is passed, so the result is
        // whatever the base fill returns for an unconditioned criteria on this table.
        this.fillArrayObjectsWithCriteria(new Criteria(this), chatMessageList);
        return chatMessageList;
    }

    /**
     * Utility function to have a ChatMessage object from specified db criteria
     * @param criteria
     * @return The first ChatMessage object matched or null
     */
    public ChatMessage findOneWithCriteria(Criteria criteria) {
        // Every match is loaded before the first is taken, so the criteria's ordering decides
        // which object is returned; an empty result yields null.
        ArrayList<ChatMessage> aList = new ArrayList<>();
        this.fillArrayObjectsWithCriteria(criteria, aList);

        if (aList.size() > 0) {
            return aList.get(0);
        }
        return null;
    }

}
