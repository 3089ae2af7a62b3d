/*
 * Describes the SQLite table documentation_difficulty to the mdf framework and runs the queries
 * that turn its rows into DocumentationDifficulty objects. The constructor sets names, schema
 * version and sync mode. initColumns builds one DatabaseColumn per field and hands the version,
 * date and status roles to the base class. initRelationships then links world_id to the world
 * table's oid and reads columns that initColumns creates. The find methods either build SQL with
 * one bound parameter and a filter that drops rows whose status is 'D', or pass a Criteria to the
 * inherited fillArrayObjectsWithCriteria; each row becomes an object through createNewObject
 * followed by a cursor fill.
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

abstract public class BaseDocumentationDifficultyTable extends BaseTable {
	public static final String DOCUMENTATIONDIFFICULTY_TABLE_NAME = "DocumentationDifficulty";
	public static final String DOCUMENTATIONDIFFICULTY_SQL_TABLE_NAME = "documentation_difficulty";
	/**
	 * Objects use the property name and SQL text uses the column name. Only the key differs: oid
	 * on objects, id in SQL. Every other pair here is identical.
	 */
	public static final String DOCUMENTATIONDIFFICULTY_PROPERTY_OID = "oid";
	public static final String DOCUMENTATIONDIFFICULTY_SQL_COLUMN_OID = "id";
	public static final String DOCUMENTATIONDIFFICULTY_PROPERTY_LEVEL = "level";
	public static final String DOCUMENTATIONDIFFICULTY_SQL_COLUMN_LEVEL = "level";
	public static final String DOCUMENTATIONDIFFICULTY_PROPERTY_COMPLETION_TIME = "completion_time";
	public static final String DOCUMENTATIONDIFFICULTY_SQL_COLUMN_COMPLETION_TIME = "completion_time";
	public static final String DOCUMENTATIONDIFFICULTY_PROPERTY_POINTS = "points";
	public static final String DOCUMENTATIONDIFFICULTY_SQL_COLUMN_POINTS = "points";
	public static final String DOCUMENTATIONDIFFICULTY_PROPERTY_WORLD_ID = "world_id";
	public static final String DOCUMENTATIONDIFFICULTY_SQL_COLUMN_WORLD_ID = "world_id";
	public static final String DOCUMENTATIONDIFFICULTY_PROPERTY_STATUS = "status";
	public static final String DOCUMENTATIONDIFFICULTY_SQL_COLUMN_STATUS = "status";
	public static final String DOCUMENTATIONDIFFICULTY_PROPERTY_USERALTA = "useralta";
	public static final String DOCUMENTATIONDIFFICULTY_SQL_COLUMN_USERALTA = "useralta";
	public static final String DOCUMENTATIONDIFFICULTY_PROPERTY_USERMOD = "usermod";
	public static final String DOCUMENTATIONDIFFICULTY_SQL_COLUMN_USERMOD = "usermod";
	public static final String DOCUMENTATIONDIFFICULTY_PROPERTY_USERBAJA = "userbaja";
	public static final String DOCUMENTATIONDIFFICULTY_SQL_COLUMN_USERBAJA = "userbaja";
	public static final String DOCUMENTATIONDIFFICULTY_PROPERTY_FECHAALTA = "fechaalta";
	public static final String DOCUMENTATIONDIFFICULTY_SQL_COLUMN_FECHAALTA = "fechaalta";
	public static final String DOCUMENTATIONDIFFICULTY_PROPERTY_FECHAMOD = "fechamod";
	public static final String DOCUMENTATIONDIFFICULTY_SQL_COLUMN_FECHAMOD = "fechamod";
	public static final String DOCUMENTATIONDIFFICULTY_PROPERTY_FECHABAJA = "fechabaja";
	public static final String DOCUMENTATIONDIFFICULTY_SQL_COLUMN_FECHABAJA = "fechabaja";
	public static final String DOCUMENTATIONDIFFICULTY_PROPERTY_SIN_VERSION = "sin_version";
	public static final String DOCUMENTATIONDIFFICULTY_SQL_COLUMN_SIN_VERSION = "sin_version";
	/**
	 * Used as both the name and the inverse name of the world relationship in initRelationships.
	 */
	public static final String DOCUMENTATIONDIFFICULTY_DIFFICULTY_RELATIONSHIP_NAME = "difficulty";

	/**
	 * These stay null until initColumns runs, and both initRelationships and the find methods read
	 * them, so initColumns must come first.
	 */
	public DatabaseColumn columnOid;
	public DatabaseColumn columnLevel;
	public DatabaseColumn columnCompletionTime;
	public DatabaseColumn columnPoints;
	public DatabaseColumn columnWorldId;
	public DatabaseColumn columnStatus;
	public DatabaseColumn columnUseralta;
	public DatabaseColumn columnUsermod;
	public DatabaseColumn columnUserbaja;
	public DatabaseColumn columnFechaalta;
	public DatabaseColumn columnFechamod;
	public DatabaseColumn columnFechabaja;
	public DatabaseColumn columnSinVersion;

	/**
	 * Set only by initRelationships, so getDifficultyRelationship returns null before that call.
	 */
	protected TableRelationship difficultyRelationship;

	/**
	 * Only names, schema version and sync mode are set here. The label reuses the table name, and
	 * the column and relationship fields stay null until initColumns and initRelationships run.
	 */
	public BaseDocumentationDifficultyTable() {
		super();
		setDatabaseSchemaVersion(12L);
		name = DOCUMENTATIONDIFFICULTY_TABLE_NAME;
		sqlTableName = DOCUMENTATIONDIFFICULTY_SQL_TABLE_NAME;
		label = DOCUMENTATIONDIFFICULTY_TABLE_NAME;
		syncMode = TableSyncMode.TableSyncModeReadWrite;
	}

	public DocumentationDifficulty createNewObject(){
		return new DocumentationDifficulty();
	}

	/**
	 * Returns null without reading the row when cursorHasPrimaryKeyAndAlias reports false.
	 * Otherwise it returns a fresh object filled from the cursor's current row, so the caller must
	 * already have moved the cursor onto a row.
	 */
	public DocumentationDifficulty buildObjectFromNativeQueryCursor(Cursor cursor) {
		if (!cursorHasPrimaryKeyAndAlias(cursor)) {
			return null;
		}
		DocumentationDifficulty documentationDifficulty = createNewObject();
		fillObjectWithNativeQueryCursor(documentationDifficulty, cursor);
		return documentationDifficulty;
	}

	/**
	 * Same as buildObjectFromNativeQueryCursor, but the given alias goes to both the check and the
	 * fill, for a cursor whose columns belong to that alias.
	 */
	public DocumentationDifficulty buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias) {
		if (!cursorHasPrimaryKeyAndAlias(cursor, alias)) {
			return null;
		}
		DocumentationDifficulty documentationDifficulty = createNewObject();
		fillObjectWithNativeQueryCursor(documentationDifficulty, cursor, alias);
		return documentationDifficulty;
	}

	/**
	 * Returns the first row where the column equals value and the status column is not 'D', or
	 * null when none matches. For columnLevel and 3 the text is SELECT * FROM
	 * documentation_difficulty WHERE level = ? AND, then the status column's SQL name, != 'D',
	 * then whatever getOrderByPart returns. The ? is bound to "3". The column's SQL name is
	 * spliced into the text, so it should be a column of this table. In SQLite a row whose status
	 * is NULL also fails the != test and is skipped.
	 */
	public DocumentationDifficulty findOneWithColumn(DatabaseColumn column, Object value){
		String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",sqlTableName,column.getSqlName(),getStatusColumn().getSqlName(),"D",getOrderByPart());
		// toString is called on value, so a null value throws NullPointerException before any
		// query runs.
		String [] params = new String[]{value.toString()};
		Cursor c = database.executeSelect(sql, params);
		try{
			// Only the first row is read and later matches are ignored, so the order fragment
			// decides which row wins. An exception here propagates once the finally block has
			// closed the cursor.
			if(c.moveToNext()){
				return buildObjectFromNativeQueryCursor(c);
			}
		}finally{
			if(c!=null){
				c.close();
			}
		}
		return null;
	}

	/**
	 * Runs the same query as findOneWithColumn but collects every row. It returns an empty list
	 * when nothing matches and null when building any row throws, so callers must handle both. A
	 * row that fails the primary-key check adds a null entry rather than being skipped.
	 */
	public ArrayList<DocumentationDifficulty> findWithColumn(DatabaseColumn column, Object value){
		ArrayList<DocumentationDifficulty> result = new ArrayList<DocumentationDifficulty>();
		String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",sqlTableName,column.getSqlName(),getStatusColumn().getSqlName(),"D",getOrderByPart());
		String [] params = new String[]{value.toString()};
		Cursor c = database.executeSelect(sql, params);
		try{
			while(c.moveToNext()){
				result.add(buildObjectFromNativeQueryCursor(c));
			}
		}catch(Exception e) {
			return null;
		}finally{
			if(c!=null){
				c.close();
			}
		}
		return result;
	}

	/**
	 * Runs the caller's statement as given, with no parameters and no 'D' filter. The statement
	 * must return columns in the shape buildObjectFromNativeQueryCursor expects, or rows become
	 * null entries. Returns null if building any row throws.
	 */
	public ArrayList<DocumentationDifficulty> findWithNativeSql(String sql){
		ArrayList<DocumentationDifficulty> result = new ArrayList<DocumentationDifficulty>();
		Cursor c = database.executeSelect(sql);
		try{
			while(c.moveToNext()){
				result.add(buildObjectFromNativeQueryCursor(c));
			}
		}catch(Exception e) {
			return null;
		}finally{
			if(c!=null){
				c.close();
			}
		}
		return result;
	}

	/**
	 * All filtering and row building happen in the inherited fillArrayObjectsWithCriteria. The
	 * list returned here is never null.
	 */
	public ArrayList<DocumentationDifficulty> findWithCriteria(Criteria criteria) {
		ArrayList<DocumentationDifficulty> result = new ArrayList<DocumentationDifficulty>();
		fillArrayObjectsWithCriteria(criteria, result);
		return result;
	}

	/**
	 * No query runs in this method. The criteria and this table are only handed to the lazy list.
	 */
	public MDFCriteriaLazyArrayList<DocumentationDifficulty> findWithCriteriaLazy(Criteria criteria) {
		MDFCriteriaLazyArrayList<DocumentationDifficulty> result = new MDFCriteriaLazyArrayList<DocumentationDifficulty>(criteria, this);
		return result;
	}

	/**
	 * Uses a Criteria with no conditions added, filled the same way as findWithCriteria.
	 */
	public ArrayList<DocumentationDifficulty> findAll() {
		ArrayList<DocumentationDifficulty> result = new ArrayList<DocumentationDifficulty>();
		Criteria criteria = new Criteria(this);
		fillArrayObjectsWithCriteria(criteria, result);
		return result;
	}

	/**
	 * Loads every match into a list and returns index 0. A criteria matching many rows still reads
	 * them all, and an empty result gives null.
	 */
	public DocumentationDifficulty findOneWithCriteria(Criteria criteria) {
		ArrayList<DocumentationDifficulty> result = new ArrayList<DocumentationDifficulty>();
		fillArrayObjectsWithCriteria(criteria, result);
		if(result.size()>0){
			return result.get(0);
		}
		return null;
	}

	public TableRelationship getDifficultyRelationship() {
		return difficultyRelationship;
	}

	@Override
	public void initRelationships() {
			difficultyRelationship = new TableRelationship();
			difficultyRelationship.setForeignKeyTable(DocumentationDifficultyTable.getCurrent());
			difficultyRelationship.setPrimaryKeyTable(WorldTable.getCurrent());
			difficultyRelationship.setName(DOCUMENTATIONDIFFICULTY_DIFFICULTY_RELATIONSHIP_NAME);
			difficultyRelationship.setInverseName(DOCUMENTATIONDIFFICULTY_DIFFICULTY_RELATIONSHIP_NAME);
			difficultyRelationship.setType(TableRelationshipType.ManyToOne);
			difficultyRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
			// The primary-key and foreign-key columns are added as a pair, so world_id is matched
			// against the world table's oid.
			difficultyRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)database).worldTable.columnOid);
			difficultyRelationship.addForeignKeyColumn(columnWorldId);
			addRelationship(difficultyRelationship);
	}

	@Override
	public void initColumns(){
		// oid Column configuration 
		columnOid = new DatabaseColumn();
		columnOid.setSqlName(DOCUMENTATIONDIFFICULTY_SQL_COLUMN_OID);
		columnOid.setPropertyName(DOCUMENTATIONDIFFICULTY_PROPERTY_OID);
		columnOid.setLabel("Oid");
		// The key uses the PKInteger type with SQLite INTEGER storage.
		columnOid.setDbType(DatabaseColumnType.PKInteger);
		columnOid.setDbTypeString("PKINT");
		columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnOid.setPk(true);
		columnOid.setNullable(false);
		columnOid.setAutoincrement(true);
		addColumn(columnOid);
		// level Column configuration 
		columnLevel = new DatabaseColumn();
		columnLevel.setSqlName(DOCUMENTATIONDIFFICULTY_SQL_COLUMN_LEVEL);
		columnLevel.setPropertyName(DOCUMENTATIONDIFFICULTY_PROPERTY_LEVEL);
		columnLevel.setLabel("Level");
		columnLevel.setDbType(DatabaseColumnType.Integer);
		columnLevel.setDbTypeString("INTEGER");
		columnLevel.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnLevel.setPk(false);
		columnLevel.setAutoincrement(false);
		columnLevel.setNullable(true);
		columnLevel.setAutoincrement(false);
		addColumn(columnLevel);
		// completionTime Column configuration 
		columnCompletionTime = new DatabaseColumn();
		columnCompletionTime.setSqlName(DOCUMENTATIONDIFFICULTY_SQL_COLUMN_COMPLETION_TIME);
		columnCompletionTime.setPropertyName(DOCUMENTATIONDIFFICULTY_PROPERTY_COMPLETION_TIME);
		columnCompletionTime.setLabel("Completion_time");
		// completion_time and points are Long to the framework but stored as SQLite INTEGER, which
		// holds 64-bit values.
		columnCompletionTime.setDbType(DatabaseColumnType.Long);
		columnCompletionTime.setDbTypeString("LONG");
		columnCompletionTime.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnCompletionTime.setPk(false);
		columnCompletionTime.setAutoincrement(false);
		columnCompletionTime.setNullable(true);
		columnCompletionTime.setAutoincrement(false);
		addColumn(columnCompletionTime);
		// points Column configuration 
		columnPoints = new DatabaseColumn();
		columnPoints.setSqlName(DOCUMENTATIONDIFFICULTY_SQL_COLUMN_POINTS);
		columnPoints.setPropertyName(DOCUMENTATIONDIFFICULTY_PROPERTY_POINTS);
		columnPoints.setLabel("Points");
		columnPoints.setDbType(DatabaseColumnType.Long);
		columnPoints.setDbTypeString("LONG");
		columnPoints.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnPoints.setPk(false);
		columnPoints.setAutoincrement(false);
		columnPoints.setNullable(true);
		columnPoints.setAutoincrement(false);
		addColumn(columnPoints);
		// worldId Column configuration 
		columnWorldId = new DatabaseColumn();
		columnWorldId.setSqlName(DOCUMENTATIONDIFFICULTY_SQL_COLUMN_WORLD_ID);
		columnWorldId.setPropertyName(DOCUMENTATIONDIFFICULTY_PROPERTY_WORLD_ID);
		columnWorldId.setLabel("World_id");
		// world_id shares the PKInteger type of key columns although it is not a primary key. It
		// holds a world's oid and is the foreign key of the difficulty relationship.
		columnWorldId.setDbType(DatabaseColumnType.PKInteger);
		columnWorldId.setDbTypeString("PKINT");
		columnWorldId.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnWorldId.setPk(false);
		columnWorldId.setAutoincrement(false);
		columnWorldId.setNullable(true);
		columnWorldId.setAutoincrement(false);
		addColumn(columnWorldId);
		// status Column configuration 
		columnStatus = new DatabaseColumn();
		columnStatus.setSqlName(DOCUMENTATIONDIFFICULTY_SQL_COLUMN_STATUS);
		columnStatus.setPropertyName(DOCUMENTATIONDIFFICULTY_PROPERTY_STATUS);
		columnStatus.setLabel("Estado registro");
		columnStatus.setDbType(DatabaseColumnType.Char);
		columnStatus.setDbTypeString("STATUS");
		columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		columnStatus.setPk(false);
		columnStatus.setAutoincrement(false);
		columnStatus.setNullable(true);
		columnStatus.setAutoincrement(false);
		addColumn(columnStatus);
		// useralta Column configuration 
		columnUseralta = new DatabaseColumn();
		columnUseralta.setSqlName(DOCUMENTATIONDIFFICULTY_SQL_COLUMN_USERALTA);
		columnUseralta.setPropertyName(DOCUMENTATIONDIFFICULTY_PROPERTY_USERALTA);
		columnUseralta.setLabel("Usuario alta");
		// The three user columns share the PKInteger type but each carries its own type string.
		columnUseralta.setDbType(DatabaseColumnType.PKInteger);
		columnUseralta.setDbTypeString("USER_ALTA");
		columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUseralta.setPk(false);
		columnUseralta.setAutoincrement(false);
		columnUseralta.setNullable(true);
		columnUseralta.setAutoincrement(false);
		addColumn(columnUseralta);
		// usermod Column configuration 
		columnUsermod = new DatabaseColumn();
		columnUsermod.setSqlName(DOCUMENTATIONDIFFICULTY_SQL_COLUMN_USERMOD);
		columnUsermod.setPropertyName(DOCUMENTATIONDIFFICULTY_PROPERTY_USERMOD);
		columnUsermod.setLabel("Usuario modificación");
		columnUsermod.setDbType(DatabaseColumnType.PKInteger);
		columnUsermod.setDbTypeString("USER_MOD");
		columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUsermod.setPk(false);
		columnUsermod.setAutoincrement(false);
		columnUsermod.setNullable(true);
		columnUsermod.setAutoincrement(false);
		addColumn(columnUsermod);
		// userbaja Column configuration 
		columnUserbaja = new DatabaseColumn();
		columnUserbaja.setSqlName(DOCUMENTATIONDIFFICULTY_SQL_COLUMN_USERBAJA);
		columnUserbaja.setPropertyName(DOCUMENTATIONDIFFICULTY_PROPERTY_USERBAJA);
		columnUserbaja.setLabel("Usuario baja");
		columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		columnUserbaja.setDbTypeString("USER_BAJA");
		columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUserbaja.setPk(false);
		columnUserbaja.setAutoincrement(false);
		columnUserbaja.setNullable(true);
		columnUserbaja.setAutoincrement(false);
		addColumn(columnUserbaja);
		// fechaalta Column configuration 
		columnFechaalta = new DatabaseColumn();
		columnFechaalta.setSqlName(DOCUMENTATIONDIFFICULTY_SQL_COLUMN_FECHAALTA);
		columnFechaalta.setPropertyName(DOCUMENTATIONDIFFICULTY_PROPERTY_FECHAALTA);
		columnFechaalta.setLabel("Fecha alta");
		// The three date columns are plain Integer columns, told apart by their type strings.
		columnFechaalta.setDbType(DatabaseColumnType.Integer);
		columnFechaalta.setDbTypeString("CREATION_DATE");
		columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechaalta.setPk(false);
		columnFechaalta.setAutoincrement(false);
		columnFechaalta.setNullable(true);
		columnFechaalta.setAutoincrement(false);
		addColumn(columnFechaalta);
		// fechamod Column configuration 
		columnFechamod = new DatabaseColumn();
		columnFechamod.setSqlName(DOCUMENTATIONDIFFICULTY_SQL_COLUMN_FECHAMOD);
		columnFechamod.setPropertyName(DOCUMENTATIONDIFFICULTY_PROPERTY_FECHAMOD);
		columnFechamod.setLabel("Fecha modificación");
		columnFechamod.setDbType(DatabaseColumnType.Integer);
		columnFechamod.setDbTypeString("MODIFICATION_DATE");
		columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechamod.setPk(false);
		columnFechamod.setAutoincrement(false);
		columnFechamod.setNullable(true);
		columnFechamod.setAutoincrement(false);
		addColumn(columnFechamod);
		// fechabaja Column configuration 
		columnFechabaja = new DatabaseColumn();
		columnFechabaja.setSqlName(DOCUMENTATIONDIFFICULTY_SQL_COLUMN_FECHABAJA);
		columnFechabaja.setPropertyName(DOCUMENTATIONDIFFICULTY_PROPERTY_FECHABAJA);
		columnFechabaja.setLabel("Fecha baja");
		columnFechabaja.setDbType(DatabaseColumnType.Integer);
		columnFechabaja.setDbTypeString("DELETION_DATE");
		columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechabaja.setPk(false);
		columnFechabaja.setAutoincrement(false);
		columnFechabaja.setNullable(true);
		columnFechabaja.setAutoincrement(false);
		addColumn(columnFechabaja);
		// sinVersion Column configuration 
		columnSinVersion = new DatabaseColumn();
		columnSinVersion.setSqlName(DOCUMENTATIONDIFFICULTY_SQL_COLUMN_SIN_VERSION);
		columnSinVersion.setPropertyName(DOCUMENTATIONDIFFICULTY_PROPERTY_SIN_VERSION);
		columnSinVersion.setLabel("Versión registro");
		columnSinVersion.setDbType(DatabaseColumnType.Integer);
		columnSinVersion.setDbTypeString("VERSION");
		columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSinVersion.setPk(false);
		columnSinVersion.setAutoincrement(false);
		columnSinVersion.setNullable(true);
		columnSinVersion.setAutoincrement(false);
		addColumn(columnSinVersion);
		// These assignments fill the base class role fields for version, created, modified,
		// deleted and status. Until initColumns runs, those fields hold no column.
		this.versionColumn = columnSinVersion;
		this.createdAtColumn = columnFechaalta;
		this.modifiedAtColumn = columnFechamod;
		this.deletedAtColumn = columnFechabaja;
		this.statusColumn = columnStatus;
	}

}
