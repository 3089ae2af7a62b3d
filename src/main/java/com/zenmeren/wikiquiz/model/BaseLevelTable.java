/*
 * Describes the SQLite table that stores Level rows and maps between its rows and Level objects.
 * The constructor sets the table names, and initColumns builds a DatabaseColumn descriptor for
 * each column and registers it. initRelationships then links Level to the user and world tables
 * using those descriptors. The finder methods run SQL through the shared database and turn each
 * cursor row into a Level through buildObjectFromNativeQueryCursor. The framework hooks are not
 * independent: relationship setup reads column fields that stay null until initColumns has run.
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
 * Abstract base holding the Level schema. Relationship setup refers to the Level table through
 * LevelTable.getCurrent() rather than through this, and results are built as Level via
 * createNewObject.
 */
public	abstract class	 BaseLevelTable extends BaseTable{
	

/**
 * Object-side property names. Each equals its SQL column name except oid, which is stored in the
 * SQL column "id" (see LEVEL_SQL_COLUMN_OID).
 */
public static final String LEVEL_PROPERTY_OID = "oid";
public static final String LEVEL_PROPERTY_WORLD_ID = "world_id";
public static final String LEVEL_PROPERTY_LEVEL_RANK = "level_rank";
public static final String LEVEL_PROPERTY_NAME = "name";
public static final String LEVEL_PROPERTY_NUMBER = "number";
public static final String LEVEL_PROPERTY_MIN_POINTS = "min_points";
public static final String LEVEL_PROPERTY_MAX_POINTS = "max_points";
public static final String LEVEL_PROPERTY_MIN_ANSWER = "min_answer";
public static final String LEVEL_PROPERTY_MIN_RATIO = "min_ratio";
public static final String LEVEL_PROPERTY_ICON = "icon";
public static final String LEVEL_PROPERTY_ICONLOCALPATH = "iconLocalPath";
public static final String LEVEL_PROPERTY_PROGRESS = "progress";
public static final String LEVEL_PROPERTY_COLOR = "color";
public static final String LEVEL_PROPERTY_USER_LEVEL = "user_level";
public static final String LEVEL_PROPERTY_STATUS = "status";
public static final String LEVEL_PROPERTY_USERALTA = "useralta";
public static final String LEVEL_PROPERTY_USERMOD = "usermod";
public static final String LEVEL_PROPERTY_USERBAJA = "userbaja";
public static final String LEVEL_PROPERTY_FECHAALTA = "fechaalta";
public static final String LEVEL_PROPERTY_FECHAMOD = "fechamod";
public static final String LEVEL_PROPERTY_FECHABAJA = "fechabaja";
public static final String LEVEL_PROPERTY_SIN_VERSION = "sin_version";
 


	/**
	 * The logical name "Level" and the SQL name "level" differ only in case. Both static constants
	 * are compile-time values declared further down, so they can be read here. The sync mode is
	 * set to the read-write value of TableSyncMode.
	 */
	public BaseLevelTable() {
		
		this.name = LEVEL_TABLE_NAME;
		this.sqlTableName = LEVEL_SQL_TABLE_NAME;
		this.label = "Level";
		this.syncMode = TableSyncMode.TableSyncModeReadWrite;
	}
	
	/**
	 * Factory used by both build methods below to get an empty Level before filling it from a
	 * cursor row.
	 */
	@Override
	public Level createNewObject() {
		return new Level();
	}
	
	public static final String LEVEL_TABLE_NAME = "Level";
	public static final String LEVEL_SQL_TABLE_NAME = "level";
	/**
	 * initRelationships passes the literals "userLevels" and "world" to setName rather than these
	 * constants, so changing a constant here does not rename the relationship.
	 */
	public static final String LEVEL_USERLEVELS_RELATIONSHIP_NAME = "userLevels";
	public static final String LEVEL_WORLD_RELATIONSHIP_NAME = "world";
	
