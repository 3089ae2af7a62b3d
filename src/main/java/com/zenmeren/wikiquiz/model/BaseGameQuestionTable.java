/*
 * Describes the SQLite table game_question for GameQuestion objects: its column descriptors, its
 * links to games, questions and user answers, and lookups that turn cursor rows into GameQuestion
 * instances. The constructor sets the table names and sync mode. initColumns builds every column
 * descriptor and marks which ones hold version, dates and status. initRelationships then wires the
 * three relationships, and it needs the columns of this table and of the related tables to exist
 * already. The find methods run SQL through the shared database, build one object per row with
 * createNewObject and the inherited fill helpers, and close the cursor afterwards.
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
 * Esta clase tiene la misión de ser la subclase base para implementar un objeto de tipo Table
 * de acceso a cualquier tabla de la base de datos a base de la definición del modelo de datos.
 * 
 * No debe llevar lógica adicional, es la clase Java que abstrae el acceso a la tabla SQL correspondiente
 * al modelo definido.
 *  
 */
public abstract class BaseGameQuestionTable extends BaseTable{

	/**
	 * Property names used on the GameQuestion object; they match the SQL column names below except
	 * oid, which maps to the SQL column "id".
	 */
	public static final String GAMEQUESTION_PROPERTY_OID = "oid";
	public static final String GAMEQUESTION_PROPERTY_QUESTION_ID = "question_id";
	public static final String GAMEQUESTION_PROPERTY_GAME_ID = "game_id";
	public static final String GAMEQUESTION_PROPERTY_STATUS = "status";
	public static final String GAMEQUESTION_PROPERTY_USERALTA = "useralta";
	public static final String GAMEQUESTION_PROPERTY_USERMOD = "usermod";
	public static final String GAMEQUESTION_PROPERTY_USERBAJA = "userbaja";
	public static final String GAMEQUESTION_PROPERTY_FECHAALTA = "fechaalta";
	public static final String GAMEQUESTION_PROPERTY_FECHAMOD = "fechamod";
	public static final String GAMEQUESTION_PROPERTY_FECHABAJA = "fechabaja";
	public static final String GAMEQUESTION_PROPERTY_SIN_VERSION = "sin_version";
	/**
	 * Physical column names in game_question, paired one-to-one with the property constants above
	 * through setSqlName and setPropertyName in initColumns.
	 */
	public static final String GAMEQUESTION_SQL_COLUMN_OID = "id";
	public static final String GAMEQUESTION_SQL_COLUMN_QUESTION_ID = "question_id";
	public static final String GAMEQUESTION_SQL_COLUMN_GAME_ID = "game_id";
	public static final String GAMEQUESTION_SQL_COLUMN_STATUS = "status";
	public static final String GAMEQUESTION_SQL_COLUMN_USERALTA = "useralta";
	public static final String GAMEQUESTION_SQL_COLUMN_USERMOD = "usermod";
	public static final String GAMEQUESTION_SQL_COLUMN_USERBAJA = "userbaja";
	public static final String GAMEQUESTION_SQL_COLUMN_FECHAALTA = "fechaalta";
	public static final String GAMEQUESTION_SQL_COLUMN_FECHAMOD = "fechamod";
	public static final String GAMEQUESTION_SQL_COLUMN_FECHABAJA = "fechabaja";
	public static final String GAMEQUESTION_SQL_COLUMN_SIN_VERSION = "sin_version";

	/**
	 * Relationship names passed to setName in initRelationships; callers can use them to refer to
	 * a relationship by name.
	 */
	public static final String GAMEQUESTION_GAMEQUESTIONUSERANSWERS_RELATIONSHIP_NAME = "gameQuestionUserAnswers";
	public static final String GAMEQUESTION_GAME_RELATIONSHIP_NAME = "game";
	public static final String GAMEQUESTION_QUESTION_RELATIONSHIP_NAME = "question";

	/**
	 * Logical table name (assigned to name) versus the physical SQLite table name (assigned to
	 * sqlTableName) used in the hand-built queries below.
	 */
	public static final String GAMEQUESTION_TABLE_NAME = "GameQuestion";
	public static final String GAMEQUESTION_SQL_TABLE_NAME = "game_question";

	
	/**
	 * Columnas de la tabla
	 */
	public DatabaseColumn columnOid;
	/**
	 * Each column field stays null until initColumns runs; initRelationships and the find methods
	 * read these fields, so they depend on that call having been made.
	 */
	public DatabaseColumn columnQuestionId;
	public DatabaseColumn columnGameId;
	public DatabaseColumn columnStatus;
	public DatabaseColumn columnUseralta;
	public DatabaseColumn columnUsermod;
	public DatabaseColumn columnUserbaja;
	public DatabaseColumn columnFechaalta;
	public DatabaseColumn columnFechamod;
	public DatabaseColumn columnFechabaja;
	public DatabaseColumn columnSinVersion;

