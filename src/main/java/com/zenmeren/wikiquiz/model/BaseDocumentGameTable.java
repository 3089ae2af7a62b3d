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
 *SuperClass which manages creations of columns/relations and the load of records from database.
 */
public abstract class BaseDocumentGameTable extends BaseTable
{

	// CONSTANTES
	public static final String DOCUMENTGAME_TABLE_NAME = "DocumentGame";
	public static final String DOCUMENTGAME_SQL_TABLE_NAME = "document_game";


	public static final String DOCUMENTGAME_SQL_COLUMN_OID = "id";
	public static final String DOCUMENTGAME_PROPERTY_OID = "oid";
	public static final String DOCUMENTGAME_SQL_COLUMN_TOTAL_QUESTIONS = "total_questions";
	public static final String DOCUMENTGAME_PROPERTY_TOTAL_QUESTIONS = "total_questions";
	public static final String DOCUMENTGAME_SQL_COLUMN_ANSWERED_CORRECTLY = "answered_correctly";
	public static final String DOCUMENTGAME_PROPERTY_ANSWERED_CORRECTLY = "answered_correctly";
	public static final String DOCUMENTGAME_SQL_COLUMN_QUALIFICATION = "qualification";
	public static final String DOCUMENTGAME_PROPERTY_QUALIFICATION = "qualification";
	public static final String DOCUMENTGAME_SQL_COLUMN_TOTAL_POINTS = "total_points";
	public static final String DOCUMENTGAME_PROPERTY_TOTAL_POINTS = "total_points";
	public static final String DOCUMENTGAME_SQL_COLUMN_END_DATE = "end_date";
	public static final String DOCUMENTGAME_PROPERTY_END_DATE = "end_date";
	public static final String DOCUMENTGAME_SQL_COLUMN_STATUS = "status";
	public static final String DOCUMENTGAME_PROPERTY_STATUS = "status";
	public static final String DOCUMENTGAME_SQL_COLUMN_USERALTA = "useralta";
	public static final String DOCUMENTGAME_PROPERTY_USERALTA = "useralta";
	public static final String DOCUMENTGAME_SQL_COLUMN_USERMOD = "usermod";
	public static final String DOCUMENTGAME_PROPERTY_USERMOD = "usermod";
	public static final String DOCUMENTGAME_SQL_COLUMN_USERBAJA = "userbaja";
	public static final String DOCUMENTGAME_PROPERTY_USERBAJA = "userbaja";
	public static final String DOCUMENTGAME_SQL_COLUMN_FECHAALTA = "fechaalta";
	public static final String DOCUMENTGAME_PROPERTY_FECHAALTA = "fechaalta";
	public static final String DOCUMENTGAME_SQL_COLUMN_FECHAMOD = "fechamod";
	public static final String DOCUMENTGAME_PROPERTY_FECHAMOD = "fechamod";
	public static final String DOCUMENTGAME_SQL_COLUMN_FECHABAJA = "fechabaja";
	public static final String DOCUMENTGAME_PROPERTY_FECHABAJA = "fechabaja";
	public static final String DOCUMENTGAME_SQL_COLUMN_SIN_VERSION = "sin_version";
	public static final String DOCUMENTGAME_PROPERTY_SIN_VERSION = "sin_version";

	// RELACIONES CON OTRAS TABLAS
	public static final String DOCUMENTGAME_DOCUMENT_PARENT_RELATIONSHIP_NAME = "document_parent";

	// VARIABLES PROTEGIDAS
	protected TableRelationship document_parentRelationship;

	// COLUMNAS
	public DatabaseColumn columnOid;
	public DatabaseColumn columnTotalQuestions;
	public DatabaseColumn columnAnsweredCorrectly;
	public DatabaseColumn columnQualification;
	public DatabaseColumn columnTotalPoints;
	public DatabaseColumn columnEndDate;
	public DatabaseColumn columnStatus;
	public DatabaseColumn columnUseralta;
	public DatabaseColumn columnUsermod;
	public DatabaseColumn columnUserbaja;
	public DatabaseColumn columnFechaalta;
	public DatabaseColumn columnFechamod;
	public DatabaseColumn columnFechabaja;
	public DatabaseColumn columnSinVersion;

