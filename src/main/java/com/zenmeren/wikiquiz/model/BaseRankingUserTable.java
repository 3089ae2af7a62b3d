/*
 * Defines the "ranking_user" SQLite table that stores RankingUser objects, and the queries that
 * load them. The constructor sets the table's names and sync mode. initColumns builds one
 * DatabaseColumn per stored field, registers each with addColumn, and then tells the base table
 * which columns hold the version, the timestamps and the status. The column finders build SQL from
 * a column's SQL name, run it with database.executeSelect, and turn each cursor row into a
 * RankingUser through createNewObject and fillObjectWithNativeQueryCursor. The Criteria finders
 * hand the work to fillArrayObjectsWithCriteria.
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
 * The Table class for the model entity RankingUser
 */
public abstract class BaseRankingUserTable extends BaseTable {

	/** @var Definitions and constants **/

	/* Table and columns name constants */
	public static final String RANKINGUSER_SQL_TABLE_NAME = "ranking_user";
	/**
	 * Logical name used for name and label. It differs from the SQL table name above, which is the
	 * one the hand-built queries put into FROM.
	 */
	public static final String RANKINGUSER_TABLE_NAME = "RankingUser";
	
	/**
	 * The oid property maps to the SQL column "id". It is the only pair here whose property and
	 * SQL names differ, so SQL written by hand must use "id".
	 */
	public static final String RANKINGUSER_PROPERTY_OID = "oid";
	public static final String RANKINGUSER_SQL_COLUMN_OID = "id";

	public static final String RANKINGUSER_PROPERTY_NAME = "name";
	public static final String RANKINGUSER_SQL_COLUMN_NAME = "name";

	public static final String RANKINGUSER_PROPERTY_POINTS = "points";
	public static final String RANKINGUSER_SQL_COLUMN_POINTS = "points";

	public static final String RANKINGUSER_PROPERTY_ICON = "icon";
	public static final String RANKINGUSER_SQL_COLUMN_ICON = "icon";

	public static final String RANKINGUSER_PROPERTY_LEVEL = "level";
	public static final String RANKINGUSER_SQL_COLUMN_LEVEL = "level";

	public static final String RANKINGUSER_PROPERTY_LEVELICON = "levelIcon";
	public static final String RANKINGUSER_SQL_COLUMN_LEVELICON = "levelIcon";

	public static final String RANKINGUSER_PROPERTY_STATUS = "status";
	public static final String RANKINGUSER_SQL_COLUMN_STATUS = "status";

	public static final String RANKINGUSER_PROPERTY_USERALTA = "useralta";
	public static final String RANKINGUSER_SQL_COLUMN_USERALTA = "useralta";

	public static final String RANKINGUSER_PROPERTY_USERMOD = "usermod";
	public static final String RANKINGUSER_SQL_COLUMN_USERMOD = "usermod";

	public static final String RANKINGUSER_PROPERTY_USERBAJA = "userbaja";
	public static final String RANKINGUSER_SQL_COLUMN_USERBAJA = "userbaja";

	public static final String RANKINGUSER_PROPERTY_FECHAALTA = "fechaalta";
	public static final String RANKINGUSER_SQL_COLUMN_FECHAALTA = "fechaalta";

	public static final String RANKINGUSER_PROPERTY_FECHAMOD = "fechamod";
	public static final String RANKINGUSER_SQL_COLUMN_FECHAMOD = "fechamod";

	public static final String RANKINGUSER_PROPERTY_FECHABAJA = "fechabaja";
	public static final String RANKINGUSER_SQL_COLUMN_FECHABAJA = "fechabaja";

	public static final String RANKINGUSER_PROPERTY_SIN_VERSION = "sin_version";
	public static final String RANKINGUSER_SQL_COLUMN_SIN_VERSION = "sin_version";