	/**
	 * Relaciones de la tabla
	 */

	protected TableRelationship gameQuestionUserAnswersRelationship;
	/**
	 * Set only by initRelationships; the getters below return null before that call.
	 */
	protected TableRelationship gameRelationship;
	protected TableRelationship questionRelationship;

	
	
	/**
	 * Only fixes identity and sync mode; columns and relationships are built later by initColumns
	 * and initRelationships.
	 */
	public BaseGameQuestionTable(){
		super();
		this.name = GAMEQUESTION_TABLE_NAME;
		this.sqlTableName = GAMEQUESTION_SQL_TABLE_NAME;
		this.label = "GameQuestion";
		this.syncMode = TableSyncMode.TableSyncModeReadWrite;
	}
	
	/**
	 * Factory used by the build methods to get an empty GameQuestion before the cursor values are
	 * copied into it.
	 */
	public GameQuestion createNewObject(){
		return new GameQuestion();
	}
	
	/**
	 * Must run after initColumns on this table and on GameQuestionUserAnswerTable, GameTable and
	 * QuestionTable, because it reads their column fields; a column that is still null would be
	 * added to the relationship as null. The casts also require this.database to be a
	 * BaseWikiQuizDatabase, otherwise they throw ClassCastException.
	 */
	public void initRelationships(){
		

		//Relación gameQuestionUserAnswers one-to-many usando columnOid - columnGameQuestionId
		gameQuestionUserAnswersRelationship = new TableRelationship();
		// In this relationship game_question is the primary-key side: its id column is matched
		// against the game-question foreign key column in the user-answer table.
		gameQuestionUserAnswersRelationship.setForeignKeyTable(GameQuestionUserAnswerTable.getCurrent());
		gameQuestionUserAnswersRelationship.setPrimaryKeyTable(GameQuestionTable.getCurrent());
		gameQuestionUserAnswersRelationship.setName(GAMEQUESTION_GAMEQUESTIONUSERANSWERS_RELATIONSHIP_NAME);
		gameQuestionUserAnswersRelationship.setInverseName("gameQuestion");
		gameQuestionUserAnswersRelationship.setType(TableRelationshipType.OneToMany);
		gameQuestionUserAnswersRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		gameQuestionUserAnswersRelationship.addPrimaryKeyColumn(this.columnOid);
		// Reaches the user-answer table through the shared database object rather than through
		// getCurrent, so both paths are expected to refer to the same registered table.
		gameQuestionUserAnswersRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase)this.database).gameQuestionUserAnswerTable.columnGameQuestionId);
		this.addRelationship(gameQuestionUserAnswersRelationship);
		

		//Relación game many-to-one usando columnGameId - columnOid
		gameRelationship = new TableRelationship();
		// Here the roles are reversed: game_question holds the foreign key game_id, which points
		// to the id column of the game table.
		gameRelationship.setForeignKeyTable(GameQuestionTable.getCurrent());
		gameRelationship.setPrimaryKeyTable(GameTable.getCurrent());
		gameRelationship.setName(GAMEQUESTION_GAME_RELATIONSHIP_NAME);
		gameRelationship.setInverseName("game");
		gameRelationship.setType(TableRelationshipType.ManyToOne);
		gameRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		// The primary-key column comes from the database's gameTable field, so that table's
		// initColumns must already have run.
		gameRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)this.database).gameTable.columnOid);
		gameRelationship.addForeignKeyColumn(this.columnGameId);
		this.addRelationship(gameRelationship);
		

		//Relación question many-to-one usando columnQuestionId - columnOid
		questionRelationship = new TableRelationship();
		// Same layout as the game relationship: question_id in game_question points to the id
		// column of the question table.
		questionRelationship.setForeignKeyTable(GameQuestionTable.getCurrent());
		questionRelationship.setPrimaryKeyTable(QuestionTable.getCurrent());
		questionRelationship.setName(GAMEQUESTION_QUESTION_RELATIONSHIP_NAME);
		questionRelationship.setInverseName("question");
		questionRelationship.setType(TableRelationshipType.ManyToOne);
		questionRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		questionRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)this.database).questionTable.columnOid);
		questionRelationship.addForeignKeyColumn(this.columnQuestionId);
		this.addRelationship(questionRelationship);
		
		
	}

	/**
	 * Gives access to the relationships built in initRelationships, for example for navigating
	 * from one game question to its user answers.
	 */
	public TableRelationship getGameQuestionUserAnswersRelationship(){
		return gameQuestionUserAnswersRelationship;
	}

	public TableRelationship getGameRelationship(){
		return gameRelationship;
	}

	public TableRelationship getQuestionRelationship(){
		return questionRelationship;
	}

	/**
	 * Builds each descriptor in turn: SQL name, property name, label, declared type, SQLite type,
	 * key, nullability and autoincrement flags, then registers it with addColumn.
	 */
	public void initColumns(){
		
		// inicializamos las columnas de la tabla y las de identificacion, pk, estado, etc.
		
		this.columnOid = new DatabaseColumn();
		this.columnOid.setSqlName(GAMEQUESTION_SQL_COLUMN_OID);
		this.columnOid.setPropertyName(GAMEQUESTION_PROPERTY_OID);
		this.columnOid.setLabel("Oid");
		this.columnOid.setDbType(DatabaseColumnType.PKInteger);
		this.columnOid.setDbTypeString("PKINT");
		this.columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnOid.setPk(true);
		this.columnOid.setNullable(false);
		this.columnOid.setAutoincrement(true);
		this.addColumn(this.columnOid);

		// game_id and question_id share the PKINT type string of the primary key because they
		// store ids of rows in other tables, but they are not keys of this table.
		this.columnGameId = new DatabaseColumn();
		this.columnGameId.setSqlName(GAMEQUESTION_SQL_COLUMN_GAME_ID);
		this.columnGameId.setPropertyName(GAMEQUESTION_PROPERTY_GAME_ID);
		this.columnGameId.setLabel("Game_id");
		this.columnGameId.setDbType(DatabaseColumnType.PKInteger);
		this.columnGameId.setDbTypeString("PKINT");
		this.columnGameId.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnGameId.setPk(false);
		this.columnGameId.setAutoincrement(false);
		this.columnGameId.setNullable(true);
		this.columnGameId.setAutoincrement(false);
		this.addColumn(this.columnGameId);

		this.columnQuestionId = new DatabaseColumn();
		this.columnQuestionId.setSqlName(GAMEQUESTION_SQL_COLUMN_QUESTION_ID);
		this.columnQuestionId.setPropertyName(GAMEQUESTION_PROPERTY_QUESTION_ID);
		this.columnQuestionId.setLabel("Question_id");
		this.columnQuestionId.setDbType(DatabaseColumnType.PKInteger);
		this.columnQuestionId.setDbTypeString("PKINT");
		this.columnQuestionId.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnQuestionId.setPk(false);
		this.columnQuestionId.setAutoincrement(false);
		this.columnQuestionId.setNullable(true);
		this.columnQuestionId.setAutoincrement(false);
		this.addColumn(this.columnQuestionId);

		// The status column is a single character; the find methods below exclude rows whose value
		// is 'D'.
		this.columnStatus = new DatabaseColumn();
		this.columnStatus.setSqlName(GAMEQUESTION_SQL_COLUMN_STATUS);
		this.columnStatus.setPropertyName(GAMEQUESTION_PROPERTY_STATUS);
		this.columnStatus.setLabel("Estado registro");
		this.columnStatus.setDbType(DatabaseColumnType.Char);
		this.columnStatus.setDbTypeString("STATUS");
		this.columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        this.columnStatus.setPk(false);
		this.columnStatus.setAutoincrement(false);
		this.columnStatus.setNullable(true);
		this.columnStatus.setAutoincrement(false);
		this.addColumn(this.columnStatus);

		// The three user columns are integer ids for who created, modified and deleted the row.
		this.columnUseralta = new DatabaseColumn();
		this.columnUseralta.setSqlName(GAMEQUESTION_SQL_COLUMN_USERALTA);
		this.columnUseralta.setPropertyName(GAMEQUESTION_PROPERTY_USERALTA);
		this.columnUseralta.setLabel("Usuario alta");
		this.columnUseralta.setDbType(DatabaseColumnType.PKInteger);
		this.columnUseralta.setDbTypeString("USER_ALTA");
		this.columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnUseralta.setPk(false);
		this.columnUseralta.setAutoincrement(false);
		this.columnUseralta.setNullable(true);
		this.columnUseralta.setAutoincrement(false);
		this.addColumn(this.columnUseralta);

		this.columnUsermod = new DatabaseColumn();
		this.columnUsermod.setSqlName(GAMEQUESTION_SQL_COLUMN_USERMOD);
		this.columnUsermod.setPropertyName(GAMEQUESTION_PROPERTY_USERMOD);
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
		this.columnUserbaja.setSqlName(GAMEQUESTION_SQL_COLUMN_USERBAJA);
		this.columnUserbaja.setPropertyName(GAMEQUESTION_PROPERTY_USERBAJA);
		this.columnUserbaja.setLabel("Usuario baja");
		this.columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		this.columnUserbaja.setDbTypeString("USER_BAJA");
		this.columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnUserbaja.setPk(false);
		this.columnUserbaja.setAutoincrement(false);
		this.columnUserbaja.setNullable(true);
		this.columnUserbaja.setAutoincrement(false);
		this.addColumn(this.columnUserbaja);

		// The three date columns are declared as integers in SQLite; their type strings
		// CREATION_DATE, MODIFICATION_DATE and DELETION_DATE set them apart from ordinary
		// integers.
		this.columnFechaalta = new DatabaseColumn();
		this.columnFechaalta.setSqlName(GAMEQUESTION_SQL_COLUMN_FECHAALTA);
		this.columnFechaalta.setPropertyName(GAMEQUESTION_PROPERTY_FECHAALTA);
		this.columnFechaalta.setLabel("Fecha alta");
		this.columnFechaalta.setDbType(DatabaseColumnType.Integer);
		this.columnFechaalta.setDbTypeString("CREATION_DATE");
		this.columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnFechaalta.setPk(false);
		this.columnFechaalta.setAutoincrement(false);
		this.columnFechaalta.setNullable(true);
		this.columnFechaalta.setAutoincrement(false);
		this.addColumn(this.columnFechaalta);

		this.columnFechamod = new DatabaseColumn();
		this.columnFechamod.setSqlName(GAMEQUESTION_SQL_COLUMN_FECHAMOD);
		this.columnFechamod.setPropertyName(GAMEQUESTION_PROPERTY_FECHAMOD);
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
		this.columnFechabaja.setSqlName(GAMEQUESTION_SQL_COLUMN_FECHABAJA);
		this.columnFechabaja.setPropertyName(GAMEQUESTION_PROPERTY_FECHABAJA);
		this.columnFechabaja.setLabel("Fecha baja");
		this.columnFechabaja.setDbType(DatabaseColumnType.Integer);
		this.columnFechabaja.setDbTypeString("DELETION_DATE");
		this.columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnFechabaja.setPk(false);
		this.columnFechabaja.setAutoincrement(false);
		this.columnFechabaja.setNullable(true);
		this.columnFechabaja.setAutoincrement(false);
		this.addColumn(this.columnFechabaja);

		// Row version counter stored as an integer and tagged with the VERSION type string.
		this.columnSinVersion = new DatabaseColumn();
		this.columnSinVersion.setSqlName(GAMEQUESTION_SQL_COLUMN_SIN_VERSION);
		this.columnSinVersion.setPropertyName(GAMEQUESTION_PROPERTY_SIN_VERSION);
		this.columnSinVersion.setLabel("Versión registro");
		this.columnSinVersion.setDbType(DatabaseColumnType.Integer);
		this.columnSinVersion.setDbTypeString("VERSION");
		this.columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnSinVersion.setPk(false);
		this.columnSinVersion.setAutoincrement(false);
		this.columnSinVersion.setNullable(true);
		this.columnSinVersion.setAutoincrement(false);
		this.addColumn(this.columnSinVersion);

		// Passes the audit columns to the inherited fields, so code in the base class can handle
		// versions, timestamps and status without knowing these column names.
		this.versionColumn = this.columnSinVersion;
		this.createdAtColumn = this.columnFechaalta;
		this.modifiedAtColumn = this.columnFechamod;
		this.deletedAtColumn = this.columnFechabaja;
		this.statusColumn = this.columnStatus;
		
	}


	/**
	 * Returns null when the cursor lacks this table's primary key under its alias; callers that
	 * loop over rows therefore receive null for such rows.
	 */
	public GameQuestion buildObjectFromNativeQueryCursor(Cursor cursor){
		
		//devolvemos null si el cursor es de otra tabla a la actual
		if(!this.cursorHasPrimaryKeyAndAlias(cursor)) return null;
		
		GameQuestion object = createNewObject();
		this.fillObjectWithNativeQueryCursor(object, cursor);
		
		return object;
	}

	/**
	 * Same as the method above, but reads the columns under tableAlias, which allows rows from a
	 * joined query where several tables share column names.
	 */
	public GameQuestion buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String tableAlias){
		
		//devolvemos null si el cursor es de otra tabla a la actual
		if(!this.cursorHasPrimaryKeyAndAlias(cursor,tableAlias)) return null;
		
		GameQuestion object = createNewObject();
		this.fillObjectWithNativeQueryCursor(object, cursor,tableAlias);
		
		return object;
	}

	/**
	 * A null value throws NullPointerException at value.toString() before any query runs. Example:
	 * with columnGameId and value 7 the SQL is SELECT * FROM game_question WHERE game_id = ? AND
	 * status != 'D' plus the ORDER BY part, bound to "7". Rows with a NULL status are also left
	 * out, because NULL != 'D' is not true in SQL.
	 */
	public GameQuestion findOneWithColumn(final DatabaseColumn whereColumn, final Object value){
		GameQuestion returnObject = null;
		// "D" marca los registros borrados
		String sqlQuery = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, whereColumn.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart());
		// The value is bound as a string parameter, so only the column name and fixed text are
		// formatted into the SQL.
		Cursor cursor = this.database.executeSelect(sqlQuery, new String[]{value.toString()});
		try {
			// Only the first row, in the order given by getOrderByPart, is used; with no rows the
			// method returns null.
			if(cursor.moveToNext()){
				returnObject = buildObjectFromNativeQueryCursor(cursor);
			}
		} finally {
			if (cursor != null){
				cursor.close();
			}
		}
		
		return returnObject;
	}

	/**
	 * Same query as findOneWithColumn but collects every matching row; an empty result gives an
	 * empty list, not null.
	 */
	public ArrayList<GameQuestion> findWithColumn(final DatabaseColumn whereColumn, final Object value){
		ArrayList<GameQuestion> array = new ArrayList<GameQuestion>();
		String sqlQuery = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, whereColumn.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart());
		Cursor cursor = this.database.executeSelect(sqlQuery, new String[]{value.toString()});
		try {
			// Each row goes through buildObjectFromNativeQueryCursor, so the list can contain null
			// entries for rows that fail its primary-key check.
			while (cursor.moveToNext()) {
				array.add(this.buildObjectFromNativeQueryCursor(cursor));	
			}
		} catch (Exception e) {
			// Any exception while reading rows makes the method return null rather than a partial
			// list; the finally block still closes the cursor.
			return null;
		} finally {
			if (cursor != null){
				cursor.close();
			}
		}
		return array;
	}
	
	/**
	 * Runs the caller's SQL exactly as given, with no parameters and no status filter, so deleted
	 * rows appear unless the query excludes them; the result must include this table's primary key
	 * for rows to become objects.
	 */
	public ArrayList<GameQuestion> findWithNativeSql(String sqlQuery){

		ArrayList<GameQuestion> array = new ArrayList<GameQuestion>();
		// Returns null when reading fails, as findWithColumn does.
		Cursor cursor = this.database.executeSelect(sqlQuery);
		try {
			while (cursor.moveToNext()) {
				array.add(this.buildObjectFromNativeQueryCursor(cursor));	
			}
		} catch (Exception e) {			
			return null;
		} finally {
			if (cursor != null){
				cursor.close();
			}
		}
		return array;
		
	}
	
	/**
	 * Delegates to the inherited fillArrayObjectsWithCriteria, which fills the new list in place
	 * from the criteria.
	 */
	public ArrayList<GameQuestion> findWithCriteria(final Criteria criteria){
		ArrayList<GameQuestion> returnArray = new ArrayList<GameQuestion>();
		fillArrayObjectsWithCriteria(criteria, returnArray);
		return returnArray;
	}

	/**
	 * Returns a list that is built from the criteria and this table; rows are not read here but by
	 * the returned list.
	 */
	public MDFCriteriaLazyArrayList<GameQuestion> findWithCriteriaLazy(final Criteria criteria){
		return new MDFCriteriaLazyArrayList<GameQuestion>(criteria, this);
	}
	
	/**
	 * A Criteria built only from this table carries no extra conditions, so which rows are
	 * returned depends on how fillArrayObjectsWithCriteria handles an empty criteria.
	 */
	public ArrayList<GameQuestion> findAll(){
		ArrayList<GameQuestion> returnArray = new ArrayList<GameQuestion>();
		fillArrayObjectsWithCriteria(new Criteria(this), returnArray);
		return returnArray;
	}
	
	/**
	 * Loads every match into a list and keeps the first, so a criteria matching many rows still
	 * reads them all.
	 */
	public GameQuestion findOneWithCriteria(final Criteria criteria){
		ArrayList<GameQuestion> array = new ArrayList<GameQuestion>();
		fillArrayObjectsWithCriteria(criteria, array);
		// An empty result gives null; otherwise the element at index 0, in the order the criteria
		// produces.
		if(array.size() > 0){
			return array.get(0);
		}
		
		return null;
	}

}
