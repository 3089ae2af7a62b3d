/*
 * Describes the world_difficulty SQLite table (thirteen columns: key, level, completion time,
 * points, a world reference and status, user, date and version bookkeeping) and builds
 * WorldDifficulty objects from its rows. The constructor sets the table's names and sync mode;
 * initColumns creates and registers the column descriptors; initRelationships then ties
 * columnWorldId to the world table's key. initRelationships reads columnWorldId, so it needs
 * initColumns to have run first, or it registers a null foreign key column. Lookups either run a
 * hand-built SELECT that skips rows whose status is 'D', or hand a Criteria to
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

public abstract class BaseWorldDifficultyTable extends BaseTable{

	public BaseWorldDifficultyTable(){
		super();
		// The lowercase l suffix makes 12 a long literal.
		setDatabaseSchemaVersion(12l);
		name = WORLDDIFFICULTY_TABLE_NAME;
		sqlTableName = WORLDDIFFICULTY_SQL_TABLE_NAME;
		label = WORLDDIFFICULTY_TABLE_NAME;
		syncMode = TableSyncMode.TableSyncModeReadWrite;
		
	}
	
	/* Columns */
	public static final String WORLDDIFFICULTY_TABLE_NAME = "WorldDifficulty";
	public static final String WORLDDIFFICULTY_SQL_TABLE_NAME = "world_difficulty";
	/**
	 * Each property name is paired with its SQL column name; only the key differs, with property
	 * "oid" stored in SQL column "id".
	 */
	public static final String WORLDDIFFICULTY_PROPERTY_OID = "oid";
	public static final String WORLDDIFFICULTY_SQL_COLUMN_OID = "id";
	public static final String WORLDDIFFICULTY_PROPERTY_LEVEL = "level";
	public static final String WORLDDIFFICULTY_SQL_COLUMN_LEVEL = "level";
	public static final String WORLDDIFFICULTY_PROPERTY_COMPLETION_TIME = "completion_time";
	public static final String WORLDDIFFICULTY_SQL_COLUMN_COMPLETION_TIME = "completion_time";
	public static final String WORLDDIFFICULTY_PROPERTY_POINTS = "points";
	public static final String WORLDDIFFICULTY_SQL_COLUMN_POINTS = "points";
	public static final String WORLDDIFFICULTY_PROPERTY_WORLD_ID = "world_id";
	public static final String WORLDDIFFICULTY_SQL_COLUMN_WORLD_ID = "world_id";
	public static final String WORLDDIFFICULTY_PROPERTY_STATUS = "status";
	public static final String WORLDDIFFICULTY_SQL_COLUMN_STATUS = "status";
	public static final String WORLDDIFFICULTY_PROPERTY_USERALTA = "useralta";
	public static final String WORLDDIFFICULTY_SQL_COLUMN_USERALTA = "useralta";
	public static final String WORLDDIFFICULTY_PROPERTY_USERMOD = "usermod";
	public static final String WORLDDIFFICULTY_SQL_COLUMN_USERMOD = "usermod";
	public static final String WORLDDIFFICULTY_PROPERTY_USERBAJA = "userbaja";
	public static final String WORLDDIFFICULTY_SQL_COLUMN_USERBAJA = "userbaja";
	public static final String WORLDDIFFICULTY_PROPERTY_FECHAALTA = "fechaalta";
	public static final String WORLDDIFFICULTY_SQL_COLUMN_FECHAALTA = "fechaalta";
	public static final String WORLDDIFFICULTY_PROPERTY_FECHAMOD = "fechamod";
	public static final String WORLDDIFFICULTY_SQL_COLUMN_FECHAMOD = "fechamod";
	public static final String WORLDDIFFICULTY_PROPERTY_FECHABAJA = "fechabaja";
	public static final String WORLDDIFFICULTY_SQL_COLUMN_FECHABAJA = "fechabaja";
	public static final String WORLDDIFFICULTY_PROPERTY_SIN_VERSION = "sin_version";
	public static final String WORLDDIFFICULTY_SQL_COLUMN_SIN_VERSION = "sin_version";
	
	
	/* Relationships */
	public static final String WORLDDIFFICULTY_DIFFICULTY_RELATIONSHIP_NAME = "difficulty"; 
	
	
	/* Columns */
	public DatabaseColumn columnOid;
	/**
	 * Every column field is null until initColumns assigns it, and initRelationships and the
	 * finders read these fields afterwards.
	 */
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
	
	
	/* Relationships */
	protected TableRelationship difficultyRelationship;
	
	
	@Override
	public WorldDifficulty createNewObject(){
		return new WorldDifficulty();
	}
	
	@Override
	public void initRelationships(){
		//difficulty
		difficultyRelationship = new TableRelationship();
		// This table holds the foreign key and the world table holds the key it points to, so many
		// difficulty rows can reference one world.
		difficultyRelationship.setForeignKeyTable(WorldDifficultyTable.getCurrent());
		difficultyRelationship.setPrimaryKeyTable(WorldTable.getCurrent());
		difficultyRelationship.setName(WORLDDIFFICULTY_DIFFICULTY_RELATIONSHIP_NAME);
		// The forward and inverse names are the same "difficulty" string.
		difficultyRelationship.setInverseName(WORLDDIFFICULTY_DIFFICULTY_RELATIONSHIP_NAME);
		difficultyRelationship.setType(TableRelationshipType.ManyToOne);
		// The NoAction cascade type is set, so this relationship asks for no cascading on changes
		// to the world row.
		difficultyRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		// Casts database to BaseWikiQuizDatabase, so a database of any other type throws
		// ClassCastException; the world table's columnOid must already be built, or a null column
		// is added.
		difficultyRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)database).worldTable.columnOid);
		difficultyRelationship.addForeignKeyColumn(columnWorldId);
		this.addRelationship(difficultyRelationship);
		
	}
	
	
	public TableRelationship getDifficultyRelationship(){
		return difficultyRelationship;
	}
	
	
	@Override
	public void initColumns(){
		//oid
		columnOid =  new DatabaseColumn();
		columnOid.setSqlName(WORLDDIFFICULTY_SQL_COLUMN_OID);
		columnOid.setPropertyName(WORLDDIFFICULTY_PROPERTY_OID);
		columnOid.setLabel("Oid");
		// The key uses the PKInteger type, stored as a SQLite integer, not nullable and
		// autoincremented.
		columnOid.setDbType(DatabaseColumnType.PKInteger);
		columnOid.setDbTypeString("PKINT");
		columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnOid.setPk(true);
		columnOid.setNullable(false);
		columnOid.setAutoincrement(true);
		
		this.addColumn(columnOid);
		//level
		columnLevel =  new DatabaseColumn();
		columnLevel.setSqlName(WORLDDIFFICULTY_SQL_COLUMN_LEVEL);
		columnLevel.setPropertyName(WORLDDIFFICULTY_PROPERTY_LEVEL);
		columnLevel.setLabel("Level");
		columnLevel.setDbType(DatabaseColumnType.Integer);
		columnLevel.setDbTypeString("INTEGER");
		columnLevel.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnLevel.setPk(false);
		columnLevel.setAutoincrement(false);
		columnLevel.setNullable(true);
		columnLevel.setAutoincrement(false);
		
		this.addColumn(columnLevel);
		//completionTime
		columnCompletionTime =  new DatabaseColumn();
		columnCompletionTime.setSqlName(WORLDDIFFICULTY_SQL_COLUMN_COMPLETION_TIME);
		columnCompletionTime.setPropertyName(WORLDDIFFICULTY_PROPERTY_COMPLETION_TIME);
		columnCompletionTime.setLabel("Completion_time");
		// Completion time and points are typed Long but stored in SQLite integer columns.
		columnCompletionTime.setDbType(DatabaseColumnType.Long);
		columnCompletionTime.setDbTypeString("LONG");
		columnCompletionTime.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnCompletionTime.setPk(false);
		columnCompletionTime.setAutoincrement(false);
		columnCompletionTime.setNullable(true);
		columnCompletionTime.setAutoincrement(false);
		
		this.addColumn(columnCompletionTime);
		//points
		columnPoints =  new DatabaseColumn();
		columnPoints.setSqlName(WORLDDIFFICULTY_SQL_COLUMN_POINTS);
		columnPoints.setPropertyName(WORLDDIFFICULTY_PROPERTY_POINTS);
		columnPoints.setLabel("Points");
		columnPoints.setDbType(DatabaseColumnType.Long);
		columnPoints.setDbTypeString("LONG");
		columnPoints.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnPoints.setPk(false);
		columnPoints.setAutoincrement(false);
		columnPoints.setNullable(true);
		columnPoints.setAutoincrement(false);
		
		this.addColumn(columnPoints);
		//worldId
		columnWorldId =  new DatabaseColumn();
		columnWorldId.setSqlName(WORLDDIFFICULTY_SQL_COLUMN_WORLD_ID);
		columnWorldId.setPropertyName(WORLDDIFFICULTY_PROPERTY_WORLD_ID);
		columnWorldId.setLabel("World_id");
		// worldId shares the PKInteger type of the key it references, yet is neither a key here
		// nor required, so a row may exist with no world.
		columnWorldId.setDbType(DatabaseColumnType.PKInteger);
		columnWorldId.setDbTypeString("PKINT");
		columnWorldId.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnWorldId.setPk(false);
		columnWorldId.setAutoincrement(false);
		columnWorldId.setNullable(true);
		columnWorldId.setAutoincrement(false);
		
		this.addColumn(columnWorldId);
		//status
		columnStatus =  new DatabaseColumn();
		columnStatus.setSqlName(WORLDDIFFICULTY_SQL_COLUMN_STATUS);
		columnStatus.setPropertyName(WORLDDIFFICULTY_PROPERTY_STATUS);
		columnStatus.setLabel("Estado registro");
		columnStatus.setDbType(DatabaseColumnType.Char);
		// The type string "STATUS" marks this as the status column; findOneWithColumn and
		// findWithColumn drop rows whose status is 'D'.
		columnStatus.setDbTypeString("STATUS");
		columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		columnStatus.setPk(false);
		columnStatus.setAutoincrement(false);
		columnStatus.setNullable(true);
		columnStatus.setAutoincrement(false);
		
		this.addColumn(columnStatus);
		//useralta
		columnUseralta =  new DatabaseColumn();
		columnUseralta.setSqlName(WORLDDIFFICULTY_SQL_COLUMN_USERALTA);
		columnUseralta.setPropertyName(WORLDDIFFICULTY_PROPERTY_USERALTA);
		columnUseralta.setLabel("Usuario alta");
		// The user-audit columns reuse the PKInteger type and are nullable.
		columnUseralta.setDbType(DatabaseColumnType.PKInteger);
		columnUseralta.setDbTypeString("USER_ALTA");
		columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUseralta.setPk(false);
		columnUseralta.setAutoincrement(false);
		columnUseralta.setNullable(true);
		columnUseralta.setAutoincrement(false);
		
		this.addColumn(columnUseralta);
		//usermod
		columnUsermod =  new DatabaseColumn();
		columnUsermod.setSqlName(WORLDDIFFICULTY_SQL_COLUMN_USERMOD);
		columnUsermod.setPropertyName(WORLDDIFFICULTY_PROPERTY_USERMOD);
		columnUsermod.setLabel("Usuario modificación");
		columnUsermod.setDbType(DatabaseColumnType.PKInteger);
		columnUsermod.setDbTypeString("USER_MOD");
		columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUsermod.setPk(false);
		columnUsermod.setAutoincrement(false);
		columnUsermod.setNullable(true);
		columnUsermod.setAutoincrement(false);
		
		this.addColumn(columnUsermod);
		//userbaja
		columnUserbaja =  new DatabaseColumn();
		columnUserbaja.setSqlName(WORLDDIFFICULTY_SQL_COLUMN_USERBAJA);
		columnUserbaja.setPropertyName(WORLDDIFFICULTY_PROPERTY_USERBAJA);
		columnUserbaja.setLabel("Usuario baja");
		columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		columnUserbaja.setDbTypeString("USER_BAJA");
		columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUserbaja.setPk(false);
		columnUserbaja.setAutoincrement(false);
		columnUserbaja.setNullable(true);
		columnUserbaja.setAutoincrement(false);
		
		this.addColumn(columnUserbaja);
		//fechaalta
		columnFechaalta =  new DatabaseColumn();
		columnFechaalta.setSqlName(WORLDDIFFICULTY_SQL_COLUMN_FECHAALTA);
		columnFechaalta.setPropertyName(WORLDDIFFICULTY_PROPERTY_FECHAALTA);
		columnFechaalta.setLabel("Fecha alta");
		// The date columns are plain nullable Integer columns, told apart from each other only by
		// their type strings.
		columnFechaalta.setDbType(DatabaseColumnType.Integer);
		columnFechaalta.setDbTypeString("CREATION_DATE");
		columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechaalta.setPk(false);
		columnFechaalta.setAutoincrement(false);
		columnFechaalta.setNullable(true);
		columnFechaalta.setAutoincrement(false);
		
		this.addColumn(columnFechaalta);
		//fechamod
		columnFechamod =  new DatabaseColumn();
		columnFechamod.setSqlName(WORLDDIFFICULTY_SQL_COLUMN_FECHAMOD);
		columnFechamod.setPropertyName(WORLDDIFFICULTY_PROPERTY_FECHAMOD);
		columnFechamod.setLabel("Fecha modificación");
		columnFechamod.setDbType(DatabaseColumnType.Integer);
		columnFechamod.setDbTypeString("MODIFICATION_DATE");
		columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechamod.setPk(false);
		columnFechamod.setAutoincrement(false);
		columnFechamod.setNullable(true);
		columnFechamod.setAutoincrement(false);
		
		this.addColumn(columnFechamod);
		//fechabaja
		columnFechabaja =  new DatabaseColumn();
		columnFechabaja.setSqlName(WORLDDIFFICULTY_SQL_COLUMN_FECHABAJA);
		columnFechabaja.setPropertyName(WORLDDIFFICULTY_PROPERTY_FECHABAJA);
		columnFechabaja.setLabel("Fecha baja");
		columnFechabaja.setDbType(DatabaseColumnType.Integer);
		columnFechabaja.setDbTypeString("DELETION_DATE");
		columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechabaja.setPk(false);
		columnFechabaja.setAutoincrement(false);
		columnFechabaja.setNullable(true);
		columnFechabaja.setAutoincrement(false);
		
		this.addColumn(columnFechabaja);
		//sinVersion
		columnSinVersion =  new DatabaseColumn();
		columnSinVersion.setSqlName(WORLDDIFFICULTY_SQL_COLUMN_SIN_VERSION);
		columnSinVersion.setPropertyName(WORLDDIFFICULTY_PROPERTY_SIN_VERSION);
		columnSinVersion.setLabel("Versión registro");
		columnSinVersion.setDbType(DatabaseColumnType.Integer);
		columnSinVersion.setDbTypeString("VERSION");
		columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSinVersion.setPk(false);
		columnSinVersion.setAutoincrement(false);
		columnSinVersion.setNullable(true);
		columnSinVersion.setAutoincrement(false);
		
		this.addColumn(columnSinVersion);
		// These assignments give the base class the columns that play the version, created,
		// modified, deleted and status roles; they must run after the columns exist.
		versionColumn = columnSinVersion;
		createdAtColumn = columnFechaalta;
		modifiedAtColumn = columnFechamod;
		deletedAtColumn = columnFechabaja;
		statusColumn = columnStatus;

	}
	
	
	@Override
	public WorldDifficulty buildObjectFromNativeQueryCursor(Cursor c){
		// A row that fails cursorHasPrimaryKeyAndAlias yields null instead of an object, so
		// list-building callers can receive null entries.
		if(!cursorHasPrimaryKeyAndAlias(c)) {
			return null;
		}
		WorldDifficulty worldDifficulty = createNewObject();
		fillObjectWithNativeQueryCursor(worldDifficulty, c);
		return worldDifficulty;
	}
	
	@Override
	public WorldDifficulty buildObjectFromNativeQueryCursorAndAlias(Cursor c, String tableSqlNameAlias){
		// Same as the method above, but checks and reads columns under the given table alias, for
		// rows from joined queries.
		if(!cursorHasPrimaryKeyAndAlias(c, tableSqlNameAlias)) {
			return null;
		}
		WorldDifficulty worldDifficulty = createNewObject();
		fillObjectWithNativeQueryCursor(worldDifficulty, c, tableSqlNameAlias);
		return worldDifficulty;
	}
	
	
	public WorldDifficulty findOneWithColumn(DatabaseColumn column, Object value){
		WorldDifficulty worldDifficulty = null;
		// The table name, column name, status column name and order-by part are inserted into the
		// text, while the value is bound to ?; for example, with columnLevel the filter reads
		// "level = ? AND <status column> != 'D'". In SQL a NULL status makes the != test NULL, so
		// rows with no status are excluded too.
		String query = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart());
		// The value is bound as its toString() text, so a null value throws NullPointerException
		// here.
		Cursor c = database.executeSelect(query, new String[] {value.toString()}); 
		try {
			// Only the first row in the order from getOrderByPart is used; with no match the
			// method returns null.
			if( c.moveToNext() ){
				worldDifficulty = buildObjectFromNativeQueryCursor(c);
			}
		} finally {
		    if (c!= null) {
		        c.close();
		    }
		}
		
		return worldDifficulty;
	}
	
	
	public ArrayList<WorldDifficulty> findWithColumn(DatabaseColumn column, Object value){
		ArrayList<WorldDifficulty> array = new ArrayList<WorldDifficulty>();
		// Same query as findOneWithColumn, but every matching row is collected.
		String query = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart());		
		Cursor c = database.executeSelect(query, new String[] {value.toString()});

		try {
			while( c.moveToNext() ){
				array.add(buildObjectFromNativeQueryCursor(c));
			}
		} catch(Exception e) {
			return null;
		} finally {
			if(c != null) {
				c.close();
			}
		}
		
		
		return array;
	}
	
	
	/**
	 * Runs the SQL text as given, with no status filter and no bound arguments; each row is built
	 * the same way, so rows failing the key check become null entries.
	 */
	public ArrayList<WorldDifficulty> findWithNativeSql(String nativeSql) {
		ArrayList<WorldDifficulty> array = new ArrayList<WorldDifficulty>();
		Cursor c = database.executeSelect(nativeSql);
		
		try {
			while( c.moveToNext() ) {
				array.add(buildObjectFromNativeQueryCursor(c));
			}
		} catch(Exception e) {
			return null;
		} finally {
			if(c != null) {
				c.close();
			}
		}
		
		return array;
	}
	
	
	public ArrayList<WorldDifficulty> findWithCriteria(Criteria criteria){
		ArrayList<WorldDifficulty> array = new ArrayList<WorldDifficulty>();
		// The criteria lookup fills the list in place; the list is never null, but may be empty.
		fillArrayObjectsWithCriteria(criteria, array);
		return array;
	}
	
	
	public MDFCriteriaLazyArrayList<WorldDifficulty> findWithCriteriaLazy(Criteria criteria){
		// Returns a list object that holds the criteria and this table, instead of filling a list
		// now.
		return new MDFCriteriaLazyArrayList<WorldDifficulty>(criteria, this);
	}
	
	
	public ArrayList<WorldDifficulty> findAll(){
		ArrayList<WorldDifficulty> array = new ArrayList<WorldDifficulty>();
		// A Criteria built from just this table, with nothing added, so all filtering is left to
		// fillArrayObjectsWithCriteria.
		Criteria criteria = new Criteria(this);
		fillArrayObjectsWithCriteria(criteria, array);
		return array;	
	}
	
	
	public WorldDifficulty findOneWithCriteria(Criteria criteria){
		ArrayList<WorldDifficulty> array = new ArrayList<WorldDifficulty>();
		// Fetches every match and keeps the first, so a broad criteria still reads all matching
		// rows; it returns null when nothing matches.
		fillArrayObjectsWithCriteria(criteria, array);
		if (array.size() > 0) {
			return array.get(0);
		} else {
			return null;
		}
	}
	
	
}