	/**
	 * Constructor de la clase.
	 */
	public BaseDocumentGameTable() 
	{
		super();

		// Version de la base de datos en la que aparece
		setDatabaseSchemaVersion(12);

		// Nombre para ser utilizado de manera interna
		name = DOCUMENTGAME_TABLE_NAME;
		// Nombre de la tabla en la base de datos
		sqlTableName = DOCUMENTGAME_SQL_TABLE_NAME;
		label = "DocumentGame";
		// ReadWrite marks this table for synchronisation in both directions.
		syncMode = TableSyncMode.TableSyncModeReadWrite;
	}

	/**
	 * Método para crear un objeto DocumentGame.
	 */
	public DocumentGame createNewObject() {
		return new DocumentGame();
	}

	@Override
	public void initRelationships()
	{
		// This runs after initColumns, because columnOid and the Document table's columnOid must
		// already exist. The database field must also be a BaseWikiQuizDatabase, or the cast on
		// the Document table column fails.
		document_parentRelationship= new TableRelationship();
		document_parentRelationship.setForeignKeyTable(DocumentGameTable.getCurrent());
		document_parentRelationship.setPrimaryKeyTable(DocumentTable.getCurrent());
		document_parentRelationship.setName(DOCUMENTGAME_DOCUMENT_PARENT_RELATIONSHIP_NAME);
		// The inverse uses the same name as the forward side, so lookups by either name resolve to
		// this relationship.
		document_parentRelationship.setInverseName(DOCUMENTGAME_DOCUMENT_PARENT_RELATIONSHIP_NAME);
		// Many DocumentGame rows may point to one Document. CascadeTypeNoAction means removing a
		// Document does not touch its games through this relationship.
		document_parentRelationship.setType(TableRelationshipType.ManyToOne);
		document_parentRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		document_parentRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase) database).documentTable.columnOid);
		document_parentRelationship.addForeignKeyColumn(columnOid);
		addRelationship(document_parentRelationship);

	}

	/**
	 * Método para obtener el objeto TableRelationship para la relación document_parentRelationship. 
	 */
	public TableRelationship getDocumentParentRelationship() {

		return document_parentRelationship;
	}

	/**
	 * Método para inicializar la definición de todas las columnas. La función inicializa información necesaria: el nombre de columna en la base de datos (sqlName), el nombre de propiedad en el objeto (nombre), etc 
	 */
	@Override
	public void initColumns() {

		// ** Campo OID en base de datos: id **

		columnOid = new DatabaseColumn();

		columnOid.setSqlName(DOCUMENTGAME_SQL_COLUMN_OID);
		columnOid.setPropertyName(DOCUMENTGAME_PROPERTY_OID);
		columnOid.setLabel("Oid");
		// This is the only primary key. It is non-nullable and autoincremented, so new objects are
		// saved without an id and receive one from SQLite.
		columnOid.setDbType(DatabaseColumnType.PKInteger);
		columnOid.setDbTypeString("PKINT");
		columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);

		columnOid.setPk(true);
		columnOid.setNullable(false);
		columnOid.setAutoincrement(true);

		addColumn(columnOid);
   // ** Campo TOTAL_QUESTIONS en base de datos: total_questions **

		columnTotalQuestions = new DatabaseColumn();

		columnTotalQuestions.setSqlName(DOCUMENTGAME_SQL_COLUMN_TOTAL_QUESTIONS);
		columnTotalQuestions.setPropertyName(DOCUMENTGAME_PROPERTY_TOTAL_QUESTIONS);
		columnTotalQuestions.setLabel("Total_questions");
		columnTotalQuestions.setDbType(DatabaseColumnType.Long);
		columnTotalQuestions.setDbTypeString("LONG");
		columnTotalQuestions.setSqliteType(SqliteDatabaseColumnType.Integer);

		columnTotalQuestions.setPk(false);
		columnTotalQuestions.setAutoincrement(false);

		// Every non-key column is nullable, so the numeric results may be absent on a stored game.
		columnTotalQuestions.setNullable(true);
		columnTotalQuestions.setAutoincrement(false);

		addColumn(columnTotalQuestions);
   // ** Campo ANSWERED_CORRECTLY en base de datos: answered_correctly **

		columnAnsweredCorrectly = new DatabaseColumn();

		columnAnsweredCorrectly.setSqlName(DOCUMENTGAME_SQL_COLUMN_ANSWERED_CORRECTLY);
		columnAnsweredCorrectly.setPropertyName(DOCUMENTGAME_PROPERTY_ANSWERED_CORRECTLY);
		columnAnsweredCorrectly.setLabel("Answered_correctly");
		columnAnsweredCorrectly.setDbType(DatabaseColumnType.Long);
		columnAnsweredCorrectly.setDbTypeString("LONG");
		columnAnsweredCorrectly.setSqliteType(SqliteDatabaseColumnType.Integer);

		columnAnsweredCorrectly.setPk(false);
		columnAnsweredCorrectly.setAutoincrement(false);

		columnAnsweredCorrectly.setNullable(true);
		columnAnsweredCorrectly.setAutoincrement(false);

		addColumn(columnAnsweredCorrectly);
   // ** Campo QUALIFICATION en base de datos: qualification **

		columnQualification = new DatabaseColumn();

		columnQualification.setSqlName(DOCUMENTGAME_SQL_COLUMN_QUALIFICATION);
		columnQualification.setPropertyName(DOCUMENTGAME_PROPERTY_QUALIFICATION);
		columnQualification.setLabel("Qualification");
		columnQualification.setDbType(DatabaseColumnType.Double);
		columnQualification.setDbTypeString("DOUBLE");
		columnQualification.setSqliteType(SqliteDatabaseColumnType.Double);

		columnQualification.setPk(false);
		columnQualification.setAutoincrement(false);

		columnQualification.setNullable(true);
		columnQualification.setAutoincrement(false);

		addColumn(columnQualification);
   // ** Campo TOTAL_POINTS en base de datos: total_points **

		columnTotalPoints = new DatabaseColumn();

		columnTotalPoints.setSqlName(DOCUMENTGAME_SQL_COLUMN_TOTAL_POINTS);
		columnTotalPoints.setPropertyName(DOCUMENTGAME_PROPERTY_TOTAL_POINTS);
		columnTotalPoints.setLabel("Total_points");
		columnTotalPoints.setDbType(DatabaseColumnType.Long);
		columnTotalPoints.setDbTypeString("LONG");
		columnTotalPoints.setSqliteType(SqliteDatabaseColumnType.Integer);

		columnTotalPoints.setPk(false);
		columnTotalPoints.setAutoincrement(false);

		columnTotalPoints.setNullable(true);
		columnTotalPoints.setAutoincrement(false);

		addColumn(columnTotalPoints);
   // ** Campo END_DATE en base de datos: end_date **

		columnEndDate = new DatabaseColumn();

		columnEndDate.setSqlName(DOCUMENTGAME_SQL_COLUMN_END_DATE);
		columnEndDate.setPropertyName(DOCUMENTGAME_PROPERTY_END_DATE);
		columnEndDate.setLabel("End_date");
		columnEndDate.setDbType(DatabaseColumnType.DateTime);
		columnEndDate.setDbTypeString("DATETIME");
		// The date is stored as an integer in SQLite, even though its logical type is DateTime.
		columnEndDate.setSqliteType(SqliteDatabaseColumnType.Integer);

		columnEndDate.setPk(false);
		columnEndDate.setAutoincrement(false);

		columnEndDate.setNullable(true);
		columnEndDate.setAutoincrement(false);

		addColumn(columnEndDate);
   

      
      // El campo ESTADO: esta columna es del tipo STATUS
      // D: significa "borrado" (las búsquedas por columna lo excluyen)
		columnStatus = new DatabaseColumn();

		// Nombre de columna para la base de datos
		columnStatus.setSqlName(DOCUMENTGAME_SQL_COLUMN_STATUS);
		columnStatus.setPropertyName(DOCUMENTGAME_PROPERTY_STATUS);

		// Nombre para mostrar en los errores
		columnStatus.setLabel("Estado registro");
		// Tipo de columna
		columnStatus.setDbType(DatabaseColumnType.Char);
		// The type string STATUS marks this as the record-state column. The finders compare it
		// against 'D' to exclude deleted rows.
		columnStatus.setDbTypeString("STATUS");
		columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		columnStatus.setPk(false);
		columnStatus.setAutoincrement(false);
		// The column is nullable, but the finders' != 'D' comparison also drops rows with NULL
		// status.
		columnStatus.setNullable(true);
		columnStatus.setAutoincrement(false);
		
		// Añadimos la columna a la tabla
		addColumn(columnStatus);
      
      // El campo USERALTA: esta columna es del tipo USER_ALTA
      // Almacena el código de usuario que ha realizado el alta del registro
		columnUseralta = new DatabaseColumn();

		// Nombre de columna para la base de datos
		columnUseralta.setSqlName(DOCUMENTGAME_SQL_COLUMN_USERALTA);
		columnUseralta.setPropertyName(DOCUMENTGAME_PROPERTY_USERALTA);

		// Nombre para mostrar en los errores
		columnUseralta.setLabel("Usuario alta");
		// Tipo de columna
		columnUseralta.setDbType(DatabaseColumnType.PKInteger);
		columnUseralta.setDbTypeString("USER_ALTA");
		columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUseralta.setPk(false);
		columnUseralta.setAutoincrement(false);
		columnUseralta.setNullable(true);
		columnUseralta.setAutoincrement(false);
		
		// Añadimos la columna a la tabla
		addColumn(columnUseralta);
      
      // El campo USERMOD: esta columna es del tipo USER_MOD
      // Almacena el código de usuario que ha realizado la última modificación sobre este registro
		columnUsermod = new DatabaseColumn();

		// Nombre de columna para la base de datos
		columnUsermod.setSqlName(DOCUMENTGAME_SQL_COLUMN_USERMOD);
		columnUsermod.setPropertyName(DOCUMENTGAME_PROPERTY_USERMOD);

		// Nombre para mostrar en los errores
		columnUsermod.setLabel("Usuario modificación");
		// Tipo de columna
		columnUsermod.setDbType(DatabaseColumnType.PKInteger);
		columnUsermod.setDbTypeString("USER_MOD");
		columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUsermod.setPk(false);
		columnUsermod.setAutoincrement(false);
		columnUsermod.setNullable(true);
		columnUsermod.setAutoincrement(false);
		
		// Añadimos la columna a la tabla
		addColumn(columnUsermod);
      
      // El campo USERBAJA: esta columna es del tipo USER_BAJA
      // Almacena el código de usuario que ha realizado la baja del registro
		columnUserbaja = new DatabaseColumn();

		// Nombre de columna para la base de datos
		columnUserbaja.setSqlName(DOCUMENTGAME_SQL_COLUMN_USERBAJA);
		columnUserbaja.setPropertyName(DOCUMENTGAME_PROPERTY_USERBAJA);

		// Nombre para mostrar en los errores
		columnUserbaja.setLabel("Usuario baja");
		// Tipo de columna
		columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		columnUserbaja.setDbTypeString("USER_BAJA");
		columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUserbaja.setPk(false);
		columnUserbaja.setAutoincrement(false);
		columnUserbaja.setNullable(true);
		columnUserbaja.setAutoincrement(false);
		
		// Añadimos la columna a la tabla
		addColumn(columnUserbaja);
      
      // El campo FECHAALTA: esta columna es del tipo CREATION_DATE
      // Almacena el momento de la creación del registro
		columnFechaalta = new DatabaseColumn();

		// Nombre de columna para la base de datos
		columnFechaalta.setSqlName(DOCUMENTGAME_SQL_COLUMN_FECHAALTA);
		columnFechaalta.setPropertyName(DOCUMENTGAME_PROPERTY_FECHAALTA);

		// Nombre para mostrar en los errores
		columnFechaalta.setLabel("Fecha alta");
		// Tipo de columna
		columnFechaalta.setDbType(DatabaseColumnType.Integer);
		// The type strings CREATION_DATE, MODIFICATION_DATE, DELETION_DATE and VERSION tag these
		// audit columns. They are also wired to the base table's special column fields after the
		// loop.
		columnFechaalta.setDbTypeString("CREATION_DATE");
		columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechaalta.setPk(false);
		columnFechaalta.setAutoincrement(false);
		columnFechaalta.setNullable(true);
		columnFechaalta.setAutoincrement(false);
		
		// Añadimos la columna a la tabla
		addColumn(columnFechaalta);
      
      // El campo FECHAMOD: esta columna es del tipo MODIFICATION_DATE
      // Almacena el momento de la última modificación del registro
		columnFechamod = new DatabaseColumn();

		// Nombre de columna para la base de datos
		columnFechamod.setSqlName(DOCUMENTGAME_SQL_COLUMN_FECHAMOD);
		columnFechamod.setPropertyName(DOCUMENTGAME_PROPERTY_FECHAMOD);

		// Nombre para mostrar en los errores
		columnFechamod.setLabel("Fecha modificación");
		// Tipo de columna
		columnFechamod.setDbType(DatabaseColumnType.Integer);
		columnFechamod.setDbTypeString("MODIFICATION_DATE");
		columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechamod.setPk(false);
		columnFechamod.setAutoincrement(false);
		columnFechamod.setNullable(true);
		columnFechamod.setAutoincrement(false);
		
		// Añadimos la columna a la tabla
		addColumn(columnFechamod);
      
      // El campo FECHABAJA: esta columna es del tipo DELETION_DATE
      // Almacena el momento de la baja del registro
		columnFechabaja = new DatabaseColumn();

		// Nombre de columna para la base de datos
		columnFechabaja.setSqlName(DOCUMENTGAME_SQL_COLUMN_FECHABAJA);
		columnFechabaja.setPropertyName(DOCUMENTGAME_PROPERTY_FECHABAJA);

		// Nombre para mostrar en los errores
		columnFechabaja.setLabel("Fecha baja");
		// Tipo de columna
		columnFechabaja.setDbType(DatabaseColumnType.Integer);
		columnFechabaja.setDbTypeString("DELETION_DATE");
		columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechabaja.setPk(false);
		columnFechabaja.setAutoincrement(false);
		columnFechabaja.setNullable(true);
		columnFechabaja.setAutoincrement(false);
		
		// Añadimos la columna a la tabla
		addColumn(columnFechabaja);
      
      // El campo SIN_VERSION: esta columna es del tipo VERSION
      // Almacena el número de versión del registro
		columnSinVersion = new DatabaseColumn();

		// Nombre de columna para la base de datos
		columnSinVersion.setSqlName(DOCUMENTGAME_SQL_COLUMN_SIN_VERSION);
		columnSinVersion.setPropertyName(DOCUMENTGAME_PROPERTY_SIN_VERSION);

		// Nombre para mostrar en los errores
		columnSinVersion.setLabel("Versión registro");
		// Tipo de columna
		columnSinVersion.setDbType(DatabaseColumnType.Integer);
		columnSinVersion.setDbTypeString("VERSION");
		columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSinVersion.setPk(false);
		columnSinVersion.setAutoincrement(false);
		columnSinVersion.setNullable(true);
		columnSinVersion.setAutoincrement(false);
		
		// Añadimos la columna a la tabla
		addColumn(columnSinVersion);
      

         
         // These assignments tell BaseTable which columns hold the version, timestamps and status.
         // They must run after the columns are created, or the fields would be null.
         versionColumn=columnSinVersion;
         
      

         
         createdAtColumn=columnFechaalta;
         
      

         
         modifiedAtColumn=columnFechamod;
         
      

         
         deletedAtColumn=columnFechabaja;
         
      

         
         // getStatusColumn() in the finders relies on this assignment. Without it,
         // findOneWithColumn and findWithColumn cannot build their query.
         statusColumn=columnStatus;
         
      

   }

   /**
	 * Construye un objeto DocumentGame a partir de un cursor.
	 * Esta función construye el objeto a través de un cursor posicionado en un registro.
	 * Este método es útil para aquellos casos en los que es necesario trabajar con consultas 
	 * SELECT directamente sobre la base de datos, y a partir de dichas consultas, crear objetos
	 * correspondientes a los registros recuperados.
	 * @param cursor cursor posicionado en una fila
	 */
	public DocumentGame buildObjectFromNativeQueryCursor(Cursor cursor) {

		// Returns null rather than a half-filled object when the cursor has no primary key column.
		if ( !cursorHasPrimaryKeyAndAlias(cursor) ) {
			return null;
		}

		DocumentGame returnObject = createNewObject();

		fillObjectWithNativeQueryCursor(returnObject, cursor);

		return returnObject;
	}

	/**
	 * Construye un objeto DocumentGame.
	 * Esta función construye el objeto a través de un cursor posicionado en un registro.
	 * Este método es útil para aquellos casos en los que es necesario trabajar con consultas 
	 * SELECT directamente sobre la base de datos, y a partir de dichas consultas, crear objetos
	 * correspondientes a los registros recuperados.
	 * @param cursor cursor posicionado en una fila
	 * @param prefix prefijo y alias con el que están las columnas que vamos a leer de la consulta (ej.: t_soc.id as t_soc__id)
	 */
	public DocumentGame buildObjectFromNativeQueryCursorAndAlias(Cursor cursor,String prefix) {

		// The prefix must match the alias used in the SELECT. For example, prefix "t_soc" expects
		// the column t_soc__id. A wrong prefix makes this return null.
		if ( !cursorHasPrimaryKeyAndAlias(cursor,prefix) ) {
			return null;
		}

		DocumentGame returnObject = createNewObject();

		fillObjectWithNativeQueryCursor(returnObject, cursor, prefix);

		return returnObject;
	}

	/**
	 * Búsqueda de un objeto DocumentGame a partir de la columna que se recibe como parámetro.
	 * Este método ejecuta una consulta a base de datos y devuelve un objeto que cumpla con 
	 * la condición pasada como parámetro. Si existiera más de un registro entonces devolvería
	 * el primero de los registros.
	 */
	public DocumentGame findOneWithColumn(
		DatabaseColumn column,
		Object value
	) {
		// Rows whose status column holds 'D' are left out, and so are rows whose status is NULL,
		// because SQL treats NULL != 'D' as not true. The value is bound as a "?" argument, not
		// pasted into the SQL. The column name, status name and ORDER BY part are formatted
		// straight into the text, so they must come from this table's own column definitions. The
		// value must not be null, since toString() is called on it.
		Cursor dbCursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart()), new String[] { value.toString() });
		try {
			// At most one row is read. The loop returns on its first pass, so with several matches
			// the result is the first one in the order given by getOrderByPart().
			while ( dbCursor.moveToNext() ) {					
				// This can still return null if the cursor lacks the primary key column that
				// buildObjectFromNativeQueryCursor checks for.
				return buildObjectFromNativeQueryCursor(dbCursor);	
			}
		} finally {
			if ( dbCursor != null ) {	
				dbCursor.close();
			}
		}

		// Reached only when no row matches.
		return null;
	}

	/**
	 * Búsqueda de objetos DocumentGame a partir de la columna que se recibe como parámetro.
	 * Este método ejecuta una consulta a base de datos y devuelve una lista de todos
	 * aquellos objetos que cumpla con la condición pasada como parámetro.
	 */
	public ArrayList<DocumentGame> findWithColumn(
		DatabaseColumn column,
		Object value
	) {

		ArrayList<DocumentGame> returnArrayObjects = new ArrayList<DocumentGame>();

		// This uses the same filter as findOneWithColumn: 'D' and NULL status rows are excluded,
		// and the value must not be null.
		Cursor dbCursor = database.executeSelect(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart()), new String[] { value.toString() });

		try {
			while ( dbCursor.moveToNext() ) {					
				// A row missing the primary key adds a null entry rather than being skipped, so
				// callers may find null elements in the list.
				returnArrayObjects.add(buildObjectFromNativeQueryCursor(dbCursor));	
			}
		} catch (Exception e)	{
			// If an exception is thrown while reading rows, the whole result becomes null instead
			// of a partial list. An empty list means no match, and null means failure.
			returnArrayObjects = null;
		} finally {
			if ( dbCursor != null ) {	
				dbCursor.close();
			}
		}

		return returnArrayObjects;
	}

	/**
	 * Búsqueda de objetos DocumentGame a partir de la consulta que se recibe como parámetro.
	 * Este método ejecuta una consulta a base de datos y devuelve una lista con
	 * todos los objetos recuperados. 
	 */
	public ArrayList<DocumentGame> findWithNativeSql(String nativeSqlQuery){

		ArrayList<DocumentGame> returnArrayObjects = new ArrayList<DocumentGame>();

		// The query runs exactly as given, with no status filter and no bound arguments. Deleted
		// rows come back unless the SQL excludes them itself.
		Cursor dbCursor = database.executeSelect(nativeSqlQuery);

		try {
			while ( dbCursor.moveToNext() ) {					
				// Each row must expose the primary key column as buildObjectFromNativeQueryCursor
				// expects, or a null entry is added.
				returnArrayObjects.add(buildObjectFromNativeQueryCursor(dbCursor));	
			}
		} catch (Exception e)	{
			// As in findWithColumn, null signals a failure while reading, and an empty list
			// signals no rows.
			returnArrayObjects = null;
		} finally {
			if ( dbCursor != null ) {	
				dbCursor.close();
			}
		}

		return returnArrayObjects;
	}

	/**
	 * Búsqueda de objetos de tipo DocumentGame a partir del criterio pasado como parámetro.
	 * Este método ejecuta una consulta a base de datos y devuelve una lista con
	 * todos los objetos recuperados. 
	 */
	public ArrayList<DocumentGame> findWithCriteria(Criteria criteria) {		

		ArrayList<DocumentGame> returnArrayObjects = new ArrayList<DocumentGame>();

		// Unlike the column and native-SQL finders, this never returns null. The list is created
		// here and only filled.
		fillArrayObjectsWithCriteria(criteria, returnArrayObjects);

		return returnArrayObjects;
	}

	/**
	 * Devuelve una lista que carga de forma diferida los objetos DocumentGame que cumplen el criterio.
	 */
	public MDFCriteriaLazyArrayList<DocumentGame> findWithCriteriaLazy(Criteria criteria) {	
		// Nothing is queried here. The list runs the criteria against this table when its elements
		// are accessed.
		return new MDFCriteriaLazyArrayList<DocumentGame>(criteria,this);
	}


	/**
	 * Recupera todos los objetos de la tabla actual.
	 * Obtiene todos los objetos de tipo DocumentGame registrados en la base de datos.
	 */
	public ArrayList<DocumentGame> findAll() {

		ArrayList<DocumentGame> returnArrayObjects = new ArrayList<DocumentGame>();
		// A Criteria built with no conditions selects every row of this table. Any status
		// filtering depends on Criteria's own defaults.
		Criteria criteria = new Criteria(this);
		fillArrayObjectsWithCriteria(criteria, returnArrayObjects);

		return returnArrayObjects;
	}


	/**
	 * Búsqueda de un objeto de tipo de DocumentGame a partir del criterio pasado como parámetro.
	 * Este método ejecuta una consulta a base de datos y devuelve el primer objeto recuperado 
	 * (en caso que exista). 
	 */
	public DocumentGame findOneWithCriteria(Criteria criteria) {

		ArrayList<DocumentGame> returnArrayObjects = new ArrayList<DocumentGame>();

		// All matching rows are loaded even though only the first is used. Narrow the criteria if
		// the table is large.
		fillArrayObjectsWithCriteria(criteria, returnArrayObjects);

		// An empty result gives null, never an exception.
		if ( returnArrayObjects.size() > 0 ) {
			return returnArrayObjects.get(0);
		}

		return null;
	}
}
