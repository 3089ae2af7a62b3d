/*
 * Describes the SQLite table behind WorldProfileCustomization objects and offers typed lookups
 * over it. The constructor sets only the table's names, schema version and sync mode. initColumns
 * builds one DatabaseColumn per stored field and hands the audit columns to inherited slots.
 * initRelationships reads this.columnOid and the database's worldTable, so it needs initColumns to
 * have run first. The finders run SQL or a Criteria through the inherited database handle and turn
 * each cursor row into a fresh object via createNewObject and the inherited cursor-filling
 * helpers.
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
 * Abstract, so it is used through a concrete subclass. The column descriptors are public fields so
 * callers can pass a specific column to findWithColumn or findOneWithColumn, or use one when
 * building a Criteria.
 */
public abstract class BaseWorldProfileCustomizationTable extends BaseTable {

	/**
	 * Logical table name, used by the constructor as both the table's name and its label.
	 */
	public static final String WORLDPROFILECUSTOMIZATION_TABLE_NAME = "WorldProfileCustomization";
	/**
	 * initRelationships sets the relationship name with the literal "world" rather than this
	 * constant, so the two must be kept equal by hand.
	 */
	public static final String WORLDPROFILECUSTOMIZATION_WORLD_RELATIONSHIP_NAME = "world";
	
	
	/**
	 * Null until initRelationships runs, so getWorldRelationship returns null before that point.
	 */
	protected TableRelationship worldRelationship; 
	
	/**
	 * Physical table name that the finders put into their SELECT statements through
	 * this.sqlTableName.
	 */
	public static final String WORLDPROFILECUSTOMIZATION_SQL_TABLE_NAME = "world_profile_customization";
	public static final String WORLDPROFILECUSTOMIZATION_PROPERTY_OID = "oid";
	/**
	 * The oid property maps to the SQL column "id". This is the only pair of constants whose
	 * property name and SQL name differ, so the two must not be swapped when writing queries.
	 */
	public static final String WORLDPROFILECUSTOMIZATION_SQL_COLUMN_OID = "id";
	public static final String WORLDPROFILECUSTOMIZATION_PROPERTY_WORLD_ID = "world_id";
	public static final String WORLDPROFILECUSTOMIZATION_SQL_COLUMN_WORLD_ID = "world_id";
	public static final String WORLDPROFILECUSTOMIZATION_PROPERTY_SHOW_OPPONENT_PROFILE = "show_opponent_profile";
	public static final String WORLDPROFILECUSTOMIZATION_SQL_COLUMN_SHOW_OPPONENT_PROFILE = "show_opponent_profile";
	public static final String WORLDPROFILECUSTOMIZATION_PROPERTY_SHOW_OPPONENT_EMAIL = "show_opponent_email";
	public static final String WORLDPROFILECUSTOMIZATION_SQL_COLUMN_SHOW_OPPONENT_EMAIL = "show_opponent_email";
	public static final String WORLDPROFILECUSTOMIZATION_PROPERTY_SHOW_OPPONENT_NAME = "show_opponent_name";
	public static final String WORLDPROFILECUSTOMIZATION_SQL_COLUMN_SHOW_OPPONENT_NAME = "show_opponent_name";
	public static final String WORLDPROFILECUSTOMIZATION_PROPERTY_SHOW_OPPONENT_PHONE = "show_opponent_phone";
	
