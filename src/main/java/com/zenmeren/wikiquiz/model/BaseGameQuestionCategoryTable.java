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
 * Base Table: Diccionario de GameQuestionCategory
 */
public abstract class BaseGameQuestionCategoryTable extends BaseTable {

    public static final String GAMEQUESTIONCATEGORY_TABLE_NAME =  "GameQuestionCategory";

    public static final String GAMEQUESTIONCATEGORY_SQL_TABLE_NAME =   "game_question_category";

    
    public static final String GAMEQUESTIONCATEGORY_PROPERTY_OID =  "oid";
    public static final String GAMEQUESTIONCATEGORY_SQL_COLUMN_OID = "id";
    
    public static final String GAMEQUESTIONCATEGORY_PROPERTY_GAME_ID =  "game_id";
    public static final String GAMEQUESTIONCATEGORY_SQL_COLUMN_GAME_ID = "game_id";
    
    public static final String GAMEQUESTIONCATEGORY_PROPERTY_QUESTION_CATEGORY_ID =  "question_category_id";
    public static final String GAMEQUESTIONCATEGORY_SQL_COLUMN_QUESTION_CATEGORY_ID = "question_category_id";
    
    public static final String GAMEQUESTIONCATEGORY_PROPERTY_STATUS =  "status";
    public static final String GAMEQUESTIONCATEGORY_SQL_COLUMN_STATUS = "status";
    
    public static final String GAMEQUESTIONCATEGORY_PROPERTY_USERALTA =  "useralta";
    public static final String GAMEQUESTIONCATEGORY_SQL_COLUMN_USERALTA = "useralta";
    
    public static final String GAMEQUESTIONCATEGORY_PROPERTY_USERMOD =  "usermod";
    public static final String GAMEQUESTIONCATEGORY_SQL_COLUMN_USERMOD = "usermod";
    
    public static final String GAMEQUESTIONCATEGORY_PROPERTY_USERBAJA =  "userbaja";
    public static final String GAMEQUESTIONCATEGORY_SQL_COLUMN_USERBAJA = "userbaja";
    
    public static final String GAMEQUESTIONCATEGORY_PROPERTY_FECHAALTA =  "fechaalta";
    public static final String GAMEQUESTIONCATEGORY_SQL_COLUMN_FECHAALTA = "fechaalta";
    
    public static final String GAMEQUESTIONCATEGORY_PROPERTY_FECHAMOD =  "fechamod";
    public static final String GAMEQUESTIONCATEGORY_SQL_COLUMN_FECHAMOD = "fechamod";
    
    public static final String GAMEQUESTIONCATEGORY_PROPERTY_FECHABAJA =  "fechabaja";
    public static final String GAMEQUESTIONCATEGORY_SQL_COLUMN_FECHABAJA = "fechabaja";
    
    public static final String GAMEQUESTIONCATEGORY_PROPERTY_SIN_VERSION =  "sin_version";
    public static final String GAMEQUESTIONCATEGORY_SQL_COLUMN_SIN_VERSION = "sin_version";
    
    /**
     * Nombre de la relación GameQuestionCategory para la entidad Game 
     */
    
    public static final String GAMEQUESTIONCATEGORY_GAME_RELATIONSHIP_NAME =  "game"; 
    
    
    /**
     * Nombre de la relación GameQuestionCategory para la entidad QuestionCategory 
     */
    
    public static final String GAMEQUESTIONCATEGORY_QUESTIONCATEGORY_RELATIONSHIP_NAME =  "questionCategory"; 
    
    /**
     * Relaciones del Objeto
     */
    protected TableRelationship gameRelationship;
    protected TableRelationship questionCategoryRelationship;

    
    
    /* Columna 'id' de la tabla SQL 'game_question_category' (!nullable)
       Las funciones relacionadas con las columnas son accesibles por:
       columnOid.funcionquequieras(); */

    public DatabaseColumn columnOid;

    
    
    /* Columna 'game_id' de la tabla SQL 'game_question_category' (nullable)
       Las funciones relacionadas con las columnas son accesibles por:
       columnGameId.funcionquequieras(); */