	/** @var Columns instance properties **/
	public DatabaseColumn columnOid;
	/**
	 * Each column field stays null until initColumns assigns it, so any code that reads these
	 * fields depends on initColumns having run.
	 */
	public DatabaseColumn columnName;
	public DatabaseColumn columnPoints;
	public DatabaseColumn columnIcon;
	public DatabaseColumn columnLevel;
	public DatabaseColumn columnLevelIcon;
	public DatabaseColumn columnStatus;
	public DatabaseColumn columnUseralta;
	public DatabaseColumn columnUsermod;
	public DatabaseColumn columnUserbaja;
	public DatabaseColumn columnFechaalta;
	public DatabaseColumn columnFechamod;
	public DatabaseColumn columnFechabaja;
	public DatabaseColumn columnSinVersion;


	/** @brief Constructor.**/
	public BaseRankingUserTable() {

		name = RANKINGUSER_TABLE_NAME;
		sqlTableName = RANKINGUSER_SQL_TABLE_NAME;
		label = RANKINGUSER_TABLE_NAME;
		// Rows of this table are marked for read-write sync.
		syncMode = TableSyncMode.TableSyncModeReadWrite;
	}

	@Override
	public RankingUser createNewObject() {

		// Used by both cursor builders below, so each built row is a RankingUser and not a bare
		// base object.
		return new RankingUser();
	}

