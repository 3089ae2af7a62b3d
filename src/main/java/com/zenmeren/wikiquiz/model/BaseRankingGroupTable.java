/*
 * Describes the RankingGroup table to the shared table framework and turns its rows into
 * RankingGroup objects. The constructor sets the logical and SQL table names. initColumns builds
 * one descriptor per column, maps each property name to its SQL column, and hands the version,
 * audit-date and status columns to the base class. The find helpers take one of two routes:
 * hand-built SQL whose rows become objects through buildObjectFromNativeQueryCursor, or Criteria
 * handled by the inherited fillArrayObjectsWithCriteria. The SQL helpers read the column fields
 * and the status column, so they depend on initColumns having run first.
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
 * Clase que extiende a la clase BaseTable para que acceda a la tabla llamada RankingGroup en base de datos.
 */
public abstract class BaseRankingGroupTable extends BaseTable 
{
/**
 * Logical names used as property names on the objects. They match the SQL names below except in
 * two places: the oid property maps to the SQL column "id", and the table maps to "ranking_group".
 */
public static final String RANKINGGROUP_TABLE_NAME = "RankingGroup";
public static final String RANKINGGROUP_PROPERTY_OID = "oid";
public static final String RANKINGGROUP_PROPERTY_NAME = "name";
public static final String RANKINGGROUP_PROPERTY_VALUE = "value";
public static final String RANKINGGROUP_PROPERTY_POINTS = "points";
public static final String RANKINGGROUP_PROPERTY_STATUS = "status";
public static final String RANKINGGROUP_PROPERTY_USERALTA = "useralta";
public static final String RANKINGGROUP_PROPERTY_USERMOD = "usermod";
public static final String RANKINGGROUP_PROPERTY_USERBAJA = "userbaja";
public static final String RANKINGGROUP_PROPERTY_FECHAALTA = "fechaalta";
public static final String RANKINGGROUP_PROPERTY_FECHAMOD = "fechamod";
public static final String RANKINGGROUP_PROPERTY_FECHABAJA = "fechabaja";
public static final String RANKINGGROUP_PROPERTY_SIN_VERSION = "sin_version";
/**
 * Physical names used when SQL is built. The id and table names differ from the logical ones, so
 * code that writes SQL by hand must use these constants.
 */
public static final String RANKINGGROUP_SQL_TABLE_NAME="ranking_group";
public static final String RANKINGGROUP_SQL_COLUMN_OID="id";
public static final String RANKINGGROUP_SQL_COLUMN_NAME="name";
public static final String RANKINGGROUP_SQL_COLUMN_VALUE="value";
public static final String RANKINGGROUP_SQL_COLUMN_POINTS="points";
public static final String RANKINGGROUP_SQL_COLUMN_STATUS="status";
public static final String RANKINGGROUP_SQL_COLUMN_USERALTA="useralta";
public static final String RANKINGGROUP_SQL_COLUMN_USERMOD="usermod";
public static final String RANKINGGROUP_SQL_COLUMN_USERBAJA="userbaja";
public static final String RANKINGGROUP_SQL_COLUMN_FECHAALTA="fechaalta";
public static final String RANKINGGROUP_SQL_COLUMN_FECHAMOD="fechamod";
public static final String RANKINGGROUP_SQL_COLUMN_FECHABAJA="fechabaja";
public static final String RANKINGGROUP_SQL_COLUMN_SIN_VERSION="sin_version";

	/**
	 * Column descriptors stay null until initColumns assigns them. Callers pass them as the column
	 * argument of findOneWithColumn and findWithColumn.
	 */
	public DatabaseColumn columnOid;
	public DatabaseColumn columnName;
	public DatabaseColumn columnValue;
	public DatabaseColumn columnPoints;
	public DatabaseColumn columnStatus;
	public DatabaseColumn columnUseralta;
	public DatabaseColumn columnUsermod;
	public DatabaseColumn columnUserbaja;
	public DatabaseColumn columnFechaalta;
	public DatabaseColumn columnFechamod;
	public DatabaseColumn columnFechabaja;
	public DatabaseColumn columnSinVersion;
	