	/**
	 * initColumns repeats these names as string literals instead of using the constants. A column
	 * rename has to be made in both places, or the descriptors and the constants will disagree.
	 */
	public static final String LEVEL_SQL_COLUMN_OID = "id";
	public static final String LEVEL_SQL_COLUMN_WORLD_ID = "world_id";
	public static final String LEVEL_SQL_COLUMN_LEVEL_RANK = "level_rank";
	public static final String LEVEL_SQL_COLUMN_NAME = "name";
	public static final String LEVEL_SQL_COLUMN_NUMBER = "number";
	public static final String LEVEL_SQL_COLUMN_MIN_POINTS = "min_points";
	public static final String LEVEL_SQL_COLUMN_MAX_POINTS = "max_points";
	public static final String LEVEL_SQL_COLUMN_MIN_ANSWER = "min_answer";
	public static final String LEVEL_SQL_COLUMN_MIN_RATIO = "min_ratio";
	public static final String LEVEL_SQL_COLUMN_ICON = "icon";
	public static final String LEVEL_SQL_COLUMN_ICONLOCALPATH = "iconLocalPath";
	public static final String LEVEL_SQL_COLUMN_PROGRESS = "progress";
	public static final String LEVEL_SQL_COLUMN_COLOR = "color";
	public static final String LEVEL_SQL_COLUMN_USER_LEVEL = "user_level";
	public static final String LEVEL_SQL_COLUMN_STATUS = "status";
	public static final String LEVEL_SQL_COLUMN_USERALTA = "useralta";
	public static final String LEVEL_SQL_COLUMN_USERMOD = "usermod";
	public static final String LEVEL_SQL_COLUMN_USERBAJA = "userbaja";
	public static final String LEVEL_SQL_COLUMN_FECHAALTA = "fechaalta";
	public static final String LEVEL_SQL_COLUMN_FECHAMOD = "fechamod";
	public static final String LEVEL_SQL_COLUMN_FECHABAJA = "fechabaja";
	public static final String LEVEL_SQL_COLUMN_SIN_VERSION = "sin_version";
				
		
	/**
	 * Column descriptors stay null until initColumns runs. They are public fields, following the
	 * same pattern this table uses to read other tables' columns, such as userTable.columnLevelId.
	 */
	public DatabaseColumn columnOid;
	public DatabaseColumn columnWorldId;
	public DatabaseColumn columnLevelRank;
	public DatabaseColumn columnName;
	public DatabaseColumn columnNumber;
	public DatabaseColumn columnMinPoints;
	public DatabaseColumn columnMaxPoints;
	public DatabaseColumn columnMinAnswer;
	public DatabaseColumn columnMinRatio;
	public DatabaseColumn columnIcon;
	public DatabaseColumn columnIconLocalPath;
	public DatabaseColumn columnProgress;
	public DatabaseColumn columnColor;
	public DatabaseColumn columnUserLevel;
	public DatabaseColumn columnStatus;
	public DatabaseColumn columnUseralta;
	public DatabaseColumn columnUsermod;
	public DatabaseColumn columnUserbaja;
	public DatabaseColumn columnFechaalta;
	public DatabaseColumn columnFechamod;
	public DatabaseColumn columnFechabaja;
	public DatabaseColumn columnSinVersion;
			