	/**
	 * SQL name of the phone-visibility flag, which initColumns tags with its own schema version.
	 */
	public static final String WORLDPROFILECUSTOMIZATION_SQL_COLUMN_SHOW_OPPONENT_PHONE = "show_opponent_phone";
	public static final String WORLDPROFILECUSTOMIZATION_PROPERTY_SHOW_PROFILE_SUMMARY = "show_profile_summary";
	public static final String WORLDPROFILECUSTOMIZATION_SQL_COLUMN_SHOW_PROFILE_SUMMARY = "show_profile_summary";
	public static final String WORLDPROFILECUSTOMIZATION_PROPERTY_SHOW_PROFILE_GROUPS = "show_profile_groups";
	public static final String WORLDPROFILECUSTOMIZATION_SQL_COLUMN_SHOW_PROFILE_GROUPS = "show_profile_groups";
	public static final String WORLDPROFILECUSTOMIZATION_PROPERTY_SHOW_PROFILE_KNOWLEDGE = "show_profile_knowledge";
	public static final String WORLDPROFILECUSTOMIZATION_SQL_COLUMN_SHOW_PROFILE_KNOWLEDGE = "show_profile_knowledge";
	public static final String WORLDPROFILECUSTOMIZATION_PROPERTY_SHOW_PROFILE_LEVEL = "show_profile_level";
	public static final String WORLDPROFILECUSTOMIZATION_SQL_COLUMN_SHOW_PROFILE_LEVEL = "show_profile_level";
	public static final String WORLDPROFILECUSTOMIZATION_PROPERTY_SHOW_PROFILE_CHALLENGES = "show_profile_challenges";
	public static final String WORLDPROFILECUSTOMIZATION_SQL_COLUMN_SHOW_PROFILE_CHALLENGES = "show_profile_challenges";
	public static final String WORLDPROFILECUSTOMIZATION_PROPERTY_SHOW_PROFILE_RANKINGS = "show_profile_rankings";
	public static final String WORLDPROFILECUSTOMIZATION_SQL_COLUMN_SHOW_PROFILE_RANKINGS = "show_profile_rankings";
	/**
	 * The finders' WHERE clause compares this column against 'D' to drop rows treated as deleted.
	 */
	public static final String WORLDPROFILECUSTOMIZATION_PROPERTY_STATUS = "status";
	public static final String WORLDPROFILECUSTOMIZATION_SQL_COLUMN_STATUS = "status";
	/**
	 * User audit columns: who created, modified and removed the row, each stored as an SQLite
	 * integer.
	 */
	public static final String WORLDPROFILECUSTOMIZATION_PROPERTY_USERALTA = "useralta";
	public static final String WORLDPROFILECUSTOMIZATION_SQL_COLUMN_USERALTA = "useralta";
	public static final String WORLDPROFILECUSTOMIZATION_PROPERTY_USERMOD = "usermod";
	public static final String WORLDPROFILECUSTOMIZATION_SQL_COLUMN_USERMOD = "usermod";
	public static final String WORLDPROFILECUSTOMIZATION_PROPERTY_USERBAJA = "userbaja";
	public static final String WORLDPROFILECUSTOMIZATION_SQL_COLUMN_USERBAJA = "userbaja";
	/**
	 * Date audit columns, stored as SQLite integers rather than text.
	 */
	public static final String WORLDPROFILECUSTOMIZATION_PROPERTY_FECHAALTA = "fechaalta";
	public static final String WORLDPROFILECUSTOMIZATION_SQL_COLUMN_FECHAALTA = "fechaalta";
	public static final String WORLDPROFILECUSTOMIZATION_PROPERTY_FECHAMOD = "fechamod";
	public static final String WORLDPROFILECUSTOMIZATION_SQL_COLUMN_FECHAMOD = "fechamod";
	public static final String WORLDPROFILECUSTOMIZATION_PROPERTY_FECHABAJA = "fechabaja";
	public static final String WORLDPROFILECUSTOMIZATION_SQL_COLUMN_FECHABAJA = "fechabaja";
	/**
	 * Row version column, which initColumns registers as the table's version column.
	 */
	public static final String WORLDPROFILECUSTOMIZATION_PROPERTY_SIN_VERSION = "sin_version";
	public static final String WORLDPROFILECUSTOMIZATION_SQL_COLUMN_SIN_VERSION = "sin_version";
	