	/**
	 * This method initiates the columns by specifying names, types and characteristics.
	 */
	@Override
	public void initColumns() {

		/** oid **/
		columnOid = new DatabaseColumn();
		columnOid.setSqlName(RANKINGUSER_SQL_COLUMN_OID);
		columnOid.setPropertyName(RANKINGUSER_PROPERTY_OID);
		columnOid.setLabel("Oid");
		// Integer primary key with autoincrement, and the only column set non-nullable. Every
		// other column accepts null.
		columnOid.setDbType(DatabaseColumnType.PKInteger);
		columnOid.setDbTypeString("PKINT");
		columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnOid.setPk(true);
		columnOid.setNullable(false);
		columnOid.setAutoincrement(true);
		this.addColumn(columnOid);

		/** name **/
		columnName = new DatabaseColumn();
		columnName.setSqlName(RANKINGUSER_SQL_COLUMN_NAME);
		columnName.setPropertyName(RANKINGUSER_PROPERTY_NAME);
		columnName.setLabel("Name");
		columnName.setDbType(DatabaseColumnType.Varchar);
		columnName.setDbTypeString("VARCHAR");
		columnName.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnName.setPk(false);
		columnName.setAutoincrement(false);
		columnName.setNullable(true);
		columnName.setAutoincrement(false);
		this.addColumn(columnName);

		/** points **/
		columnPoints = new DatabaseColumn();
		columnPoints.setSqlName(RANKINGUSER_SQL_COLUMN_POINTS);
		columnPoints.setPropertyName(RANKINGUSER_PROPERTY_POINTS);
		columnPoints.setLabel("Points");
		// Declared LONG but stored with SQLite's Integer type, so large point totals fit in a
		// 64-bit integer column.
		columnPoints.setDbType(DatabaseColumnType.Long);
		columnPoints.setDbTypeString("LONG");
		columnPoints.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnPoints.setPk(false);
		columnPoints.setAutoincrement(false);
		columnPoints.setNullable(true);
		columnPoints.setAutoincrement(false);
		this.addColumn(columnPoints);

		/** icon **/
		columnIcon = new DatabaseColumn();
		columnIcon.setSqlName(RANKINGUSER_SQL_COLUMN_ICON);
		columnIcon.setPropertyName(RANKINGUSER_PROPERTY_ICON);
		columnIcon.setLabel("Icon");
		columnIcon.setDbType(DatabaseColumnType.Varchar);
		columnIcon.setDbTypeString("VARCHAR");
		columnIcon.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnIcon.setPk(false);
		columnIcon.setAutoincrement(false);
		columnIcon.setNullable(true);
		columnIcon.setAutoincrement(false);
		this.addColumn(columnIcon);

		/** level **/
		columnLevel = new DatabaseColumn();
		columnLevel.setSqlName(RANKINGUSER_SQL_COLUMN_LEVEL);
		columnLevel.setPropertyName(RANKINGUSER_PROPERTY_LEVEL);
		columnLevel.setLabel("Level");
		columnLevel.setDbType(DatabaseColumnType.Varchar);
		columnLevel.setDbTypeString("VARCHAR");
		columnLevel.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnLevel.setPk(false);
		columnLevel.setAutoincrement(false);
		columnLevel.setNullable(true);
		columnLevel.setAutoincrement(false);
		this.addColumn(columnLevel);

		/** levelIcon **/
		columnLevelIcon = new DatabaseColumn();
		columnLevelIcon.setSqlName(RANKINGUSER_SQL_COLUMN_LEVELICON);
		columnLevelIcon.setPropertyName(RANKINGUSER_PROPERTY_LEVELICON);
		columnLevelIcon.setLabel("LevelIcon");
		columnLevelIcon.setDbType(DatabaseColumnType.Varchar);
		columnLevelIcon.setDbTypeString("VARCHAR");
		columnLevelIcon.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnLevelIcon.setPk(false);
		columnLevelIcon.setAutoincrement(false);
		columnLevelIcon.setNullable(true);
		columnLevelIcon.setAutoincrement(false);
		this.addColumn(columnLevelIcon);

		/** status **/
		columnStatus = new DatabaseColumn();
		columnStatus.setSqlName(RANKINGUSER_SQL_COLUMN_STATUS);
		columnStatus.setPropertyName(RANKINGUSER_PROPERTY_STATUS);
		columnStatus.setLabel("Estado registro");
		columnStatus.setDbType(DatabaseColumnType.Char);
		// From here on the type string names the column's role (STATUS, USER_ALTA, CREATION_DATE,
		// VERSION) rather than a plain SQL type like VARCHAR or LONG.
		columnStatus.setDbTypeString("STATUS");
		columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		columnStatus.setPk(false);
		columnStatus.setAutoincrement(false);
		columnStatus.setNullable(true);
		columnStatus.setAutoincrement(false);
		this.addColumn(columnStatus);

		/** useralta **/
		columnUseralta = new DatabaseColumn();
		columnUseralta.setSqlName(RANKINGUSER_SQL_COLUMN_USERALTA);
		columnUseralta.setPropertyName(RANKINGUSER_PROPERTY_USERALTA);
		columnUseralta.setLabel("Usuario alta");
		// Shares the PKInteger type with oid, but setPk(false) keeps it out of the primary key.
		columnUseralta.setDbType(DatabaseColumnType.PKInteger);
		columnUseralta.setDbTypeString("USER_ALTA");
		columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUseralta.setPk(false);
		columnUseralta.setAutoincrement(false);
		columnUseralta.setNullable(true);
		columnUseralta.setAutoincrement(false);
		this.addColumn(columnUseralta);

		/** usermod **/
		columnUsermod = new DatabaseColumn();
		columnUsermod.setSqlName(RANKINGUSER_SQL_COLUMN_USERMOD);
		columnUsermod.setPropertyName(RANKINGUSER_PROPERTY_USERMOD);
		columnUsermod.setLabel("Usuario modificación");
		columnUsermod.setDbType(DatabaseColumnType.PKInteger);
		columnUsermod.setDbTypeString("USER_MOD");
		columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUsermod.setPk(false);
		columnUsermod.setAutoincrement(false);
		columnUsermod.setNullable(true);
		columnUsermod.setAutoincrement(false);
		this.addColumn(columnUsermod);

		/** userbaja **/
		columnUserbaja = new DatabaseColumn();
		columnUserbaja.setSqlName(RANKINGUSER_SQL_COLUMN_USERBAJA);
		columnUserbaja.setPropertyName(RANKINGUSER_PROPERTY_USERBAJA);
		columnUserbaja.setLabel("Usuario baja");
		columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		columnUserbaja.setDbTypeString("USER_BAJA");
		columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUserbaja.setPk(false);
		columnUserbaja.setAutoincrement(false);
		columnUserbaja.setNullable(true);
		columnUserbaja.setAutoincrement(false);
		this.addColumn(columnUserbaja);

		/** fechaalta **/
		columnFechaalta = new DatabaseColumn();
		columnFechaalta.setSqlName(RANKINGUSER_SQL_COLUMN_FECHAALTA);
		columnFechaalta.setPropertyName(RANKINGUSER_PROPERTY_FECHAALTA);
		columnFechaalta.setLabel("Fecha alta");
		// Dates are kept as SQLite integers, not as text.
		columnFechaalta.setDbType(DatabaseColumnType.Integer);
		columnFechaalta.setDbTypeString("CREATION_DATE");
		columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechaalta.setPk(false);
		columnFechaalta.setAutoincrement(false);
		columnFechaalta.setNullable(true);
		columnFechaalta.setAutoincrement(false);
		this.addColumn(columnFechaalta);

		/** fechamod **/
		columnFechamod = new DatabaseColumn();
		columnFechamod.setSqlName(RANKINGUSER_SQL_COLUMN_FECHAMOD);
		columnFechamod.setPropertyName(RANKINGUSER_PROPERTY_FECHAMOD);
		columnFechamod.setLabel("Fecha modificación");
		columnFechamod.setDbType(DatabaseColumnType.Integer);
		columnFechamod.setDbTypeString("MODIFICATION_DATE");
		columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechamod.setPk(false);
		columnFechamod.setAutoincrement(false);
		columnFechamod.setNullable(true);
		columnFechamod.setAutoincrement(false);
		this.addColumn(columnFechamod);

		/** fechabaja **/
		columnFechabaja = new DatabaseColumn();
		columnFechabaja.setSqlName(RANKINGUSER_SQL_COLUMN_FECHABAJA);
		columnFechabaja.setPropertyName(RANKINGUSER_PROPERTY_FECHABAJA);
		columnFechabaja.setLabel("Fecha baja");
		columnFechabaja.setDbType(DatabaseColumnType.Integer);
		columnFechabaja.setDbTypeString("DELETION_DATE");
		columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechabaja.setPk(false);
		columnFechabaja.setAutoincrement(false);
		columnFechabaja.setNullable(true);
		columnFechabaja.setAutoincrement(false);
		this.addColumn(columnFechabaja);

		/** sin_version **/
		columnSinVersion = new DatabaseColumn();
		columnSinVersion.setSqlName(RANKINGUSER_SQL_COLUMN_SIN_VERSION);
		columnSinVersion.setPropertyName(RANKINGUSER_PROPERTY_SIN_VERSION);
		columnSinVersion.setLabel("Versión registro");
		columnSinVersion.setDbType(DatabaseColumnType.Integer);
		columnSinVersion.setDbTypeString("VERSION");
		columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSinVersion.setPk(false);
		columnSinVersion.setAutoincrement(false);
		columnSinVersion.setNullable(true);
		columnSinVersion.setAutoincrement(false);
		this.addColumn(columnSinVersion);

		// Must come after the columns are built; otherwise these role fields would be set to null.
		this.versionColumn = columnSinVersion;
		this.createdAtColumn = columnFechaalta;
		this.modifiedAtColumn = columnFechamod;
		this.deletedAtColumn = columnFechabaja;
		this.statusColumn = columnStatus;
	}