    public DatabaseColumn columnGameId;

    
    
    /* Columna 'question_category_id' de la tabla SQL 'game_question_category' (nullable)
       Las funciones relacionadas con las columnas son accesibles por:
       columnQuestionCategoryId.funcionquequieras(); */

    public DatabaseColumn columnQuestionCategoryId;

    
    
    /* Columna 'status' de la tabla SQL 'game_question_category' (Estado del registro, char; nullable)
       Las funciones relacionadas con las columnas son accesibles por:
       columnStatus.funcionquequieras(); */

    public DatabaseColumn columnStatus;

    
    
    /* Columna 'useralta' de la tabla SQL 'game_question_category' (Usuario que da de alta el registro, nullable)
       Las funciones relacionadas con las columnas son accesibles por:
       columnUseralta.funcionquequieras(); */

    public DatabaseColumn columnUseralta;

    
    
    /* Columna 'usermod' de la tabla SQL 'game_question_category' (Usuario que modifica el registro, nullable)
       Las funciones relacionadas con las columnas son accesibles por:
       columnUsermod.funcionquequieras(); */

    public DatabaseColumn columnUsermod;

    
    
    /* Columna 'userbaja' de la tabla SQL 'game_question_category' (Usuario que da de baja el registro, nullable)
       Las funciones relacionadas con las columnas son accesibles por:
       columnUserbaja.funcionquequieras(); */

    public DatabaseColumn columnUserbaja;

    
    
    /* Columna 'fechaalta' de la tabla SQL 'game_question_category' (Fecha de alta del registro, nullable)
       Las funciones relacionadas con las columnas son accesibles por:
       columnFechaalta.funcionquequieras(); */

    public DatabaseColumn columnFechaalta;

    
    
    /* Columna 'fechamod' de la tabla SQL 'game_question_category' (Fecha de última modificación del registro, nullable)
       Las funciones relacionadas con las columnas son accesibles por:
       columnFechamod.funcionquequieras(); */

    public DatabaseColumn columnFechamod;

    
    
    /* Columna 'fechabaja' de la tabla SQL 'game_question_category' (Fecha de baja del registro, nullable)
       Las funciones relacionadas con las columnas son accesibles por:
       columnFechabaja.funcionquequieras(); */

    public DatabaseColumn columnFechabaja;

    
    
    /* Columna 'sin_version' de la tabla SQL 'game_question_category' (Versión del registro, nullable)
       Las funciones relacionadas con las columnas son accesibles por:
       columnSinVersion.funcionquequieras(); */

    public DatabaseColumn columnSinVersion;

    
    public BaseGameQuestionCategoryTable()
    {
        super();
        this.name = GAMEQUESTIONCATEGORY_TABLE_NAME;
        this.sqlTableName = GAMEQUESTIONCATEGORY_SQL_TABLE_NAME;
        this.label = "GameQuestionCategory";
        // Read-write sync means rows of this table are both received and sent.
        this.syncMode = TableSyncMode.TableSyncModeReadWrite;
    }

    @Override
    public GameQuestionCategory createNewObject() {
        return new GameQuestionCategory();
    }
    