	/**
	 * Constructor de la clase. Establece el nombre de la tabla, su nombre en base de datos y el modo de
	 * sincronización.
	 */
	public BaseRankingGroupTable()
	{
		super();
		// name and label both take the logical table name, while sqlTableName takes the physical
		// one that the SQL in the find helpers is built from.
		this.name = RANKINGGROUP_TABLE_NAME;
		this.sqlTableName = RANKINGGROUP_SQL_TABLE_NAME;
		this.label = RANKINGGROUP_TABLE_NAME;
		// Read-write sync mode marks this table for synchronisation in both directions by the
		// framework.
		this.syncMode = TableSyncMode.TableSyncModeReadWrite;
	}


	@Override
	public void initColumns()
	{
		// The key column is the only primary key and the only one set non-nullable and
		// auto-incremented, so new rows get their id from SQLite.
		columnOid = new DatabaseColumn();
		columnOid.setSqlName(RANKINGGROUP_SQL_COLUMN_OID);
		columnOid.setPropertyName(RANKINGGROUP_PROPERTY_OID);
		columnOid.setLabel("Oid");
		columnOid.setDbType(DatabaseColumnType.PKInteger);
		columnOid.setDbTypeString("PKINT");
		columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnOid.setPk(true);
		columnOid.setNullable(false);
		columnOid.setAutoincrement(true);
		
		addColumn(columnOid);
		
		columnName = new DatabaseColumn();
		columnName.setSqlName(RANKINGGROUP_SQL_COLUMN_NAME);
		columnName.setPropertyName(RANKINGGROUP_PROPERTY_NAME);
		columnName.setLabel("Name");
		columnName.setDbType(DatabaseColumnType.Varchar);
		columnName.setDbTypeString("VARCHAR");
		columnName.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnName.setPk(false);
		columnName.setAutoincrement(false);
		columnName.setNullable(true);
		columnName.setAutoincrement(false);
		
		addColumn(columnName);
		
		columnValue = new DatabaseColumn();
		columnValue.setSqlName(RANKINGGROUP_SQL_COLUMN_VALUE);
		columnValue.setPropertyName(RANKINGGROUP_PROPERTY_VALUE);
		columnValue.setLabel("Value");
		columnValue.setDbType(DatabaseColumnType.Varchar);
		columnValue.setDbTypeString("VARCHAR");
		columnValue.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnValue.setPk(false);
		columnValue.setAutoincrement(false);
		columnValue.setNullable(true);
		columnValue.setAutoincrement(false);
		
		addColumn(columnValue);
		
		columnPoints = new DatabaseColumn();
		columnPoints.setSqlName(RANKINGGROUP_SQL_COLUMN_POINTS);
		columnPoints.setPropertyName(RANKINGGROUP_PROPERTY_POINTS);
		columnPoints.setLabel("Points");
		// Points are a Long in Java but stored as an SQLite INTEGER, which holds 64-bit values, so
		// no range is lost.
		columnPoints.setDbType(DatabaseColumnType.Long);
		columnPoints.setDbTypeString("LONG");
		columnPoints.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnPoints.setPk(false);
		columnPoints.setAutoincrement(false);
		columnPoints.setNullable(true);
		columnPoints.setAutoincrement(false);
		
		addColumn(columnPoints);
		
		// Status is a nullable single-character column; the SQL find helpers treat the value "D"
		// as a deleted row.
		columnStatus = new DatabaseColumn();
		columnStatus.setSqlName(RANKINGGROUP_SQL_COLUMN_STATUS);
		columnStatus.setPropertyName(RANKINGGROUP_PROPERTY_STATUS);
		columnStatus.setLabel("Estado registro");
		columnStatus.setDbType(DatabaseColumnType.Char);
		columnStatus.setDbTypeString("STATUS");
		columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		columnStatus.setPk(false);
		columnStatus.setAutoincrement(false);
		columnStatus.setNullable(true);
		columnStatus.setAutoincrement(false);
		
		addColumn(columnStatus);
		
		// The three user columns store user ids as SQLite integers and are all nullable.
		columnUseralta = new DatabaseColumn();
		columnUseralta.setSqlName(RANKINGGROUP_SQL_COLUMN_USERALTA);
		columnUseralta.setPropertyName(RANKINGGROUP_PROPERTY_USERALTA);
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
		columnUsermod.setSqlName(RANKINGGROUP_SQL_COLUMN_USERMOD);
		columnUsermod.setPropertyName(RANKINGGROUP_PROPERTY_USERMOD);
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
		columnUserbaja.setSqlName(RANKINGGROUP_SQL_COLUMN_USERBAJA);
		columnUserbaja.setPropertyName(RANKINGGROUP_PROPERTY_USERBAJA);
		columnUserbaja.setLabel("Usuario baja");
		columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		columnUserbaja.setDbTypeString("USER_BAJA");
		columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUserbaja.setPk(false);
		columnUserbaja.setAutoincrement(false);
		columnUserbaja.setNullable(true);
		columnUserbaja.setAutoincrement(false);
		
		addColumn(columnUserbaja);
		
		// Creation, modification and deletion dates are stored as plain SQLite integers rather
		// than a date type.
		columnFechaalta = new DatabaseColumn();
		columnFechaalta.setSqlName(RANKINGGROUP_SQL_COLUMN_FECHAALTA);
		columnFechaalta.setPropertyName(RANKINGGROUP_PROPERTY_FECHAALTA);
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
		columnFechamod.setSqlName(RANKINGGROUP_SQL_COLUMN_FECHAMOD);
		columnFechamod.setPropertyName(RANKINGGROUP_PROPERTY_FECHAMOD);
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
		columnFechabaja.setSqlName(RANKINGGROUP_SQL_COLUMN_FECHABAJA);
		columnFechabaja.setPropertyName(RANKINGGROUP_PROPERTY_FECHABAJA);
		columnFechabaja.setLabel("Fecha baja");
		columnFechabaja.setDbType(DatabaseColumnType.Integer);
		columnFechabaja.setDbTypeString("DELETION_DATE");
		columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechabaja.setPk(false);
		columnFechabaja.setAutoincrement(false);
		columnFechabaja.setNullable(true);
		columnFechabaja.setAutoincrement(false);
		
		addColumn(columnFechabaja);
		
		columnSinVersion = new DatabaseColumn();
		columnSinVersion.setSqlName(RANKINGGROUP_SQL_COLUMN_SIN_VERSION);
		columnSinVersion.setPropertyName(RANKINGGROUP_PROPERTY_SIN_VERSION);
		columnSinVersion.setLabel("Versión registro");
		columnSinVersion.setDbType(DatabaseColumnType.Integer);
		columnSinVersion.setDbTypeString("VERSION");
		columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSinVersion.setPk(false);
		columnSinVersion.setAutoincrement(false);
		columnSinVersion.setNullable(true);
		columnSinVersion.setAutoincrement(false);
		
		addColumn(columnSinVersion);
		
		
		// These base-class fields give the shared code the version, audit-date and status columns
		// of this table. The status filter in the SQL helpers reads the status column, so removing
		// this assignment would change what they see.
		this.versionColumn=columnSinVersion;
		this.createdAtColumn=columnFechaalta;
		this.modifiedAtColumn=columnFechamod;
		this.deletedAtColumn=columnFechabaja;
		this.statusColumn=columnStatus;
	}