	/**
	 * Each block creates a descriptor and sets its SQL name, property name, label and both type
	 * forms before handing it to addColumn. The base-class bookkeeping slots are filled only after
	 * every descriptor exists.
	 */
	@Override
	public void initColumns() {
	 
		// The only column marked as primary key and the only one declared non-nullable. It is an
		// autoincremented integer stored under the SQL name "id".
		columnOid = new DatabaseColumn();
		columnOid.setSqlName("id");
		columnOid.setPropertyName("oid");
		columnOid.setLabel("Oid");
		columnOid.setDbType(DatabaseColumnType.PKInteger);
		columnOid.setDbTypeString("PKINT");
		columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
	 
		columnOid.setPk(true);
	 
		columnOid.setNullable(false);
	 
		columnOid.setAutoincrement(true);
		addColumn(columnOid);

		// Typed PKInteger like the key, though not a key itself. It is nullable because a level
		// may have no world. It serves as the foreign-key column of worldRelationship.
		columnWorldId = new DatabaseColumn();
		columnWorldId.setSqlName("world_id");
		columnWorldId.setPropertyName("world_id");
		columnWorldId.setLabel("World_id");
		columnWorldId.setDbType(DatabaseColumnType.PKInteger);
		columnWorldId.setDbTypeString("PKINT");
		columnWorldId.setSqliteType(SqliteDatabaseColumnType.Integer);
	 
		columnWorldId.setPk(false);
	 
		columnWorldId.setAutoincrement(false);
	 
		columnWorldId.setNullable(true);
	 
		columnWorldId.setAutoincrement(false);
		addColumn(columnWorldId);

		columnLevelRank = new DatabaseColumn();
		columnLevelRank.setSqlName("level_rank");
		columnLevelRank.setPropertyName("level_rank");
		columnLevelRank.setLabel("Level_rank");
		columnLevelRank.setDbType(DatabaseColumnType.Integer);
		columnLevelRank.setDbTypeString("INTEGER");
		columnLevelRank.setSqliteType(SqliteDatabaseColumnType.Integer);
	 
		columnLevelRank.setPk(false);
	 
		columnLevelRank.setAutoincrement(false);
	 
		columnLevelRank.setNullable(true);
	 
		columnLevelRank.setAutoincrement(false);
		addColumn(columnLevelRank);

		columnName = new DatabaseColumn();
		columnName.setSqlName("name");
		columnName.setPropertyName("name");
		columnName.setLabel("Name");
		columnName.setDbType(DatabaseColumnType.Varchar);
		columnName.setDbTypeString("VARCHAR");
		columnName.setSqliteType(SqliteDatabaseColumnType.Varchar);
	 
		columnName.setPk(false);
	 
		columnName.setAutoincrement(false);
	 
		columnName.setNullable(true);
	 
		columnName.setAutoincrement(false);
		addColumn(columnName);

		columnNumber = new DatabaseColumn();
		columnNumber.setSqlName("number");
		columnNumber.setPropertyName("number");
		columnNumber.setLabel("Number");
		columnNumber.setDbType(DatabaseColumnType.Integer);
		columnNumber.setDbTypeString("INTEGER");
		columnNumber.setSqliteType(SqliteDatabaseColumnType.Integer);
	 
		columnNumber.setPk(false);
	 
		columnNumber.setAutoincrement(false);
	 
		columnNumber.setNullable(true);
	 
		columnNumber.setAutoincrement(false);
		addColumn(columnNumber);

		columnMinPoints = new DatabaseColumn();
		columnMinPoints.setSqlName("min_points");
		columnMinPoints.setPropertyName("min_points");
		columnMinPoints.setLabel("Min_points");
		columnMinPoints.setDbType(DatabaseColumnType.Integer);
		columnMinPoints.setDbTypeString("INTEGER");
		columnMinPoints.setSqliteType(SqliteDatabaseColumnType.Integer);
	 
		columnMinPoints.setPk(false);
	 
		columnMinPoints.setAutoincrement(false);
	 
		columnMinPoints.setNullable(true);
	 
		columnMinPoints.setAutoincrement(false);
		addColumn(columnMinPoints);

		columnMaxPoints = new DatabaseColumn();
		columnMaxPoints.setSqlName("max_points");
		columnMaxPoints.setPropertyName("max_points");
		columnMaxPoints.setLabel("Max_points");
		columnMaxPoints.setDbType(DatabaseColumnType.Integer);
		columnMaxPoints.setDbTypeString("INTEGER");
		columnMaxPoints.setSqliteType(SqliteDatabaseColumnType.Integer);
	 
		columnMaxPoints.setPk(false);
	 
		columnMaxPoints.setAutoincrement(false);
	 
		columnMaxPoints.setNullable(true);
	 
		columnMaxPoints.setAutoincrement(false);
		addColumn(columnMaxPoints);

		columnMinAnswer = new DatabaseColumn();
		// Only min_answer and min_ratio set a database schema version, 5. Every other column
		// leaves it unset here.
		columnMinAnswer.setDatabaseSchemaVersion(5);
		columnMinAnswer.setSqlName("min_answer");
		columnMinAnswer.setPropertyName("min_answer");
		columnMinAnswer.setLabel("Min_answer");
		columnMinAnswer.setDbType(DatabaseColumnType.Integer);
		columnMinAnswer.setDbTypeString("INTEGER");
		columnMinAnswer.setSqliteType(SqliteDatabaseColumnType.Integer);
	 
		columnMinAnswer.setPk(false);
	 
		columnMinAnswer.setAutoincrement(false);
	 
		columnMinAnswer.setNullable(true);
	 
		columnMinAnswer.setAutoincrement(false);
		addColumn(columnMinAnswer);

		// The ratio is declared Integer in both the logical and the SQLite type, not Float like
		// progress.
		columnMinRatio = new DatabaseColumn();
		columnMinRatio.setDatabaseSchemaVersion(5);
		columnMinRatio.setSqlName("min_ratio");
		columnMinRatio.setPropertyName("min_ratio");
		columnMinRatio.setLabel("Min_ratio");
		columnMinRatio.setDbType(DatabaseColumnType.Integer);
		columnMinRatio.setDbTypeString("INTEGER");
		columnMinRatio.setSqliteType(SqliteDatabaseColumnType.Integer);
	 
		columnMinRatio.setPk(false);
	 
		columnMinRatio.setAutoincrement(false);
	 
		columnMinRatio.setNullable(true);
	 
		columnMinRatio.setAutoincrement(false);
		addColumn(columnMinRatio);

		// The logical type is Image, but SQLite stores it as Varchar. After registration, both
		// automatic file download and upload are switched on for it.
		columnIcon = new DatabaseColumn();
		columnIcon.setSqlName("icon");
		columnIcon.setPropertyName("icon");
		columnIcon.setLabel("Icon");
		columnIcon.setDbType(DatabaseColumnType.Image);
		columnIcon.setDbTypeString("IMAGE");
		columnIcon.setSqliteType(SqliteDatabaseColumnType.Varchar);
	 
		columnIcon.setPk(false);
	 
		columnIcon.setAutoincrement(false);
	 
		columnIcon.setNullable(true);
	 
		columnIcon.setAutoincrement(false);
		addColumn(columnIcon);
		columnIcon.setAutoSyncDownloadFile(true);
		columnIcon.setAutoSyncUploadFile(true);

		// Companion to icon. It has no label or type string, and setSync(false) keeps it out of
		// sync. The icon descriptor is linked to it through setLocalFileColumn before this column
		// is registered.
		columnIconLocalPath = new DatabaseColumn();
		columnIconLocalPath.setSqlName("iconLocalPath");
		columnIconLocalPath.setPropertyName("iconLocalPath");
		
		columnIconLocalPath.setDbType(DatabaseColumnType.LocalFile);
		
		columnIconLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
	 
		columnIconLocalPath.setPk(false);
	 
		columnIconLocalPath.setAutoincrement(false);
	 
		columnIconLocalPath.setNullable(true);
	 
		columnIconLocalPath.setSync(false);
	 
		columnIcon.setLocalFileColumn(columnIconLocalPath);
		addColumn(columnIconLocalPath);

		// The only Float column in this table.
		columnProgress = new DatabaseColumn();
		columnProgress.setSqlName("progress");
		columnProgress.setPropertyName("progress");
		columnProgress.setLabel("Progress");
		columnProgress.setDbType(DatabaseColumnType.Float);
		columnProgress.setDbTypeString("FLOAT");
		columnProgress.setSqliteType(SqliteDatabaseColumnType.Float);
	 
		columnProgress.setPk(false);
	 
		columnProgress.setAutoincrement(false);
	 
		columnProgress.setNullable(true);
	 
		columnProgress.setAutoincrement(false);
		addColumn(columnProgress);

		// The logical Color type is stored as Varchar in SQLite.
		columnColor = new DatabaseColumn();
		columnColor.setSqlName("color");
		columnColor.setPropertyName("color");
		columnColor.setLabel("Color");
		columnColor.setDbType(DatabaseColumnType.Color);
		columnColor.setDbTypeString("COLOR");
		columnColor.setSqliteType(SqliteDatabaseColumnType.Varchar);
	 
		columnColor.setPk(false);
	 
		columnColor.setAutoincrement(false);
	 
		columnColor.setNullable(true);
	 
		columnColor.setAutoincrement(false);
		addColumn(columnColor);

		// The logical Boolean maps to SQLite's Bool type.
		columnUserLevel = new DatabaseColumn();
		columnUserLevel.setSqlName("user_level");
		columnUserLevel.setPropertyName("user_level");
		columnUserLevel.setLabel("User_level");
		columnUserLevel.setDbType(DatabaseColumnType.Boolean);
		columnUserLevel.setDbTypeString("BOOLEAN");
		columnUserLevel.setSqliteType(SqliteDatabaseColumnType.Bool);
	 
		columnUserLevel.setPk(false);
	 
		columnUserLevel.setAutoincrement(false);
	 
		columnUserLevel.setNullable(true);
	 
		columnUserLevel.setAutoincrement(false);
		addColumn(columnUserLevel);

		// Row status. findOneWithColumn and findWithColumn exclude rows where the status column
		// equals "D".
		columnStatus = new DatabaseColumn();
		columnStatus.setSqlName("status");
		columnStatus.setPropertyName("status");
		columnStatus.setLabel("Estado registro");
		columnStatus.setDbType(DatabaseColumnType.Char);
		columnStatus.setDbTypeString("STATUS");
		columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
	 
		columnStatus.setPk(false);
	 
		columnStatus.setAutoincrement(false);
	 
		columnStatus.setNullable(true);
	 
		columnStatus.setAutoincrement(false);
		addColumn(columnStatus);

		// The three audit user columns share the PKInteger type, each with its own type string:
		// USER_ALTA, USER_MOD and USER_BAJA.
		columnUseralta = new DatabaseColumn();
		columnUseralta.setSqlName("useralta");
		columnUseralta.setPropertyName("useralta");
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
		columnUsermod.setSqlName("usermod");
		columnUsermod.setPropertyName("usermod");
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
		columnUserbaja.setSqlName("userbaja");
		columnUserbaja.setPropertyName("userbaja");
		columnUserbaja.setLabel("Usuario baja");
		columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		columnUserbaja.setDbTypeString("USER_BAJA");
		columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
	 
		columnUserbaja.setPk(false);
	 
		columnUserbaja.setAutoincrement(false);
	 
		columnUserbaja.setNullable(true);
	 
		columnUserbaja.setAutoincrement(false);
		addColumn(columnUserbaja);

		// All three date columns are stored as SQLite integers and are told apart by their type
		// strings: CREATION_DATE, MODIFICATION_DATE and DELETION_DATE.
		columnFechaalta = new DatabaseColumn();
		columnFechaalta.setSqlName("fechaalta");
		columnFechaalta.setPropertyName("fechaalta");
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
		columnFechamod.setSqlName("fechamod");
		columnFechamod.setPropertyName("fechamod");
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
		columnFechabaja.setSqlName("fechabaja");
		columnFechabaja.setPropertyName("fechabaja");
		columnFechabaja.setLabel("Fecha baja");
		columnFechabaja.setDbType(DatabaseColumnType.Integer);
		columnFechabaja.setDbTypeString("DELETION_DATE");
		columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
	 
		columnFechabaja.setPk(false);
	 
		columnFechabaja.setAutoincrement(false);
	 
		columnFechabaja.setNullable(true);
	 
		columnFechabaja.setAutoincrement(false);
		addColumn(columnFechabaja);

		// Typed with the VERSION type string and assigned as the base-class version column below.
		columnSinVersion = new DatabaseColumn();
		columnSinVersion.setSqlName("sin_version");
		columnSinVersion.setPropertyName("sin_version");
		columnSinVersion.setLabel("Versión registro");
		columnSinVersion.setDbType(DatabaseColumnType.Integer);
		columnSinVersion.setDbTypeString("VERSION");
		columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
	 
		columnSinVersion.setPk(false);
	 
		columnSinVersion.setAutoincrement(false);
	 
		columnSinVersion.setNullable(true);
	 
		columnSinVersion.setAutoincrement(false);
		addColumn(columnSinVersion);
 

		// Hands the version, created, modified, deleted and status descriptors to the base-class
		// slots. This runs last so that every referenced descriptor has already been built.
		this.versionColumn = columnSinVersion;
		this.createdAtColumn = columnFechaalta;
		this.modifiedAtColumn = columnFechamod;
		this.deletedAtColumn = columnFechabaja;
		this.statusColumn = columnStatus;
		
	}