    @Override
    public void initRelationships() {
        /* Relacion 'GameQuestionCategory' con 'Game' */
        this.gameRelationship = new TableRelationship();
        // Each relationship is built from the many side: this table holds the foreign key and Game
        // holds the primary key, so many GameQuestionCategory rows can point to one Game.
        this.gameRelationship.setForeignKeyTable(GameQuestionCategoryTable.getCurrent());
        this.gameRelationship.setPrimaryKeyTable(GameTable.getCurrent());
        this.gameRelationship.setName(GAMEQUESTIONCATEGORY_GAME_RELATIONSHIP_NAME);
        this.gameRelationship.setInverseName("game");
        this.gameRelationship.setType(TableRelationshipType.ManyToOne);
        // No cascade is set, so deleting or changing a Game has no effect here through this
        // relationship.
        this.gameRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        // The cast assumes this table belongs to a BaseWikiQuizDatabase; initRelationships must
        // run after the database and GameTable columns are set up, or columnOid is still null
        // here.
        this.gameRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)this.database).gameTable.columnOid);
        // The foreign key column is nullable, so a row may exist with no Game.
        this.gameRelationship.addForeignKeyColumn(this.columnGameId);
        
        this.addRelationship(this.gameRelationship);
        
        /* Relacion 'GameQuestionCategory' con 'QuestionCategory' */
        this.questionCategoryRelationship = new TableRelationship();
        this.questionCategoryRelationship.setForeignKeyTable(GameQuestionCategoryTable.getCurrent());
        this.questionCategoryRelationship.setPrimaryKeyTable(QuestionCategoryTable.getCurrent());
        this.questionCategoryRelationship.setName(GAMEQUESTIONCATEGORY_QUESTIONCATEGORY_RELATIONSHIP_NAME);
        this.questionCategoryRelationship.setInverseName("questionCategory");
        this.questionCategoryRelationship.setType(TableRelationshipType.ManyToOne);
        this.questionCategoryRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        // Same rule as for Game: QuestionCategoryTable's columns must already exist when this
        // runs.
        this.questionCategoryRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)this.database).questionCategoryTable.columnOid);
        this.questionCategoryRelationship.addForeignKeyColumn(this.columnQuestionCategoryId);
        
        this.addRelationship(this.questionCategoryRelationship);
    }
    
    /** Getter of protected property 'gameRelationship'    */
    public TableRelationship getGameRelationship()
    {
        return gameRelationship;
    }
    
    /** Getter of protected property 'questionCategoryRelationship'    */
    public TableRelationship getQuestionCategoryRelationship()
    {
        return questionCategoryRelationship;
    }
    

    @Override
    public void initColumns()
    {
        // The oid is the only primary key and the only non-nullable, autoincrement column; SQLite
        // assigns its value on insert.
        this.columnOid = new DatabaseColumn();
        this.columnOid.setSqlName(GAMEQUESTIONCATEGORY_SQL_COLUMN_OID);
        this.columnOid.setPropertyName(GAMEQUESTIONCATEGORY_PROPERTY_OID);
        this.columnOid.setLabel("Oid");
        this.columnOid.setDbType(DatabaseColumnType.PKInteger);
        this.columnOid.setDbTypeString("PKINT");
        this.columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnOid.setPk(true);
        this.columnOid.setNullable(false);
        this.columnOid.setAutoincrement(true);
        this.addColumn(this.columnOid);
        
        this.columnGameId = new DatabaseColumn();
        this.columnGameId.setSqlName(GAMEQUESTIONCATEGORY_SQL_COLUMN_GAME_ID);
        this.columnGameId.setPropertyName(GAMEQUESTIONCATEGORY_PROPERTY_GAME_ID);
        this.columnGameId.setLabel("Game_id");
        // Foreign keys reuse the PKInteger type so their values match the integer ids of the
        // referenced tables.
        this.columnGameId.setDbType(DatabaseColumnType.PKInteger);
        this.columnGameId.setDbTypeString("PKINT");
        this.columnGameId.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnGameId.setPk(false);
        this.columnGameId.setAutoincrement(false);
        this.columnGameId.setNullable(true);
        this.columnGameId.setAutoincrement(false);
        this.addColumn(this.columnGameId);
        
        this.columnQuestionCategoryId = new DatabaseColumn();
        this.columnQuestionCategoryId.setSqlName(GAMEQUESTIONCATEGORY_SQL_COLUMN_QUESTION_CATEGORY_ID);
        this.columnQuestionCategoryId.setPropertyName(GAMEQUESTIONCATEGORY_PROPERTY_QUESTION_CATEGORY_ID);
        this.columnQuestionCategoryId.setLabel("Question_category_id");
        this.columnQuestionCategoryId.setDbType(DatabaseColumnType.PKInteger);
        this.columnQuestionCategoryId.setDbTypeString("PKINT");
        this.columnQuestionCategoryId.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnQuestionCategoryId.setPk(false);
        this.columnQuestionCategoryId.setAutoincrement(false);
        this.columnQuestionCategoryId.setNullable(true);
        this.columnQuestionCategoryId.setAutoincrement(false);
        this.addColumn(this.columnQuestionCategoryId);
        
        this.columnStatus = new DatabaseColumn();
        this.columnStatus.setSqlName(GAMEQUESTIONCATEGORY_SQL_COLUMN_STATUS);
        this.columnStatus.setPropertyName(GAMEQUESTIONCATEGORY_PROPERTY_STATUS);
        this.columnStatus.setLabel("Estado registro");
        this.columnStatus.setDbType(DatabaseColumnType.Char);
        // The type string marks this as the status column; the native finders treat the value 'D'
        // as a deleted row.
        this.columnStatus.setDbTypeString("STATUS");
        this.columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        this.columnStatus.setPk(false);
        this.columnStatus.setAutoincrement(false);
        this.columnStatus.setNullable(true);
        this.columnStatus.setAutoincrement(false);
        this.addColumn(this.columnStatus);
        
        this.columnUseralta = new DatabaseColumn();
        this.columnUseralta.setSqlName(GAMEQUESTIONCATEGORY_SQL_COLUMN_USERALTA);
        this.columnUseralta.setPropertyName(GAMEQUESTIONCATEGORY_PROPERTY_USERALTA);
        this.columnUseralta.setLabel("Usuario alta");
        this.columnUseralta.setDbType(DatabaseColumnType.PKInteger);
        // The three user columns carry PKInteger type with distinct type strings, which mark their
        // audit role.
        this.columnUseralta.setDbTypeString("USER_ALTA");
        this.columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnUseralta.setPk(false);
        this.columnUseralta.setAutoincrement(false);
        this.columnUseralta.setNullable(true);
        this.columnUseralta.setAutoincrement(false);
        this.addColumn(this.columnUseralta);
        
        this.columnUsermod = new DatabaseColumn();
        this.columnUsermod.setSqlName(GAMEQUESTIONCATEGORY_SQL_COLUMN_USERMOD);
        this.columnUsermod.setPropertyName(GAMEQUESTIONCATEGORY_PROPERTY_USERMOD);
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
        this.columnUserbaja.setSqlName(GAMEQUESTIONCATEGORY_SQL_COLUMN_USERBAJA);
        this.columnUserbaja.setPropertyName(GAMEQUESTIONCATEGORY_PROPERTY_USERBAJA);
        this.columnUserbaja.setLabel("Usuario baja");
        this.columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
        this.columnUserbaja.setDbTypeString("USER_BAJA");
        this.columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnUserbaja.setPk(false);
        this.columnUserbaja.setAutoincrement(false);
        this.columnUserbaja.setNullable(true);
        this.columnUserbaja.setAutoincrement(false);
        this.addColumn(this.columnUserbaja);
        
        this.columnFechaalta = new DatabaseColumn();
        this.columnFechaalta.setSqlName(GAMEQUESTIONCATEGORY_SQL_COLUMN_FECHAALTA);
        this.columnFechaalta.setPropertyName(GAMEQUESTIONCATEGORY_PROPERTY_FECHAALTA);
        this.columnFechaalta.setLabel("Fecha alta");
        this.columnFechaalta.setDbType(DatabaseColumnType.Integer);
        // Dates are stored as SQLite integers, not as text.
        this.columnFechaalta.setDbTypeString("CREATION_DATE");
        this.columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnFechaalta.setPk(false);
        this.columnFechaalta.setAutoincrement(false);
        this.columnFechaalta.setNullable(true);
        this.columnFechaalta.setAutoincrement(false);
        this.addColumn(this.columnFechaalta);
        
        this.columnFechamod = new DatabaseColumn();
        this.columnFechamod.setSqlName(GAMEQUESTIONCATEGORY_SQL_COLUMN_FECHAMOD);
        this.columnFechamod.setPropertyName(GAMEQUESTIONCATEGORY_PROPERTY_FECHAMOD);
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
        this.columnFechabaja.setSqlName(GAMEQUESTIONCATEGORY_SQL_COLUMN_FECHABAJA);
        this.columnFechabaja.setPropertyName(GAMEQUESTIONCATEGORY_PROPERTY_FECHABAJA);
        this.columnFechabaja.setLabel("Fecha baja");
        this.columnFechabaja.setDbType(DatabaseColumnType.Integer);
        this.columnFechabaja.setDbTypeString("DELETION_DATE");
        this.columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnFechabaja.setPk(false);
        this.columnFechabaja.setAutoincrement(false);
        this.columnFechabaja.setNullable(true);
        this.columnFechabaja.setAutoincrement(false);
        this.addColumn(this.columnFechabaja);
        
        this.columnSinVersion = new DatabaseColumn();
        this.columnSinVersion.setSqlName(GAMEQUESTIONCATEGORY_SQL_COLUMN_SIN_VERSION);
        this.columnSinVersion.setPropertyName(GAMEQUESTIONCATEGORY_PROPERTY_SIN_VERSION);
        this.columnSinVersion.setLabel("Versión registro");
        this.columnSinVersion.setDbType(DatabaseColumnType.Integer);
        // This column is the row version used by the base table for sync.
        this.columnSinVersion.setDbTypeString("VERSION");
        this.columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        this.columnSinVersion.setPk(false);
        this.columnSinVersion.setAutoincrement(false);
        this.columnSinVersion.setNullable(true);
        this.columnSinVersion.setAutoincrement(false);
        this.addColumn(this.columnSinVersion);
        
        // These assignments are what the base table reads to find the version, timestamp and
        // status columns, so they must run after the columns they point to are created; the native
        // finders below call getStatusColumn() and would fail if statusColumn were left unset.
        this.versionColumn = this.columnSinVersion;
        this.createdAtColumn = this.columnFechaalta;
        this.modifiedAtColumn = this.columnFechamod;
        this.deletedAtColumn = this.columnFechabaja;
        this.statusColumn = this.columnStatus;
    }
    

    @Override
    public GameQuestionCategory buildObjectFromNativeQueryCursor(Cursor cursor)
    {
        // Rows whose cursor does not carry the primary key give null instead of an object with no
        // identity.
        if (!cursorHasPrimaryKeyAndAlias(cursor)) {
            return null;
        }
        
        GameQuestionCategory object = createNewObject();
        fillObjectWithNativeQueryCursor(object, cursor);
        return object;
    }

    @Override
    public GameQuestionCategory buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias)
    {
        // Same check as the unaliased version, but the columns are looked up under the given
        // alias, as when several tables are joined in one query.
        if (!cursorHasPrimaryKeyAndAlias(cursor, alias)) {
            return null;
        }

        GameQuestionCategory object = createNewObject();
        fillObjectWithNativeQueryCursor(object, cursor, alias);
        return object;
    }
    
    /**
     * Obtiene un objeto a partir de uno de sus campos de forma nativa (SQL).
     * @param column Columna del objeto
     * @param value Valor de la columna
     * @return Objeto GameQuestionCategory
     */
    public GameQuestionCategory findOneWithColumn(DatabaseColumn column, Object value) {
        // Only the value is bound as a parameter; the column name, status column and order clause
        // are spliced into the SQL text, so column must be one of this table's own DatabaseColumn
        // fields. Rows whose status is 'D' are skipped, and because SQL compares NULL with != as
        // unknown, rows with a NULL status are skipped too.
        final String sql = String.format(
                "SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
                this.sqlTableName,
                column.getSqlName(),
                this.getStatusColumn().getSqlName(),
                "D",
                this.getOrderByPart()
                );
        // The value is bound through toString(), so a null value throws here before any query
        // runs, and numbers are compared in their text form, for example 42 is sent as "42".
        Cursor cursor = this.database.executeSelect(sql, new String[]{value.toString()});
        try {
            // The loop body returns on its first pass, so this reads at most one row; with several
            // matches the one returned is the first under getOrderByPart(). An empty result falls
            // through to null.
            while (cursor.moveToNext()) {
                // This may itself return null when the cursor lacks the primary key, and the
                // caller then cannot tell that apart from no match.
                return this.buildObjectFromNativeQueryCursor(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
    
    /**
     * Obtiene un array de objetos a partir de uno de sus campos de forma nativa (SQL).
     * @param column Columna de los objetos
     * @param value Valor de la columna
     * @return Array de objetos GameQuestionCategory
     */
    public ArrayList<GameQuestionCategory> findWithColumn(DatabaseColumn column, Object value) {
        final ArrayList<GameQuestionCategory> objects = new ArrayList<GameQuestionCategory>();
        final String sql = String.format(
                "SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
                this.sqlTableName,
                column.getSqlName(),
                this.getStatusColumn().getSqlName(),
                "D",
                this.getOrderByPart()
                );
        Cursor cursor = this.database.executeSelect(sql, new String[]{value.toString()});
        try {
            // A row without a primary key makes buildObjectFromNativeQueryCursor return null, and
            // that null is added to the list, so callers may see null entries.
            while (cursor.moveToNext()) {
                objects.add(this.buildObjectFromNativeQueryCursor(cursor));
            }
            return objects;
        } catch (Exception e) {
            // on error the method returns null
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
    
    /**
     * Obtiene un array de objetos a partir de una sentencia SELECT.
     * @param sql Sentencia SQL
     * @return Array de objetos GameQuestionCategory
     */
    public ArrayList<GameQuestionCategory> findWithNativeSql(String sql) {
        final ArrayList<GameQuestionCategory> objects = new ArrayList<GameQuestionCategory>();
        // The SQL is run as given, with no status filter and no parameters; it must select the
        // primary key column or every row maps to null.
        Cursor cursor = this.database.executeSelect(sql);
        try {
            while (cursor.moveToNext()) {
                objects.add(this.buildObjectFromNativeQueryCursor(cursor));
            }
            return objects;
        } catch (Exception e) {
            // on error the method returns null
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
    
    /**
     * Obtiene un array de objetos recuperados en función a un objeto de tipo Criteria.
     * @param criteria Objeto Criteria
     * @return Array de objetos GameQuestionCategory
     */
    public ArrayList<GameQuestionCategory> findWithCriteria(Criteria criteria) {
        final ArrayList<GameQuestionCategory> objects = new ArrayList<GameQuestionCategory>();
        this.fillArrayObjectsWithCriteria(criteria, objects);
        return objects;
    }
    
    /**
     * Obtiene una colección de objetos recuperados en función a un objeto de tipo Criteria, y dejando en modo lazy para
     * cargar el contenido de los mismos sólo en el momento que se obtengan.
     * @param criteria Objeto Criteria
     * @return Colección evaluada de forma perezosa con objetos GameQuestionCategory
     */
    public MDFCriteriaLazyArrayList<GameQuestionCategory> findWithCriteriaLazy(Criteria criteria) {
        // Rows are loaded only when read from the list, so the criteria are evaluated against the
        // database state at access time, not at this call.
        return new MDFCriteriaLazyArrayList<GameQuestionCategory>(criteria, this);
    }
    
    /**
     * Obtiene un array de todos los objetos de esta tabla.
     * @return Array de objetos GameQuestionCategory
     */
    public ArrayList<GameQuestionCategory> findAll() {
        final ArrayList<GameQuestionCategory> objects = new ArrayList<GameQuestionCategory>();
        // A Criteria built with only the table has no extra filters, so this loads whatever the
        // base table's default criteria allow.
        this.fillArrayObjectsWithCriteria(new Criteria(this), objects);
        return objects;
    }
    
    /**
     * Loads every match and keeps the first, so a broad criteria still reads all matching rows; an
     * empty result gives null.
     */
    public GameQuestionCategory findOneWithCriteria(Criteria criteria) {
        final ArrayList<GameQuestionCategory> objects = new ArrayList<GameQuestionCategory>();
        this.fillArrayObjectsWithCriteria(criteria, objects);
        if (objects.size() > 0) {
            return objects.get(0);
        }
        return null;
    }
    
}