	/**
	 * This method initiates the relationships' object by specifying names, types and other.
	 */
	@Override
	public void initRelationships() {

	}

	@Override
	public RankingUser buildObjectFromNativeQueryCursor(Cursor c) {

		// Returns null instead of a half-filled object when cursorHasPrimaryKeyAndAlias rejects
		// the cursor, so list-building callers can receive null entries.
		if (!this.cursorHasPrimaryKeyAndAlias(c)) {
			return null;
		}

		RankingUser result = this.createNewObject();
		this.fillObjectWithNativeQueryCursor(result, c);

		return result;
	}

	@Override
	public RankingUser buildObjectFromNativeQueryCursorAndAlias(Cursor c, String alias) {

		// Same as above, but columns are read under the given alias. This lets rows from a joined
		// or aliased query be split per table.
		if (!this.cursorHasPrimaryKeyAndAlias(c, alias)) {
			return null;
		}

		RankingUser result = this.createNewObject();
		this.fillObjectWithNativeQueryCursor(result, c, alias);

		return result;
	}

	public RankingUser findOneWithColumn(DatabaseColumn column, Object value) {

		// Rows flagged "D" (deleted) are skipped
		String sqlQuery = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart());
		// The value is bound as a string parameter, not spliced into the SQL. A null value throws
		// NullPointerException here, before any query runs.
		String[] sqlParams = { value.toString() };