	/** Relationships **/
	protected TableRelationship userLevelsRelationship;
	protected TableRelationship worldRelationship;
	
	/**
	 * Reads columnOid and columnWorldId, so it must run after initColumns. It also casts database
	 * to BaseWikiQuizDatabase, which throws ClassCastException for any other database type. It
	 * then reads userTable.columnLevelId and worldTable.columnOid, so those tables must have built
	 * their columns first.
	 */
	@Override
	public void initRelationships() {
		
		// One-to-many, with Level as the primary-key side through "id" and the user table as the
		// foreign-key side through userTable.columnLevelId. A level with id 3 relates to every
		// user row whose level column holds 3. The inverse is named "level", and the cascade is
		// set to no action.
		userLevelsRelationship = new TableRelationship();
		userLevelsRelationship.setForeignKeyTable(UserTable.getCurrent());
		userLevelsRelationship.setPrimaryKeyTable(LevelTable.getCurrent());
		userLevelsRelationship.setName("userLevels");
		userLevelsRelationship.setInverseName("level");
		userLevelsRelationship.setType(TableRelationshipType.OneToMany);
		userLevelsRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		userLevelsRelationship.addPrimaryKeyColumn(columnOid);
		userLevelsRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase)database).userTable.columnLevelId);
		this.addRelationship(userLevelsRelationship);
		
		// Many-to-one, with Level as the foreign-key side through world_id and World as the
		// primary-key side through worldTable.columnOid. A level whose world_id is 2 points to the
		// world whose key is 2. Both the name and the inverse name are "world".
		worldRelationship = new TableRelationship();
		worldRelationship.setForeignKeyTable(LevelTable.getCurrent());
		worldRelationship.setPrimaryKeyTable(WorldTable.getCurrent());
		worldRelationship.setName("world");
		worldRelationship.setInverseName("world");
		worldRelationship.setType(TableRelationshipType.ManyToOne);
		worldRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		worldRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)database).worldTable.columnOid);
		worldRelationship.addForeignKeyColumn(columnWorldId);
		this.addRelationship(worldRelationship);
		
	}
	
	/**
	 * Returns null until initRelationships has run.
	 */
	public TableRelationship getUserLevelsRelationship() {
	
		return userLevelsRelationship;
		
	}
	
	public TableRelationship getWorldRelationship() {
	
		return worldRelationship;
		
	}

	/**
	 * Returns null when cursorHasPrimaryKeyAndAlias reports false for the current row. Otherwise
	 * it fills a fresh Level from that row. The list-building finders add this result without a
	 * null check, so their lists can contain null entries.
	 */
	@Override
	public Level buildObjectFromNativeQueryCursor(Cursor cursor) {
		
		if (cursorHasPrimaryKeyAndAlias(cursor) == false) {
			return null;
		}
		
		Level objectInstance = createNewObject();
		fillObjectWithNativeQueryCursor(objectInstance, cursor);
		return objectInstance;
		
		
	}
	
	/**
	 * Same flow as the method above, but the alias is passed to both the check and the fill. This
	 * is for result sets whose columns are read under that alias.
	 */
	@Override
	public Level buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias) {
		
		if (cursorHasPrimaryKeyAndAlias(cursor, alias) == false) {
			return null;
		}
		
		Level objectInstance = createNewObject();
		fillObjectWithNativeQueryCursor(objectInstance, cursor, alias);
		return objectInstance;
		
		
	}
	
	/**
	 * Table, column and status names are formatted into the SQL, while the value is bound as a
	 * parameter through toString(), so a null value throws NullPointerException. With
	 * columnWorldId and 2, and the status column being columnStatus, the query becomes "SELECT *
	 * FROM level WHERE world_id = ? AND status != 'D' ..." with argument "2". Under SQL rules,
	 * NULL != 'D' is not true, so rows with a null status are excluded as well.
	 */
	public Level findOneWithColumn(DatabaseColumn column, Object value) {

		Level outLevel;
		// "D" marks rows that were deleted
		Cursor cursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",this.sqlTableName,column.getSqlName(), getStatusColumn().getSqlName(), "D",getOrderByPart()), new String[] { value.toString()});
		
        // The loop returns on its first row, so only the first match in getOrderByPart() order is
        // built. An empty result falls through to null, and the finally block closes the cursor on
        // both paths.
        try{
            while(cursor.moveToNext()){
            	
            	outLevel = buildObjectFromNativeQueryCursor(cursor);
            	return outLevel;
            }
        }finally{

            if(cursor!=null)
                cursor.close();
        }

		return null;
		
	}

	public ArrayList<Level> findWithColumn(DatabaseColumn column, Object value) {

		ArrayList<Level> outObjects = new ArrayList<Level>();
		Level outLevel;
		// Same query as findOneWithColumn, but it collects every matching row. No match gives an
		// empty list.
		Cursor cursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",this.sqlTableName,column.getSqlName(), getStatusColumn().getSqlName(), "D",getOrderByPart()), new String[] { value.toString()});
		
        try{
            while(cursor.moveToNext()){
            	
            	outLevel = buildObjectFromNativeQueryCursor(cursor);
            	outObjects.add(outLevel);
            }
        }catch(Exception e){
        	// Any exception while reading rows returns null rather than a partial list, so null
        	// means failure and an empty list means no match. The finally block still closes the
        	// cursor.
        	return null;
        }finally{

            if(cursor!=null)
                cursor.close();
        }
		
		return outObjects;
	}

	/**
	 * Runs the caller's SQL unchanged, with no bound parameters and no status filter, so deleted
	 * rows are returned unless the query excludes them. Each row goes through
	 * buildObjectFromNativeQueryCursor, so the query must select the columns that method needs.
	 * Errors give null, as in findWithColumn.
	 */
	public ArrayList<Level> findWithNativeSql(String nativeSql) {
		
		ArrayList<Level> outObjects = new ArrayList<Level>();
		Level outLevel;
		Cursor cursor = database.executeSelect(nativeSql);
        try{
            while(cursor.moveToNext()){
            	
            	outLevel = buildObjectFromNativeQueryCursor(cursor);
            	outObjects.add(outLevel);
            }
        }catch(Exception e){
        	return null;
        }finally{

            if(cursor!=null)
                cursor.close();
        }
		
		return outObjects;

		
	}
	
	/**
	 * Eager variant: the base class fills the list with all matches before it is returned.
	 */
	public ArrayList<Level> findWithCriteria(Criteria criteria) {
		
		ArrayList<Level> outObjects = new ArrayList<Level>();
		this.fillArrayObjectsWithCriteria(criteria, outObjects);
		return outObjects;
		
	}
	
	/**
	 * Wraps the criteria and this table in an MDFCriteriaLazyArrayList instead of filling a list
	 * here.
	 */
	public MDFCriteriaLazyArrayList<Level> findWithCriteriaLazy(Criteria criteria) {
		
		MDFCriteriaLazyArrayList<Level> lazyList = new MDFCriteriaLazyArrayList<Level>(criteria, this);
		return lazyList;
		
	}
	
	/**
	 * Passes a Criteria built on this table with no conditions added, then fills the list through
	 * the same base-class path as findWithCriteria.
	 */
	public ArrayList<Level> findAll() {
		
		ArrayList<Level> outObjects = new ArrayList<Level>();
		this.fillArrayObjectsWithCriteria(new Criteria(this), outObjects);
		return outObjects;		

	}
	
	/**
	 * Loads every match and then keeps only the first. With five matches, all five Level objects
	 * are built and the one at index 0 is returned. An empty result returns null.
	 */
	public Level findOneWithCriteria(Criteria criteria) {
		
		ArrayList<Level> outObjects = new ArrayList<Level>();
		this.fillArrayObjectsWithCriteria(criteria, outObjects);
		if (outObjects.size() > 0) {
			return outObjects.get(0);
		}
		return null;
		
	}
	

}