	/**
	 * All column fields stay null until initColumns assigns them, so nothing may read them
	 * earlier.
	 */
	public DatabaseColumn columnOid;
	public DatabaseColumn columnWorldId;
	public DatabaseColumn columnShowOpponentProfile;
	public DatabaseColumn columnShowOpponentEmail;
	public DatabaseColumn columnShowOpponentName;
	public DatabaseColumn columnShowOpponentPhone;
	public DatabaseColumn columnShowProfileSummary;
	public DatabaseColumn columnShowProfileGroups;
	public DatabaseColumn columnShowProfileKnowledge;
	public DatabaseColumn columnShowProfileLevel;
	public DatabaseColumn columnShowProfileChallenges;
	public DatabaseColumn columnShowProfileRankings;
	public DatabaseColumn columnStatus;
	public DatabaseColumn columnUseralta;
	public DatabaseColumn columnUsermod;
	public DatabaseColumn columnUserbaja;
	public DatabaseColumn columnFechaalta;
	public DatabaseColumn columnFechamod;
	public DatabaseColumn columnFechabaja;
	public DatabaseColumn columnSinVersion;
	

	
	/**
	 * Builds no columns or relationships. Those come later from initColumns and initRelationships,
	 * so a freshly constructed instance has an empty schema.
	 */
	public BaseWorldProfileCustomizationTable(){
		super();
		// The table as a whole is declared at schema version 11.
		setDatabaseSchemaVersion(11);
		this.name = WORLDPROFILECUSTOMIZATION_TABLE_NAME;
		this.sqlTableName = WORLDPROFILECUSTOMIZATION_SQL_TABLE_NAME;
		this.label = WORLDPROFILECUSTOMIZATION_TABLE_NAME;
		

		
		// Marks the table as read-write for synchronisation, rather than one-directional.
		this.syncMode = TableSyncMode.TableSyncModeReadWrite;
	}
	
	/**
	 * Factory used by both buildObject methods, so each cursor row becomes a new, independent
	 * instance.
	 */
	public com.zenmeren.wikiquiz.model.WorldProfileCustomization createNewObject(){
		return new com.zenmeren.wikiquiz.model.WorldProfileCustomization();
	}