		Cursor c = this.database.executeSelect(sqlQuery, sqlParams);
		try {
			// Only the first matching row is used, so getOrderByPart decides which row wins when
			// several match.
			if (c.moveToNext()) {
				return this.buildObjectFromNativeQueryCursor(c); 
			} else return null;
		}
		finally {
			// The finally block closes the cursor even after the return inside try.
			if (c != null) {
				c.close();
			}
		}
	}


	public ArrayList<RankingUser> findWithColumn(DatabaseColumn column, Object value) {

		ArrayList<RankingUser> res = new ArrayList<RankingUser>();
		String sqlQuery = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart());
		String[] sqlParams = { value.toString() };

		// Runs outside the try, so an error from executeSelect propagates to the caller instead of
		// turning into the null result below.
		Cursor c = this.database.executeSelect(sqlQuery, sqlParams);
		try {
			while (c.moveToNext()) {
				// A row that buildObjectFromNativeQueryCursor rejects is added as a null element.
				res.add(this.buildObjectFromNativeQueryCursor(c));
			}
		}
		catch (Exception ex) {
			// Any exception while reading rows makes the whole result null, not a partial list.
			// Callers must tell null (failure) apart from an empty list (no matches).
			return null;
		}
		finally {
			if (c != null) {
				c.close();
			}
		}

		return res;
	}

	public ArrayList<RankingUser> findWithNativeSql(String sql) {


		ArrayList<RankingUser> res = new ArrayList<RankingUser>();

		// The SQL runs exactly as given, with no parameters and no deleted-status filter. Any such
		// condition has to be in the string.
		Cursor c = this.database.executeSelect(sql);
		try {
			while (c.moveToNext()) {
				res.add(this.buildObjectFromNativeQueryCursor(c));
			}
		}
		catch (Exception ex) {
			// Like findWithColumn, a failure while reading rows returns null rather than the rows
			// read so far.
			return null;
		}
		finally {
			if (c != null) {
				c.close();
			}
		}

		return res;
	}

	public ArrayList<RankingUser> findWithCriteria(Criteria crit) {
		ArrayList<RankingUser> res = new ArrayList<RankingUser>();
		// The base table fills the caller-visible list in place. An empty list means no matches.
		this.fillArrayObjectsWithCriteria(crit, res);
		return res;
	}

	public MDFCriteriaLazyArrayList<RankingUser> findWithCriteriaLazy(Criteria crit) {
		// No query runs here; the list is built from the criteria and this table and fetches
		// through them later.
		return new MDFCriteriaLazyArrayList<RankingUser>(crit, this);
	}

	public ArrayList<RankingUser> findAll() {
		ArrayList<RankingUser> res = new ArrayList<RankingUser>();
		// A new Criteria with no conditions added, so the result is whatever the base table
		// returns for an unrestricted criteria.
		Criteria crit = new Criteria(this);
		this.fillArrayObjectsWithCriteria(crit, res);
		return res;
	}

	public RankingUser findOneWithCriteria(Criteria crit) {

		ArrayList<RankingUser> objects = new ArrayList<RankingUser>();
		// Loads every match and then keeps only the first. A criteria that matches many rows still
		// builds all of them.
		this.fillArrayObjectsWithCriteria(crit, objects);

		if (objects.size() > 0) {
			return objects.get(0);
		}
		else return null;
	}

}