	@Override
	public RankingGroup createNewObject()
	{
		// Both cursor builders rely on this factory, so it is the single place that decides which
		// concrete class a row becomes.
		RankingGroup newRankingGroup = new RankingGroup();
		return newRankingGroup;
	}

	/**
	 * RankingGroup declares no relationships, so nothing is registered here.
	 */
	@Override
	public void initRelationships() {

	}
	
	
	
	@Override
	public RankingGroup buildObjectFromNativeQueryCursor(Cursor cursor)
	{
		// A row without the primary key yields null, not an object. The loops in findWithColumn
		// and findWithNativeSql add that null to their lists unchanged.
		if(!cursorHasPrimaryKeyAndAlias(cursor))
		{
			return null;
		}
		RankingGroup newObject = createNewObject();
		fillObjectWithNativeQueryCursor(newObject, cursor);
		return newObject;
	}

	
	

	@Override
	public RankingGroup buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias)
	{
		// Works like the method above, but both the key check and the column reads use the given
		// alias.
		if(!cursorHasPrimaryKeyAndAlias(cursor, alias))
		{
			return null;
		}
		RankingGroup newObject = createNewObject();
		fillObjectWithNativeQueryCursor(newObject, cursor, alias);
		return newObject;
	}
	
		
	
	public RankingGroup findOneWithColumn(DatabaseColumn column, Object value)
	{
		// Stays null when no row matches.
		RankingGroup obj=null;
		
		// Excluye los registros con estado "D" (borrados)
		String sql=String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",sqlTableName, column.getSqlName(),getStatusColumn().getSqlName(),"D",getOrderByPart());
		// The value is bound as its toString() text, so a null value throws before the query runs.
		Cursor cursor = database.executeSelect(sql, new String[]{value.toString()});
		try
		{
			// Only the first row in getOrderByPart order is used; any further matches are ignored.
			if(cursor.moveToNext())
			{
				obj=buildObjectFromNativeQueryCursor(cursor);
			}
		}
		finally
		{
			// The finally block closes the cursor whether building the object succeeds or throws.
			if(cursor!=null){cursor.close();}
		}
		return obj;
	}
	
	public ArrayList<RankingGroup> findWithColumn(DatabaseColumn column, Object value)
	{
		ArrayList<RankingGroup> results = new ArrayList<RankingGroup>();
		// Same filtered query as findOneWithColumn, but every matching row is turned into an
		// object.
		String sql=String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",sqlTableName, column.getSqlName(),getStatusColumn().getSqlName(),"D",getOrderByPart());
		Cursor cursor = database.executeSelect(sql, new String[]{value.toString()});
		try
		{
			while(cursor.moveToNext())
			{
				RankingGroup obj=buildObjectFromNativeQueryCursor(cursor);
				results.add(obj);
			}
		}
		catch (Exception e)
		{
			// Any exception while reading rows makes the method return null instead of a partial
			// list, so callers must tell null apart from an empty list. The cursor is still closed
			// in finally.
			return null;
		}
		finally
		{
			if(cursor!=null){cursor.close();}
		}
		return results;
	}

	public ArrayList<RankingGroup> findWithNativeSql(String sentenciaSql)
	{
		ArrayList<RankingGroup> results = new ArrayList<RankingGroup>();
		// The caller's SQL runs exactly as given, with no status filter. Each row must carry the
		// primary key, or its entry in the list is null.
		Cursor cursor = database.executeSelect(sentenciaSql);
		try
		{
			while(cursor.moveToNext())
			{
				RankingGroup obj=buildObjectFromNativeQueryCursor(cursor);
				results.add(obj);
			}
		}
		catch (Exception e)
		{
			// As in findWithColumn, a failure part-way through returns null rather than the rows
			// read so far.
			return null;
		}
		finally
		{
			if(cursor!=null){cursor.close();}
		}
		return results;
	}
	
	
	public ArrayList<RankingGroup> findWithCriteria(Criteria criteria){
		ArrayList<RankingGroup> results = new ArrayList<RankingGroup>();
		// Filtering, ordering and object building are left to the inherited fill method, which
		// appends into the new list.
		fillArrayObjectsWithCriteria(criteria, results);
		return results;
	}
	
	public MDFCriteriaLazyArrayList<RankingGroup> findWithCriteriaLazy(Criteria criteria){
		// Returns a list tied to this table and the criteria, with no rows loaded here.
		return new MDFCriteriaLazyArrayList<RankingGroup>(criteria, this);
	}
	
	public ArrayList<RankingGroup> findAll(){
		ArrayList<RankingGroup> results = new ArrayList<RankingGroup>();
		// A Criteria built with only the table adds no conditions of its own to the query.
		Criteria criteria = new Criteria(this);
		fillArrayObjectsWithCriteria(criteria, results);
		return results;
	}
	
	public RankingGroup findOneWithCriteria(Criteria criteria){
		ArrayList<RankingGroup> results = new ArrayList<RankingGroup>();
		// Every matching row is loaded before the first is taken, so narrow criteria keep this
		// cheap. An empty result gives null.
		fillArrayObjectsWithCriteria(criteria, results);
		if(results.size()>0){
			return results.get(0);
		}else{
			return null;
		}
	}
	
}