	@Override
	public void initRelationships() {
		this.worldRelationship = new TableRelationship();
		// Both ends of the link are obtained through static getCurrent accessors instead of
		// through this instance.
		this.worldRelationship.setForeignKeyTable(WorldProfileCustomizationTable.getCurrent());
		this.worldRelationship.setPrimaryKeyTable(WorldTable.getCurrent());
		this.worldRelationship.setName("world");
		this.worldRelationship.setInverseName("world");
		// Many profile-customization rows may point at one world. The cascade is set to no action,
		// so this relationship carries no cascading behaviour on delete or update.
		this.worldRelationship.setType(TableRelationshipType.ManyToOne);
		this.worldRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		// Casts the inherited database to BaseWikiQuizDatabase. Any other database type fails here
		// with a ClassCastException, and an unset database fails with a NullPointerException.
		this.worldRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)this.database).worldTable.columnOid);
		// The foreign-key side is the column held in this.columnOid, which initColumns must
		// already have created.
		this.worldRelationship.addForeignKeyColumn(this.columnOid);
		// Only after this registration does the base table know about the relationship. Before it,
		// the field is populated but unregistered.
		this.addRelationship(this.worldRelationship);
		
	}
	
	public TableRelationship getWorldRelationship(){
		return this.worldRelationship;
	}
	
	
	@Override
	public void initColumns() {
		this.columnOid = new DatabaseColumn();
		this.columnOid.setSqlName(WORLDPROFILECUSTOMIZATION_SQL_COLUMN_OID);
		this.columnOid.setPropertyName(WORLDPROFILECUSTOMIZATION_PROPERTY_OID);
		this.columnOid.setLabel("Oid");
		// The primary key is an auto-incrementing integer. It is the only column here declared
		// non-nullable.
		this.columnOid.setDbType(DatabaseColumnType.PKInteger);
		this.columnOid.setDbTypeString("PKINT");
		this.columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnOid.setPk(true);
		this.columnOid.setNullable(false);
		this.columnOid.setAutoincrement(true);
		this.addColumn(this.columnOid);
		
		// Plain nullable integer holding the referenced world's id. initRelationships does not use
		// it as the relationship's key column.
		this.columnWorldId = new DatabaseColumn();
		this.columnWorldId.setSqlName(WORLDPROFILECUSTOMIZATION_SQL_COLUMN_WORLD_ID);
		this.columnWorldId.setPropertyName(WORLDPROFILECUSTOMIZATION_PROPERTY_WORLD_ID);
		this.columnWorldId.setLabel("World_id");
		this.columnWorldId.setDbType(DatabaseColumnType.Integer);
		this.columnWorldId.setDbTypeString("INTEGER");
		this.columnWorldId.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnWorldId.setPk(false);
		this.columnWorldId.setAutoincrement(false);
		this.columnWorldId.setNullable(true);
		this.columnWorldId.setAutoincrement(false);
		this.addColumn(this.columnWorldId);
		
		// Like every visibility flag that follows, this one is a nullable BOOLEAN mapped to the
		// SQLite Bool type, so a row may hold true, false or no value.
		this.columnShowOpponentProfile = new DatabaseColumn();
		this.columnShowOpponentProfile.setSqlName(WORLDPROFILECUSTOMIZATION_SQL_COLUMN_SHOW_OPPONENT_PROFILE);
		this.columnShowOpponentProfile.setPropertyName(WORLDPROFILECUSTOMIZATION_PROPERTY_SHOW_OPPONENT_PROFILE);
		this.columnShowOpponentProfile.setLabel("Show_opponent_profile");
		this.columnShowOpponentProfile.setDbType(DatabaseColumnType.Boolean);
		this.columnShowOpponentProfile.setDbTypeString("BOOLEAN");
		this.columnShowOpponentProfile.setSqliteType(SqliteDatabaseColumnType.Bool);
		this.columnShowOpponentProfile.setPk(false);
		this.columnShowOpponentProfile.setAutoincrement(false);
		this.columnShowOpponentProfile.setNullable(true);
		this.columnShowOpponentProfile.setAutoincrement(false);
		this.addColumn(this.columnShowOpponentProfile);
		
		this.columnShowOpponentEmail = new DatabaseColumn();
		this.columnShowOpponentEmail.setSqlName(WORLDPROFILECUSTOMIZATION_SQL_COLUMN_SHOW_OPPONENT_EMAIL);
		this.columnShowOpponentEmail.setPropertyName(WORLDPROFILECUSTOMIZATION_PROPERTY_SHOW_OPPONENT_EMAIL);
		this.columnShowOpponentEmail.setLabel("Show_opponent_email");
		this.columnShowOpponentEmail.setDbType(DatabaseColumnType.Boolean);
		this.columnShowOpponentEmail.setDbTypeString("BOOLEAN");
		this.columnShowOpponentEmail.setSqliteType(SqliteDatabaseColumnType.Bool);
		this.columnShowOpponentEmail.setPk(false);
		this.columnShowOpponentEmail.setAutoincrement(false);
		this.columnShowOpponentEmail.setNullable(true);
		this.columnShowOpponentEmail.setAutoincrement(false);
		this.addColumn(this.columnShowOpponentEmail);
		
		this.columnShowOpponentName = new DatabaseColumn();
		this.columnShowOpponentName.setSqlName(WORLDPROFILECUSTOMIZATION_SQL_COLUMN_SHOW_OPPONENT_NAME);
		this.columnShowOpponentName.setPropertyName(WORLDPROFILECUSTOMIZATION_PROPERTY_SHOW_OPPONENT_NAME);
		this.columnShowOpponentName.setLabel("Show_opponent_name");
		this.columnShowOpponentName.setDbType(DatabaseColumnType.Boolean);
		this.columnShowOpponentName.setDbTypeString("BOOLEAN");
		this.columnShowOpponentName.setSqliteType(SqliteDatabaseColumnType.Bool);
		this.columnShowOpponentName.setPk(false);
		this.columnShowOpponentName.setAutoincrement(false);
		this.columnShowOpponentName.setNullable(true);
		this.columnShowOpponentName.setAutoincrement(false);
		this.addColumn(this.columnShowOpponentName);

		// Column added in schema version 12
		this.columnShowOpponentPhone = new DatabaseColumn();
		// The table constructor declares version 11, and this is the only column in the table that
		// carries a schema version of its own.
		this.columnShowOpponentPhone.setDatabaseSchemaVersion(12);
		this.columnShowOpponentPhone.setSqlName(WORLDPROFILECUSTOMIZATION_SQL_COLUMN_SHOW_OPPONENT_PHONE);
		this.columnShowOpponentPhone.setPropertyName(WORLDPROFILECUSTOMIZATION_PROPERTY_SHOW_OPPONENT_PHONE);
		this.columnShowOpponentPhone.setLabel("Show_opponent_phone");
		this.columnShowOpponentPhone.setDbType(DatabaseColumnType.Boolean);
		this.columnShowOpponentPhone.setDbTypeString("BOOLEAN");
		this.columnShowOpponentPhone.setSqliteType(SqliteDatabaseColumnType.Bool);
		this.columnShowOpponentPhone.setPk(false);
		this.columnShowOpponentPhone.setAutoincrement(false);
		this.columnShowOpponentPhone.setNullable(true);
		this.columnShowOpponentPhone.setAutoincrement(false);
		this.addColumn(this.columnShowOpponentPhone);
		
		this.columnShowProfileSummary = new DatabaseColumn();
		this.columnShowProfileSummary.setSqlName(WORLDPROFILECUSTOMIZATION_SQL_COLUMN_SHOW_PROFILE_SUMMARY);
		this.columnShowProfileSummary.setPropertyName(WORLDPROFILECUSTOMIZATION_PROPERTY_SHOW_PROFILE_SUMMARY);
		this.columnShowProfileSummary.setLabel("Show_profile_summary");
		this.columnShowProfileSummary.setDbType(DatabaseColumnType.Boolean);
		this.columnShowProfileSummary.setDbTypeString("BOOLEAN");
		this.columnShowProfileSummary.setSqliteType(SqliteDatabaseColumnType.Bool);
		this.columnShowProfileSummary.setPk(false);
		this.columnShowProfileSummary.setAutoincrement(false);
		this.columnShowProfileSummary.setNullable(true);
		this.columnShowProfileSummary.setAutoincrement(false);
		this.addColumn(this.columnShowProfileSummary);
		
		this.columnShowProfileGroups = new DatabaseColumn();
		this.columnShowProfileGroups.setSqlName(WORLDPROFILECUSTOMIZATION_SQL_COLUMN_SHOW_PROFILE_GROUPS);
		this.columnShowProfileGroups.setPropertyName(WORLDPROFILECUSTOMIZATION_PROPERTY_SHOW_PROFILE_GROUPS);
		this.columnShowProfileGroups.setLabel("Show_profile_groups");
		this.columnShowProfileGroups.setDbType(DatabaseColumnType.Boolean);
		this.columnShowProfileGroups.setDbTypeString("BOOLEAN");
		this.columnShowProfileGroups.setSqliteType(SqliteDatabaseColumnType.Bool);
		this.columnShowProfileGroups.setPk(false);
		this.columnShowProfileGroups.setAutoincrement(false);
		this.columnShowProfileGroups.setNullable(true);
		this.columnShowProfileGroups.setAutoincrement(false);
		this.addColumn(this.columnShowProfileGroups);
		
		this.columnShowProfileKnowledge = new DatabaseColumn();
		this.columnShowProfileKnowledge.setSqlName(WORLDPROFILECUSTOMIZATION_SQL_COLUMN_SHOW_PROFILE_KNOWLEDGE);
		this.columnShowProfileKnowledge.setPropertyName(WORLDPROFILECUSTOMIZATION_PROPERTY_SHOW_PROFILE_KNOWLEDGE);
		this.columnShowProfileKnowledge.setLabel("Show_profile_knowledge");
		this.columnShowProfileKnowledge.setDbType(DatabaseColumnType.Boolean);
		this.columnShowProfileKnowledge.setDbTypeString("BOOLEAN");
		this.columnShowProfileKnowledge.setSqliteType(SqliteDatabaseColumnType.Bool);
		this.columnShowProfileKnowledge.setPk(false);
		this.columnShowProfileKnowledge.setAutoincrement(false);
		this.columnShowProfileKnowledge.setNullable(true);
		this.columnShowProfileKnowledge.setAutoincrement(false);
		this.addColumn(this.columnShowProfileKnowledge);
		
		this.columnShowProfileLevel = new DatabaseColumn();
		this.columnShowProfileLevel.setSqlName(WORLDPROFILECUSTOMIZATION_SQL_COLUMN_SHOW_PROFILE_LEVEL);
		this.columnShowProfileLevel.setPropertyName(WORLDPROFILECUSTOMIZATION_PROPERTY_SHOW_PROFILE_LEVEL);
		this.columnShowProfileLevel.setLabel("Show_profile_level");
		this.columnShowProfileLevel.setDbType(DatabaseColumnType.Boolean);
		this.columnShowProfileLevel.setDbTypeString("BOOLEAN");
		this.columnShowProfileLevel.setSqliteType(SqliteDatabaseColumnType.Bool);
		this.columnShowProfileLevel.setPk(false);
		this.columnShowProfileLevel.setAutoincrement(false);
		this.columnShowProfileLevel.setNullable(true);
		this.columnShowProfileLevel.setAutoincrement(false);
		this.addColumn(this.columnShowProfileLevel);
		
		this.columnShowProfileChallenges = new DatabaseColumn();
		this.columnShowProfileChallenges.setSqlName(WORLDPROFILECUSTOMIZATION_SQL_COLUMN_SHOW_PROFILE_CHALLENGES);
		this.columnShowProfileChallenges.setPropertyName(WORLDPROFILECUSTOMIZATION_PROPERTY_SHOW_PROFILE_CHALLENGES);
		this.columnShowProfileChallenges.setLabel("Show_profile_challenges");
		this.columnShowProfileChallenges.setDbType(DatabaseColumnType.Boolean);
		this.columnShowProfileChallenges.setDbTypeString("BOOLEAN");
		this.columnShowProfileChallenges.setSqliteType(SqliteDatabaseColumnType.Bool);
		this.columnShowProfileChallenges.setPk(false);
		this.columnShowProfileChallenges.setAutoincrement(false);
		this.columnShowProfileChallenges.setNullable(true);
		this.columnShowProfileChallenges.setAutoincrement(false);
		this.addColumn(this.columnShowProfileChallenges);
		
		this.columnShowProfileRankings = new DatabaseColumn();
		this.columnShowProfileRankings.setSqlName(WORLDPROFILECUSTOMIZATION_SQL_COLUMN_SHOW_PROFILE_RANKINGS);
		this.columnShowProfileRankings.setPropertyName(WORLDPROFILECUSTOMIZATION_PROPERTY_SHOW_PROFILE_RANKINGS);
		this.columnShowProfileRankings.setLabel("Show_profile_rankings");
		this.columnShowProfileRankings.setDbType(DatabaseColumnType.Boolean);
		this.columnShowProfileRankings.setDbTypeString("BOOLEAN");
		this.columnShowProfileRankings.setSqliteType(SqliteDatabaseColumnType.Bool);
		this.columnShowProfileRankings.setPk(false);
		this.columnShowProfileRankings.setAutoincrement(false);
		this.columnShowProfileRankings.setNullable(true);
		this.columnShowProfileRankings.setAutoincrement(false);
		this.addColumn(this.columnShowProfileRankings);
		// The status column uses a Char type with the type string "STATUS". Its SQL name feeds the
		// 'D' filter in findOneWithColumn and findWithColumn.
		this.columnStatus = new DatabaseColumn();
		this.columnStatus.setSqlName(WORLDPROFILECUSTOMIZATION_SQL_COLUMN_STATUS);
		this.columnStatus.setPropertyName(WORLDPROFILECUSTOMIZATION_PROPERTY_STATUS);
		this.columnStatus.setLabel("Estado registro");
		this.columnStatus.setDbType(DatabaseColumnType.Char);
		this.columnStatus.setDbTypeString("STATUS");
		this.columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		this.columnStatus.setPk(false);
		this.columnStatus.setAutoincrement(false);
		this.columnStatus.setNullable(true);
		this.columnStatus.setAutoincrement(false);
		this.addColumn(this.columnStatus);
		
		// Although declared with the PKInteger type, this column is not a key (setPk false). Its
		// type string USER_ALTA tags its audit role, and USER_MOD and USER_BAJA follow the same
		// pattern.
		this.columnUseralta = new DatabaseColumn();
		this.columnUseralta.setSqlName(WORLDPROFILECUSTOMIZATION_SQL_COLUMN_USERALTA);
		this.columnUseralta.setPropertyName(WORLDPROFILECUSTOMIZATION_PROPERTY_USERALTA);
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
		this.columnUsermod.setSqlName(WORLDPROFILECUSTOMIZATION_SQL_COLUMN_USERMOD);
		this.columnUsermod.setPropertyName(WORLDPROFILECUSTOMIZATION_PROPERTY_USERMOD);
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
		this.columnUserbaja.setSqlName(WORLDPROFILECUSTOMIZATION_SQL_COLUMN_USERBAJA);
		this.columnUserbaja.setPropertyName(WORLDPROFILECUSTOMIZATION_PROPERTY_USERBAJA);
		this.columnUserbaja.setLabel("Usuario baja");
		this.columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		this.columnUserbaja.setDbTypeString("USER_BAJA");
		this.columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnUserbaja.setPk(false);
		this.columnUserbaja.setAutoincrement(false);
		this.columnUserbaja.setNullable(true);
		this.columnUserbaja.setAutoincrement(false);
		this.addColumn(this.columnUserbaja);
		// The three date columns share the Integer type, told apart by the type strings
		// CREATION_DATE, MODIFICATION_DATE and DELETION_DATE.
		this.columnFechaalta = new DatabaseColumn();
		this.columnFechaalta.setSqlName(WORLDPROFILECUSTOMIZATION_SQL_COLUMN_FECHAALTA);
		this.columnFechaalta.setPropertyName(WORLDPROFILECUSTOMIZATION_PROPERTY_FECHAALTA);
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
		this.columnFechamod.setSqlName(WORLDPROFILECUSTOMIZATION_SQL_COLUMN_FECHAMOD);
		this.columnFechamod.setPropertyName(WORLDPROFILECUSTOMIZATION_PROPERTY_FECHAMOD);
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
		this.columnFechabaja.setSqlName(WORLDPROFILECUSTOMIZATION_SQL_COLUMN_FECHABAJA);
		this.columnFechabaja.setPropertyName(WORLDPROFILECUSTOMIZATION_PROPERTY_FECHABAJA);
		this.columnFechabaja.setLabel("Fecha baja");
		this.columnFechabaja.setDbType(DatabaseColumnType.Integer);
		this.columnFechabaja.setDbTypeString("DELETION_DATE");
		this.columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnFechabaja.setPk(false);
		this.columnFechabaja.setAutoincrement(false);
		this.columnFechabaja.setNullable(true);
		this.columnFechabaja.setAutoincrement(false);
		this.addColumn(this.columnFechabaja);
		// Nullable integer row version, tagged with the type string VERSION.
		this.columnSinVersion = new DatabaseColumn();
		this.columnSinVersion.setSqlName(WORLDPROFILECUSTOMIZATION_SQL_COLUMN_SIN_VERSION);
		this.columnSinVersion.setPropertyName(WORLDPROFILECUSTOMIZATION_PROPERTY_SIN_VERSION);
		this.columnSinVersion.setLabel("Versión registro");
		this.columnSinVersion.setDbType(DatabaseColumnType.Integer);
		this.columnSinVersion.setDbTypeString("VERSION");
		this.columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		this.columnSinVersion.setPk(false);
		this.columnSinVersion.setAutoincrement(false);
		this.columnSinVersion.setNullable(true);
		this.columnSinVersion.setAutoincrement(false);
		this.addColumn(this.columnSinVersion);
		// These assignments hand the audit and status columns to inherited fields. They must
		// follow the addColumn calls above, which create the objects being referenced.
		this.versionColumn = this.columnSinVersion;
		this.createdAtColumn = this.columnFechaalta;
		this.modifiedAtColumn = this.columnFechamod;
		this.deletedAtColumn = this.columnFechabaja;
		this.statusColumn = this.columnStatus;
		
	}
	

	/**
	 * Returns null, without creating an object, when the inherited cursorHasPrimaryKeyAndAlias
	 * check fails. Otherwise it makes a fresh object and fills it from the cursor's current row,
	 * so the caller must already have moved the cursor onto a row.
	 */
	public WorldProfileCustomization buildObjectFromNativeQueryCursor(Cursor c){
		if(!this.cursorHasPrimaryKeyAndAlias(c)) return null;
		WorldProfileCustomization obj = this.createNewObject();
		fillObjectWithNativeQueryCursor(obj, c);
		return obj;
	}
	
	/**
	 * Same as the method above, but checks and reads the columns under the given alias. This lets
	 * one row of a joined query hold several tables' columns.
	 */
	public WorldProfileCustomization buildObjectFromNativeQueryCursorAndAlias(Cursor c, String alias){
		if(!this.cursorHasPrimaryKeyAndAlias(c, alias)) return null;
		WorldProfileCustomization obj = this.createNewObject();
		fillObjectWithNativeQueryCursor(obj, c, alias);
		return obj;
	}
	
	/**
	 * Only the compared value is bound as a parameter, as value.toString(). A null value therefore
	 * throws before any query runs. The table, column, status and ordering text are formatted
	 * straight into the SQL. For example, columnWorldId with value 7 gives "SELECT * FROM
	 * world_profile_customization WHERE world_id = ? AND status != 'D'" plus the order-by part,
	 * with "7" bound. Under SQL rules, rows whose status is NULL also fail the != test and are
	 * excluded.
	 */
	public WorldProfileCustomization findOneWithColumn(DatabaseColumn column, Object value){
		// Records whose status is "D" are treated as deleted and skipped
		Cursor c = this.database.executeSelect(
			String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
				this.sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart()
			),
			new String[]{value.toString()}
		);
		// The loop body returns on its first pass, so only the first row in the query's order is
		// used. The finally block still closes the cursor on that return. That first row's object
		// may itself be null if it fails the primary-key check.
		try{
			while (c.moveToNext()) {
				WorldProfileCustomization obj = this.buildObjectFromNativeQueryCursor(c);
				return obj;
			}
		}finally{
			if(c!=null) c.close();
		}
		// Reached only when the query returned no rows.
		return null;
	}
	
	/**
	 * Runs the same filtered query as findOneWithColumn but keeps every row. Rows failing the
	 * primary-key check are added as null elements.
	 */
	public ArrayList<WorldProfileCustomization> findWithColumn(DatabaseColumn column, Object value){
		ArrayList<WorldProfileCustomization> list = new ArrayList<WorldProfileCustomization>();
		Cursor c = this.database.executeSelect(
			String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
				this.sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart()
			),
			new String[]{value.toString()}
		);
		// Any exception while reading rows discards the partial list and returns null. Callers
		// must tell a null (error) apart from an empty list (no matches). Exceptions thrown by
		// executeSelect itself occur outside this try and propagate.
		try{
			while (c.moveToNext()) {
				WorldProfileCustomization obj = this.buildObjectFromNativeQueryCursor(c);
				list.add(obj);
			}
		}catch (Exception e) {
			return null;
		}finally{
			if(c!=null) c.close();
		}
		return list;
	}
	
	/**
	 * Runs the caller's SQL verbatim with no bound parameters and no status filter, so rows marked
	 * 'D' are returned unless the statement excludes them. The result set must include this
	 * table's columns in a form the cursor-filling helpers can read.
	 */
	public ArrayList<WorldProfileCustomization> findWithNativeSql(String sql){
		ArrayList<WorldProfileCustomization> list = new ArrayList<WorldProfileCustomization>();
		Cursor c = this.database.executeSelect(sql);
		try{
			while (c.moveToNext()) {
				WorldProfileCustomization obj = this.buildObjectFromNativeQueryCursor(c);
				list.add(obj);
			}
		}catch (Exception e) {
			// As in findWithColumn, a failure while iterating yields null rather than a partial
			// list.
			return null;
		}finally{
			if(c!=null) c.close();
		}
		return list;
	}
	
	/**
	 * Delegates both querying and object building to the inherited fillArrayObjectsWithCriteria.
	 * The list is created here, so the result is never null, even when nothing matches.
	 */
	public ArrayList<WorldProfileCustomization> findWithCriteria(Criteria criteria) {
		ArrayList<WorldProfileCustomization> list = new ArrayList<WorldProfileCustomization>();
		this.fillArrayObjectsWithCriteria(criteria, list);
		return list;
	}

	/**
	 * Runs no query here. It only pairs the criteria with this table, leaving the lazy list to
	 * load rows as it is used.
	 */
	public MDFCriteriaLazyArrayList<WorldProfileCustomization> findWithCriteriaLazy(Criteria criteria) {
		return new MDFCriteriaLazyArrayList<WorldProfileCustomization>(criteria, this);
	}

	/**
	 * Uses a Criteria built only from this table with no added conditions. Which rows come back
	 * therefore depends entirely on how the inherited criteria filling treats an unconstrained
	 * criteria.
	 */
	public ArrayList<WorldProfileCustomization> findAll() {
		ArrayList<WorldProfileCustomization> list = new ArrayList<WorldProfileCustomization>();
		this.fillArrayObjectsWithCriteria(new Criteria(this), list);
		return list;
	}
	
	/**
	 * Loads every matching row into a list and then keeps only the first, so a broad criteria
	 * still fetches all of its rows. Returns null when nothing matches.
	 */
	public WorldProfileCustomization findOneWithCriteria(Criteria criteria) {
		ArrayList<WorldProfileCustomization> list = new ArrayList<WorldProfileCustomization>();
		this.fillArrayObjectsWithCriteria(criteria, list);
		if(list.size() > 0){
			return list.get(0);
		}
		return null;
	}


	
	
	
}
