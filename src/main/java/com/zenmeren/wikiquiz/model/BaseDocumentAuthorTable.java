/*
 * Describes the document_author table to the mapping framework and reads DocumentAuthor rows from
 * it. The constructor sets the table identity, initColumns builds one DatabaseColumn per SQL
 * column and hands five of them to the base class by role, and initRelationships links doc_id to
 * the document table's oid. initRelationships reads columnDocId, so it needs initColumns to have
 * run first or the foreign-key column it adds is null. The finders either build SQL themselves and
 * run it through database.executeSelect, or delegate to the base class's criteria fill. Both paths
 * turn each cursor row into a DocumentAuthor through buildObjectFromNativeQueryCursor.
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

public abstract class BaseDocumentAuthorTable extends BaseTable{
	/**
	 * Logical table name, assigned to this.name in the constructor; the SQL name below is the one
	 * placed into queries.
	 */
	public static final String DOCUMENTAUTHOR_TABLE_NAME = "DocumentAuthor"; 

	// Nombre tabla
	public static final String DOCUMENTAUTHOR_SQL_TABLE_NAME = "document_author"; 

	// Nombres de las relaciones
	public static final String DOCUMENTAUTHOR_AUTHOR_RELATIONSHIP_NAME = "author";

	// Nombres SQL de las columnas
	public static final String DOCUMENTAUTHOR_SQL_COLUMN_OID = "id"; 
	/**
	 * SQL column names are formatted straight into the queries built by findOneWithColumn and
	 * findWithColumn.
	 */
	public static final String DOCUMENTAUTHOR_SQL_COLUMN_NAME = "name"; 
	public static final String DOCUMENTAUTHOR_SQL_COLUMN_IMAGE = "image"; 
	public static final String DOCUMENTAUTHOR_SQL_COLUMN_USER_WORLD_ID = "user_world_id"; 
	public static final String DOCUMENTAUTHOR_SQL_COLUMN_DOC_ID = "doc_id"; 
	public static final String DOCUMENTAUTHOR_SQL_COLUMN_STATUS = "status"; 
	public static final String DOCUMENTAUTHOR_SQL_COLUMN_USERALTA = "useralta"; 
	public static final String DOCUMENTAUTHOR_SQL_COLUMN_USERMOD = "usermod"; 
	public static final String DOCUMENTAUTHOR_SQL_COLUMN_USERBAJA = "userbaja"; 
	public static final String DOCUMENTAUTHOR_SQL_COLUMN_FECHAALTA = "fechaalta"; 
	public static final String DOCUMENTAUTHOR_SQL_COLUMN_FECHAMOD = "fechamod"; 
	public static final String DOCUMENTAUTHOR_SQL_COLUMN_FECHABAJA = "fechabaja"; 
	public static final String DOCUMENTAUTHOR_SQL_COLUMN_SIN_VERSION = "sin_version"; 

	// Nombres de las columnas como propiedades
	public static final String DOCUMENTAUTHOR_PROPERTY_OID = "oid"; 
	/**
	 * Property names equal the SQL names except for oid, whose SQL column is "id".
	 */
	public static final String DOCUMENTAUTHOR_PROPERTY_NAME = "name"; 
	public static final String DOCUMENTAUTHOR_PROPERTY_IMAGE = "image"; 
	public static final String DOCUMENTAUTHOR_PROPERTY_USER_WORLD_ID = "user_world_id"; 
	public static final String DOCUMENTAUTHOR_PROPERTY_DOC_ID = "doc_id"; 
	public static final String DOCUMENTAUTHOR_PROPERTY_STATUS = "status"; 
	public static final String DOCUMENTAUTHOR_PROPERTY_USERALTA = "useralta"; 
	public static final String DOCUMENTAUTHOR_PROPERTY_USERMOD = "usermod"; 
	public static final String DOCUMENTAUTHOR_PROPERTY_USERBAJA = "userbaja"; 
	public static final String DOCUMENTAUTHOR_PROPERTY_FECHAALTA = "fechaalta"; 
	public static final String DOCUMENTAUTHOR_PROPERTY_FECHAMOD = "fechamod"; 
	public static final String DOCUMENTAUTHOR_PROPERTY_FECHABAJA = "fechabaja"; 
	public static final String DOCUMENTAUTHOR_PROPERTY_SIN_VERSION = "sin_version"; 
	
	// Columnas
	public DatabaseColumn columnOid;
	/**
	 * Column fields stay null until initColumns runs; the finders and initRelationships use them
	 * by reference.
	 */
	public DatabaseColumn columnName;
	public DatabaseColumn columnImage;
	public DatabaseColumn columnUserWorldId;
	public DatabaseColumn columnDocId;
	public DatabaseColumn columnStatus;
	public DatabaseColumn columnUseralta;
	public DatabaseColumn columnUsermod;
	public DatabaseColumn columnUserbaja;
	public DatabaseColumn columnFechaalta;
	public DatabaseColumn columnFechamod;
	public DatabaseColumn columnFechabaja;
	public DatabaseColumn columnSinVersion;
	
	// Relaciones propias
	protected TableRelationship authorRelationship;
	/**
	 * Returns null until initRelationships has built the relationship.
	 */
	public TableRelationship getAuthorRelationship(){
		return authorRelationship;
	}
	

	
	// Constructor 
	public BaseDocumentAuthorTable(){
		super();

		// Table-level schema version; the image column sets its own version 14 in initColumns.
		setDatabaseSchemaVersion(12L);
		
		// Reads the constants through the DocumentAuthorTable subclass, which inherits the same
		// values declared above.
		this.name = DocumentAuthorTable.DOCUMENTAUTHOR_TABLE_NAME;
		this.sqlTableName = DocumentAuthorTable.DOCUMENTAUTHOR_SQL_TABLE_NAME;
		
		this.label = "DocumentAuthor";
		
		// Marks the table for both reading and writing by the sync layer.
		this.syncMode = TableSyncMode.TableSyncModeReadWrite;
	}

	// Creación de entidades vacías
	@Override
	public DocumentAuthor createNewObject(){
		// Narrows the base return type to DocumentAuthor, so the finders can build typed objects
		// without casts.
		DocumentAuthor obj = new DocumentAuthor();
		return(obj);
	}

	@Override
	public void initRelationships(){
		// Relación author
		authorRelationship = new TableRelationship();
		// This table holds the foreign key (doc_id) and the document table holds the primary key,
		// so many author rows can point at one document.
		authorRelationship.setForeignKeyTable(DocumentAuthorTable.getCurrent());
		authorRelationship.setPrimaryKeyTable(DocumentTable.getCurrent());
		authorRelationship.setName(BaseDocumentAuthorTable.DOCUMENTAUTHOR_AUTHOR_RELATIONSHIP_NAME);
		// Forward and inverse names are both "author".
		authorRelationship.setInverseName(BaseDocumentAuthorTable.DOCUMENTAUTHOR_AUTHOR_RELATIONSHIP_NAME);
		authorRelationship.setType(TableRelationshipType.ManyToOne);
		// No cascade: changing or deleting a document leaves its author rows as they are.
		authorRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		// Casts database to BaseWikiQuizDatabase; this fails if the table is attached to another
		// database type, and documentTable.columnOid must already be initialised or a null column
		// is added.
		authorRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)database).documentTable.columnOid);
		authorRelationship.addForeignKeyColumn(columnDocId);
		this.addRelationship(authorRelationship);
	}
	
	// Inicialización de columnas
	@Override
	public void initColumns(){
		// Columna oid
		columnOid = new DatabaseColumn();
		columnOid.setSqlName(BaseDocumentAuthorTable.DOCUMENTAUTHOR_SQL_COLUMN_OID);
		columnOid.setPropertyName(BaseDocumentAuthorTable.DOCUMENTAUTHOR_PROPERTY_OID);
		columnOid.setLabel("Oid");
		// The key is an autoincrementing, non-null SQLite integer stored under the SQL name "id".
		columnOid.setDbType(DatabaseColumnType.PKInteger);
		columnOid.setDbTypeString("PKINT");
		columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnOid.setPk(true);
		columnOid.setNullable(false);
		columnOid.setAutoincrement(true);
		this.addColumn(columnOid);

		// Columna name
		columnName = new DatabaseColumn();
		columnName.setSqlName(BaseDocumentAuthorTable.DOCUMENTAUTHOR_SQL_COLUMN_NAME);
		columnName.setPropertyName(BaseDocumentAuthorTable.DOCUMENTAUTHOR_PROPERTY_NAME);
		columnName.setLabel("Name");
		columnName.setDbType(DatabaseColumnType.Varchar);
		columnName.setDbTypeString("VARCHAR");
		columnName.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnName.setPk(false);
		columnName.setAutoincrement(false);
		columnName.setNullable(true);
		columnName.setAutoincrement(false);
		this.addColumn(columnName);

		// Columna image
		columnImage = new DatabaseColumn();
		// Tags this column with schema version 14, above the table's 12.
		columnImage.setDatabaseSchemaVersion(14L);
		columnImage.setSqlName(BaseDocumentAuthorTable.DOCUMENTAUTHOR_SQL_COLUMN_IMAGE);
		columnImage.setPropertyName(BaseDocumentAuthorTable.DOCUMENTAUTHOR_PROPERTY_IMAGE);
		columnImage.setLabel("Image");
		columnImage.setDbType(DatabaseColumnType.Varchar);
		columnImage.setDbTypeString("VARCHAR");
		columnImage.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnImage.setPk(false);
		columnImage.setAutoincrement(false);
		columnImage.setNullable(true);
		columnImage.setAutoincrement(false);
		this.addColumn(columnImage);

		// Columna user_world_id
		columnUserWorldId = new DatabaseColumn();
		columnUserWorldId.setSqlName(BaseDocumentAuthorTable.DOCUMENTAUTHOR_SQL_COLUMN_USER_WORLD_ID);
		columnUserWorldId.setPropertyName(BaseDocumentAuthorTable.DOCUMENTAUTHOR_PROPERTY_USER_WORLD_ID);
		columnUserWorldId.setLabel("User_world_id");
		// Java Long values are stored as SQLite INTEGER.
		columnUserWorldId.setDbType(DatabaseColumnType.Long);
		columnUserWorldId.setDbTypeString("LONG");
		columnUserWorldId.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUserWorldId.setPk(false);
		columnUserWorldId.setAutoincrement(false);
		columnUserWorldId.setNullable(true);
		columnUserWorldId.setAutoincrement(false);
		this.addColumn(columnUserWorldId);

		// Columna doc_id
		columnDocId = new DatabaseColumn();
		columnDocId.setSqlName(BaseDocumentAuthorTable.DOCUMENTAUTHOR_SQL_COLUMN_DOC_ID);
		columnDocId.setPropertyName(BaseDocumentAuthorTable.DOCUMENTAUTHOR_PROPERTY_DOC_ID);
		columnDocId.setLabel("Doc_id");
		columnDocId.setDbType(DatabaseColumnType.Long);
		columnDocId.setDbTypeString("LONG");
		columnDocId.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnDocId.setPk(false);
		columnDocId.setAutoincrement(false);
		columnDocId.setNullable(true);
		columnDocId.setAutoincrement(false);
		this.addColumn(columnDocId);

		// Columna status
		columnStatus = new DatabaseColumn();
		columnStatus.setSqlName(BaseDocumentAuthorTable.DOCUMENTAUTHOR_SQL_COLUMN_STATUS);
		columnStatus.setPropertyName(BaseDocumentAuthorTable.DOCUMENTAUTHOR_PROPERTY_STATUS);
		columnStatus.setLabel("Estado registro");
		columnStatus.setDbType(DatabaseColumnType.Char);
		columnStatus.setDbTypeString("STATUS");
		columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		columnStatus.setPk(false);
		columnStatus.setAutoincrement(false);
		columnStatus.setNullable(true);
		columnStatus.setAutoincrement(false);
		this.addColumn(columnStatus);

		// Columna useralta
		columnUseralta = new DatabaseColumn();
		columnUseralta.setSqlName(BaseDocumentAuthorTable.DOCUMENTAUTHOR_SQL_COLUMN_USERALTA);
		columnUseralta.setPropertyName(BaseDocumentAuthorTable.DOCUMENTAUTHOR_PROPERTY_USERALTA);
		columnUseralta.setLabel("Usuario alta");
		// Typed PKInteger like the oid column, but setPk(false) keeps it out of the key.
		columnUseralta.setDbType(DatabaseColumnType.PKInteger);
		columnUseralta.setDbTypeString("USER_ALTA");
		columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUseralta.setPk(false);
		columnUseralta.setAutoincrement(false);
		columnUseralta.setNullable(true);
		columnUseralta.setAutoincrement(false);
		this.addColumn(columnUseralta);

		// Columna usermod
		columnUsermod = new DatabaseColumn();
		columnUsermod.setSqlName(BaseDocumentAuthorTable.DOCUMENTAUTHOR_SQL_COLUMN_USERMOD);
		columnUsermod.setPropertyName(BaseDocumentAuthorTable.DOCUMENTAUTHOR_PROPERTY_USERMOD);
		columnUsermod.setLabel("Usuario modificación");
		columnUsermod.setDbType(DatabaseColumnType.PKInteger);
		columnUsermod.setDbTypeString("USER_MOD");
		columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUsermod.setPk(false);
		columnUsermod.setAutoincrement(false);
		columnUsermod.setNullable(true);
		columnUsermod.setAutoincrement(false);
		this.addColumn(columnUsermod);

		// Columna userbaja
		columnUserbaja = new DatabaseColumn();
		columnUserbaja.setSqlName(BaseDocumentAuthorTable.DOCUMENTAUTHOR_SQL_COLUMN_USERBAJA);
		columnUserbaja.setPropertyName(BaseDocumentAuthorTable.DOCUMENTAUTHOR_PROPERTY_USERBAJA);
		columnUserbaja.setLabel("Usuario baja");
		columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		columnUserbaja.setDbTypeString("USER_BAJA");
		columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUserbaja.setPk(false);
		columnUserbaja.setAutoincrement(false);
		columnUserbaja.setNullable(true);
		columnUserbaja.setAutoincrement(false);
		this.addColumn(columnUserbaja);

		// Columna fechaalta
		columnFechaalta = new DatabaseColumn();
		columnFechaalta.setSqlName(BaseDocumentAuthorTable.DOCUMENTAUTHOR_SQL_COLUMN_FECHAALTA);
		columnFechaalta.setPropertyName(BaseDocumentAuthorTable.DOCUMENTAUTHOR_PROPERTY_FECHAALTA);
		columnFechaalta.setLabel("Fecha alta");
		// Dates are kept as plain integers, not as date types.
		columnFechaalta.setDbType(DatabaseColumnType.Integer);
		columnFechaalta.setDbTypeString("CREATION_DATE");
		columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechaalta.setPk(false);
		columnFechaalta.setAutoincrement(false);
		columnFechaalta.setNullable(true);
		columnFechaalta.setAutoincrement(false);
		this.addColumn(columnFechaalta);

		// Columna fechamod
		columnFechamod = new DatabaseColumn();
		columnFechamod.setSqlName(BaseDocumentAuthorTable.DOCUMENTAUTHOR_SQL_COLUMN_FECHAMOD);
		columnFechamod.setPropertyName(BaseDocumentAuthorTable.DOCUMENTAUTHOR_PROPERTY_FECHAMOD);
		columnFechamod.setLabel("Fecha modificación");
		columnFechamod.setDbType(DatabaseColumnType.Integer);
		columnFechamod.setDbTypeString("MODIFICATION_DATE");
		columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechamod.setPk(false);
		columnFechamod.setAutoincrement(false);
		columnFechamod.setNullable(true);
		columnFechamod.setAutoincrement(false);
		this.addColumn(columnFechamod);

		// Columna fechabaja
		columnFechabaja = new DatabaseColumn();
		columnFechabaja.setSqlName(BaseDocumentAuthorTable.DOCUMENTAUTHOR_SQL_COLUMN_FECHABAJA);
		columnFechabaja.setPropertyName(BaseDocumentAuthorTable.DOCUMENTAUTHOR_PROPERTY_FECHABAJA);
		columnFechabaja.setLabel("Fecha baja");
		columnFechabaja.setDbType(DatabaseColumnType.Integer);
		columnFechabaja.setDbTypeString("DELETION_DATE");
		columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechabaja.setPk(false);
		columnFechabaja.setAutoincrement(false);
		columnFechabaja.setNullable(true);
		columnFechabaja.setAutoincrement(false);
		this.addColumn(columnFechabaja);

		// Columna sin_version
		columnSinVersion = new DatabaseColumn();
		columnSinVersion.setSqlName(BaseDocumentAuthorTable.DOCUMENTAUTHOR_SQL_COLUMN_SIN_VERSION);
		columnSinVersion.setPropertyName(BaseDocumentAuthorTable.DOCUMENTAUTHOR_PROPERTY_SIN_VERSION);
		columnSinVersion.setLabel("Versión registro");
		columnSinVersion.setDbType(DatabaseColumnType.Integer);
		columnSinVersion.setDbTypeString("VERSION");
		columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSinVersion.setPk(false);
		columnSinVersion.setAutoincrement(false);
		columnSinVersion.setNullable(true);
		columnSinVersion.setAutoincrement(false);
		this.addColumn(columnSinVersion);

		// Binds the version, creation, modification, deletion and status columns to the base
		// class's role fields; they must be the same objects added above so the base class
		// recognises them among the table's columns.
		this.versionColumn = columnSinVersion; 
		this.createdAtColumn = columnFechaalta; 
		this.modifiedAtColumn = columnFechamod; 
		this.deletedAtColumn = columnFechabaja; 
		this.statusColumn = columnStatus; 
	}
	
	// Crea y rellena un objeto a partir del cursor
	@Override
	public DocumentAuthor buildObjectFromNativeQueryCursor(Cursor cursor){
		// A row without the primary key gives null instead of an object, so the list finders below
		// add a null element for such a row.
		if(!cursorHasPrimaryKeyAndAlias(cursor)) return null;
		
		DocumentAuthor obj = createNewObject();
		fillObjectWithNativeQueryCursor(obj, cursor);
		return(obj);
	}

	// Crea y rellena un objeto a partir del cursor y un alias para un tipo
	@Override
	public DocumentAuthor buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias){
		// Same as above, but the presence check and the fill both use the given alias to locate
		// this table's columns in the cursor.
		if(!cursorHasPrimaryKeyAndAlias(cursor, alias)) return null;
		
		DocumentAuthor obj = createNewObject();
		fillObjectWithNativeQueryCursor(obj, cursor, alias);
		return(obj);
	}
	
	// Búsqueda de objetos
	//	Ejecuta la sql apropiada y rellena la colección
	
	// Búsqueda de objeto con WHERE column = varValue AND status != 'D'
	public DocumentAuthor findOneWithColumn(DatabaseColumn column, Object varValue)
	{
		// Table and column names are formatted in while the value is bound as a parameter; e.g.
		// columnDocId and 7 give "SELECT * FROM document_author WHERE doc_id = ? AND status !=
		// 'D'" plus the order-by part, with argument "7". Under SQL rules a row whose status is
		// NULL also fails the != test and is skipped.
		String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart());
		
		// The value is sent as its toString() text, so a null varValue throws NullPointerException
		// before the query runs.
		Cursor cursor = database.executeSelect(sql, new String[]{varValue.toString()});
		try
		{
			// Returns from inside the loop on the first row, so only the first match in
			// getOrderByPart() order is built.
			while(cursor.moveToNext())
			{
				// Creamos un nuevo elemento y lo rellenamos con el cursor
				return buildObjectFromNativeQueryCursor(cursor);
			}
		}
		finally
		{
			// The finally block closes the cursor even after the early return inside the loop.
			if(cursor != null)
				cursor.close();
		}
		
		// Reached only when the query returns no rows.
		return null;
	}

	// Búsqueda de array con WHERE column = varValue AND status != 'D'
	public ArrayList<DocumentAuthor> findWithColumn(DatabaseColumn column, Object varValue)
	{
		ArrayList<DocumentAuthor> array = new ArrayList<DocumentAuthor>();

		// Same SQL and parameter binding as findOneWithColumn, but every matching row is
		// collected.
		String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart());
		
		Cursor cursor = database.executeSelect(sql, new String[]{varValue.toString()});
		try
		{
			while(cursor.moveToNext()) array.add(buildObjectFromNativeQueryCursor(cursor));
		}
		catch(Exception e)
		{
			// Any exception while reading rows yields null rather than the partial list, so
			// callers must tell null apart from an empty list.
			return null;
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}
		
		return(array);
	}
	
	// Búsqueda con sql
	public ArrayList<DocumentAuthor> findWithNativeSql(String sql){
		ArrayList<DocumentAuthor> array = new ArrayList<DocumentAuthor>();
		
		// The SQL runs unchanged with no bound arguments; it must select the primary key and the
		// columns the fill expects, or each row becomes null.
		Cursor cursor = database.executeSelect(sql);
		try
		{
			while(cursor.moveToNext()) array.add(buildObjectFromNativeQueryCursor(cursor));
		}
		catch(Exception e)
		{
			// As in findWithColumn, a failure while iterating returns null instead of the rows
			// read so far.
			return null;
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}
		
		return(array);
	}
	
	// Búsqueda con criteria
	public ArrayList<DocumentAuthor> findWithCriteria(Criteria criteria){
		ArrayList<DocumentAuthor> array = new ArrayList<DocumentAuthor>();
		// The base class runs the criteria and appends the built objects to the list passed in.
		fillArrayObjectsWithCriteria(criteria, array);
		return(array);
	}

	// Búsqueda con criteria lazy
	public MDFCriteriaLazyArrayList<DocumentAuthor> findWithCriteriaLazy(Criteria criteria){
		// Returns a list bound to the criteria and this table instead of running the query here.
		MDFCriteriaLazyArrayList<DocumentAuthor> array = new MDFCriteriaLazyArrayList<DocumentAuthor>(criteria, this);
		return(array);
	}

	// Búsqueda all
	public ArrayList<DocumentAuthor> findAll(){
		ArrayList<DocumentAuthor> array = new ArrayList<DocumentAuthor>();
		// Uses a criteria built only from this table, with no conditions added here.
		fillArrayObjectsWithCriteria(new Criteria(this), array);
		return(array);
	}

	// Búsqueda de un único objeto with criteria
	public DocumentAuthor findOneWithCriteria(Criteria criteria){
		ArrayList<DocumentAuthor> array = new ArrayList<DocumentAuthor>();

		fillArrayObjectsWithCriteria(criteria, array);

		// The whole result is loaded and only its first element is kept; an empty result gives
		// null.
		if(array.size() > 0) return(array.get(0));
		else return(null);
	}
	
}
