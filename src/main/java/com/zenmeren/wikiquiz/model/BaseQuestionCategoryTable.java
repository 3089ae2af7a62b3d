/*
 * Describes the QuestionCategory table to the mdf persistence layer and turns its rows back into
 * QuestionCategory objects. The constructor sets the logical name, the SQL name and read-write
 * sync mode. initColumns builds the DatabaseColumn fields and assigns the version, created,
 * modified, deleted and status roles. initRelationships then wires three one-to-many links from
 * linking tables and a many-to-one link to the world table; it reads columnOid and columnWorldId,
 * so initColumns has to run first. The finders either run SQL through this.database and map each
 * cursor row with buildObjectFromNativeQueryCursor, which starts from createNewObject, or delegate
 * to the inherited criteria-filling routine.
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

// <editor-fold defaultstate="collapsed" desc="BaseQuestionCategoryTable">
public abstract class BaseQuestionCategoryTable extends BaseTable
{
    // Constants =
    // -----------------------------------------------------------------------------------------------------------------
    // <editor-fold desc="Constants">
    public static final String QUESTIONCATEGORY_TABLE_NAME = "QuestionCategory";
    /**
     * The constructor stores this in sqlTableName, and findOneWithColumn and findWithColumn
     * concatenate it into their SELECT. It differs from the logical name QuestionCategory, which
     * the constructor uses for both name and label.
     */
    public static final String QUESTIONCATEGORY_SQL_TABLE_NAME = "question_category";
    public static final String QUESTIONCATEGORY_PROPERTY_OID = "oid";
    /**
     * The primary key is the one constant pair whose property name and SQL name differ. Objects
     * use "oid" while the SQL column is "id", so hand-written SQL for findWithNativeSql refers to
     * the key as id.
     */
    public static final String QUESTIONCATEGORY_SQL_COLUMN_OID = "id";
    public static final String QUESTIONCATEGORY_PROPERTY_WORLD_ID = "world_id";
    public static final String QUESTIONCATEGORY_SQL_COLUMN_WORLD_ID = "world_id";
    public static final String QUESTIONCATEGORY_PROPERTY_NAME = "name";
    public static final String QUESTIONCATEGORY_SQL_COLUMN_NAME = "name";
    public static final String QUESTIONCATEGORY_PROPERTY_IS_ACTIVE = "is_active";
    public static final String QUESTIONCATEGORY_SQL_COLUMN_IS_ACTIVE = "is_active";
    public static final String QUESTIONCATEGORY_PROPERTY_SORT_ORDER = "sort_order";
    public static final String QUESTIONCATEGORY_SQL_COLUMN_SORT_ORDER = "sort_order";
    public static final String QUESTIONCATEGORY_PROPERTY_ICON = "icon";
    public static final String QUESTIONCATEGORY_SQL_COLUMN_ICON = "icon";
    /**
     * Each local-path constant is the name of an image column (icon, icon_list or image) with
     * LocalPath appended. initColumns links each of these three columns to its image column
     * through setLocalFileColumn.
     */
    public static final String QUESTIONCATEGORY_PROPERTY_ICONLOCALPATH = "iconLocalPath";
    public static final String QUESTIONCATEGORY_SQL_COLUMN_ICONLOCALPATH = "iconLocalPath";
    public static final String QUESTIONCATEGORY_PROPERTY_ICON_LIST = "icon_list";
    public static final String QUESTIONCATEGORY_SQL_COLUMN_ICON_LIST = "icon_list";
    public static final String QUESTIONCATEGORY_PROPERTY_ICON_LISTLOCALPATH = "icon_listLocalPath";
    public static final String QUESTIONCATEGORY_SQL_COLUMN_ICON_LISTLOCALPATH = "icon_listLocalPath";
    public static final String QUESTIONCATEGORY_PROPERTY_IMAGE = "image";
    public static final String QUESTIONCATEGORY_SQL_COLUMN_IMAGE = "image";
    public static final String QUESTIONCATEGORY_PROPERTY_IMAGELOCALPATH = "imageLocalPath";
    public static final String QUESTIONCATEGORY_SQL_COLUMN_IMAGELOCALPATH = "imageLocalPath";
    public static final String QUESTIONCATEGORY_PROPERTY_COLOR = "color";
    public static final String QUESTIONCATEGORY_SQL_COLUMN_COLOR = "color";
    public static final String QUESTIONCATEGORY_PROPERTY_DARK_COLOR = "dark_color";
    public static final String QUESTIONCATEGORY_SQL_COLUMN_DARK_COLOR = "dark_color";
    public static final String QUESTIONCATEGORY_PROPERTY_PROGRESS = "progress";
    public static final String QUESTIONCATEGORY_SQL_COLUMN_PROGRESS = "progress";
    public static final String QUESTIONCATEGORY_PROPERTY_HAS_CHILDREN = "has_children";
    public static final String QUESTIONCATEGORY_SQL_COLUMN_HAS_CHILDREN = "has_children";
    public static final String QUESTIONCATEGORY_PROPERTY_TOTAL_ANSWERS = "total_answers";
    public static final String QUESTIONCATEGORY_SQL_COLUMN_TOTAL_ANSWERS = "total_answers";
    public static final String QUESTIONCATEGORY_PROPERTY_CORRECT_RATIO_PROGRESS = "correct_ratio_progress";
    public static final String QUESTIONCATEGORY_SQL_COLUMN_CORRECT_RATIO_PROGRESS = "correct_ratio_progress";
    public static final String QUESTIONCATEGORY_PROPERTY_PENDING_QUESTIONS = "pending_questions";
    public static final String QUESTIONCATEGORY_SQL_COLUMN_PENDING_QUESTIONS = "pending_questions";
    public static final String QUESTIONCATEGORY_PROPERTY_STATUS = "status";
    public static final String QUESTIONCATEGORY_SQL_COLUMN_STATUS = "status";
    public static final String QUESTIONCATEGORY_PROPERTY_USERALTA = "useralta";
    public static final String QUESTIONCATEGORY_SQL_COLUMN_USERALTA = "useralta";
    public static final String QUESTIONCATEGORY_PROPERTY_USERMOD = "usermod";
    public static final String QUESTIONCATEGORY_SQL_COLUMN_USERMOD = "usermod";
    public static final String QUESTIONCATEGORY_PROPERTY_USERBAJA = "userbaja";
    public static final String QUESTIONCATEGORY_SQL_COLUMN_USERBAJA = "userbaja";
    public static final String QUESTIONCATEGORY_PROPERTY_FECHAALTA = "fechaalta";
    public static final String QUESTIONCATEGORY_SQL_COLUMN_FECHAALTA = "fechaalta";
    public static final String QUESTIONCATEGORY_PROPERTY_FECHAMOD = "fechamod";
    public static final String QUESTIONCATEGORY_SQL_COLUMN_FECHAMOD = "fechamod";
    public static final String QUESTIONCATEGORY_PROPERTY_FECHABAJA = "fechabaja";
    public static final String QUESTIONCATEGORY_SQL_COLUMN_FECHABAJA = "fechabaja";
    /**
     * initColumns registers sin_version as versionColumn.
     */
    public static final String QUESTIONCATEGORY_PROPERTY_SIN_VERSION = "sin_version";
    public static final String QUESTIONCATEGORY_SQL_COLUMN_SIN_VERSION = "sin_version";
    // </editor-fold>
    // Columns =
    // -----------------------------------------------------------------------------------------------------------------
    // <editor-fold desc="Columns">
    public DatabaseColumn columnOid;
    /**
     * This is the foreign-key side of worldRelationship, where initRelationships pairs it with
     * worldTable.columnOid.
     */
    public DatabaseColumn columnWorldId;
    public DatabaseColumn columnName;
    public DatabaseColumn columnIsActive;
    public DatabaseColumn columnSortOrder;
    /**
     * Icon, IconList and Image are declared as image columns. Each is followed by a LocalPath
     * column that it references through setLocalFileColumn.
     */
    public DatabaseColumn columnIcon;
    public DatabaseColumn columnIconLocalPath;
    public DatabaseColumn columnIconList;
    public DatabaseColumn columnIconListLocalPath;
    public DatabaseColumn columnImage;
    public DatabaseColumn columnImageLocalPath;
    public DatabaseColumn columnColor;
    public DatabaseColumn columnDarkColor;
    public DatabaseColumn columnProgress;
    public DatabaseColumn columnHasChildren;
    public DatabaseColumn columnTotalAnswers;
    public DatabaseColumn columnCorrectRatioProgress;
    public DatabaseColumn columnPendingQuestions;
    /**
     * The end of initColumns assigns this to statusColumn.
     */
    public DatabaseColumn columnStatus;
    public DatabaseColumn columnUseralta;
    public DatabaseColumn columnUsermod;
    public DatabaseColumn columnUserbaja;
    /**
     * The end of initColumns registers the three fecha columns as createdAtColumn,
     * modifiedAtColumn and deletedAtColumn.
     */
    public DatabaseColumn columnFechaalta;
    public DatabaseColumn columnFechamod;
    public DatabaseColumn columnFechabaja;
    public DatabaseColumn columnSinVersion;
    // </editor-fold>
    // Relations = 
    // -----------------------------------------------------------------------------------------------------------------
    // <editor-fold desc="Relationships">
    public static final String QUESTIONCATEGORY_QUESTIONQUESTIONCATEGORIES_RELATIONSHIP_NAME = "questionQuestionCategories";
    protected TableRelationship questionQuestionCategoriesRelationship;
    public static final String QUESTIONCATEGORY_DOCUMENTQUESTIONCATEGORIES_RELATIONSHIP_NAME = "documentQuestionCategories";
    protected TableRelationship documentQuestionCategoriesRelationship;
    public static final String QUESTIONCATEGORY_GAMEQUESTIONCATEGORIES_RELATIONSHIP_NAME = "gameQuestionCategories";
    protected TableRelationship gameQuestionCategoriesRelationship;
    /**
     * The three names above describe rows of other tables that point at a category. This one
     * describes the world a category points at, and its inverse name is also "world".
     */
    public static final String QUESTIONCATEGORY_WORLD_RELATIONSHIP_NAME = "world";
    protected TableRelationship worldRelationship;
    // </editor-fold>
    // Table methods =
    // -----------------------------------------------------------------------------------------------------------------
    // <editor-fold desc="Table Methods">
    public BaseQuestionCategoryTable()
    {
        // The constructor sets only the names, the label and the sync mode. initColumns and
        // initRelationships fill the column and relationship fields later, and this constructor
        // calls neither.
        super();
        this.name = QUESTIONCATEGORY_TABLE_NAME;
        this.sqlTableName = QUESTIONCATEGORY_SQL_TABLE_NAME;
        this.label = QUESTIONCATEGORY_TABLE_NAME;
        // The framework is given read-write sync for this table as a whole. The image columns also
        // switch on file upload and download individually in initColumns.
        this.syncMode = TableSyncMode.TableSyncModeReadWrite;
    }

    /**
     * The return type is narrowed to QuestionCategory. Both buildObject methods call this to get
     * the empty object that the cursor then fills, so changing the created type changes what the
     * cursor-based finders return.
     */
    @Override
    public QuestionCategory createNewObject()
    {
        return new QuestionCategory();
    }
    // </editor-fold>
    // Table relationships = 
    // -----------------------------------------------------------------------------------------------------------------
    // <editor-fold desc="Table Relationship methods">
    @Override
    public void initRelationships()
    {
        // Relationships:
        // QUESTIONCATEGORY - Relationship QuestionQuestionCategories:
        {
            // In the three one-to-many blocks, this table is the primary-key side and a linking
            // table holds the foreign key. This table's columnOid is matched with the linking
            // table's columnQuestionCategoryId, and questionCategory is set as the inverse name.
            // columnOid is read here, so if initColumns has not run yet, null is added as the
            // primary-key column.
            this.questionQuestionCategoriesRelationship = new TableRelationship();
            this.questionQuestionCategoriesRelationship.setForeignKeyTable(QuestionQuestionCategoryTable.getCurrent());
            this.questionQuestionCategoriesRelationship.setPrimaryKeyTable(QuestionCategoryTable.getCurrent());
            this.questionQuestionCategoriesRelationship.setName(QUESTIONCATEGORY_QUESTIONQUESTIONCATEGORIES_RELATIONSHIP_NAME);
            this.questionQuestionCategoriesRelationship.setInverseName("questionCategory");
            this.questionQuestionCategoriesRelationship.setType(TableRelationshipType.OneToMany);
            // All four relationships use CascadeTypeNoAction.
            this.questionQuestionCategoriesRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
            this.questionQuestionCategoriesRelationship.addPrimaryKeyColumn(columnOid);
            // The cast needs this.database to be a BaseWikiQuizDatabase, or it throws
            // ClassCastException. columnQuestionCategoryId is read from the linking table at this
            // moment, so that table's initColumns must already have run for a non-null column to
            // be added.
            this.questionQuestionCategoriesRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase) this.database).questionQuestionCategoryTable.columnQuestionCategoryId);
            // This registers the relationship with the table. The field keeps its own reference so
            // that getQuestionQuestionCategoriesRelationship can return it.
            this.addRelationship(questionQuestionCategoriesRelationship);
        }
        // QUESTIONCATEGORY - Relationship DocumentQuestionCategories:
        {
            // This block follows the same pattern with documentQuestionCategoryTable as the
            // foreign-key side.
            this.documentQuestionCategoriesRelationship = new TableRelationship();
            this.documentQuestionCategoriesRelationship.setForeignKeyTable(DocumentQuestionCategoryTable.getCurrent());
            this.documentQuestionCategoriesRelationship.setPrimaryKeyTable(QuestionCategoryTable.getCurrent());
            this.documentQuestionCategoriesRelationship.setName(QUESTIONCATEGORY_DOCUMENTQUESTIONCATEGORIES_RELATIONSHIP_NAME);
            this.documentQuestionCategoriesRelationship.setInverseName("questionCategory");
            this.documentQuestionCategoriesRelationship.setType(TableRelationshipType.OneToMany);
            this.documentQuestionCategoriesRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
            this.documentQuestionCategoriesRelationship.addPrimaryKeyColumn(columnOid);
            // As in the block above, documentQuestionCategoryTable's columns need to exist before
            // initRelationships runs, or a null foreign-key column is added.
            this.documentQuestionCategoriesRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase) this.database).documentQuestionCategoryTable.columnQuestionCategoryId);
            this.addRelationship(documentQuestionCategoriesRelationship);
        }
        // QUESTIONCATEGORY - Relationship GameQuestionCategories:
        {
            // This block follows the same pattern with gameQuestionCategoryTable as the
            // foreign-key side.
            this.gameQuestionCategoriesRelationship = new TableRelationship();
            this.gameQuestionCategoriesRelationship.setForeignKeyTable(GameQuestionCategoryTable.getCurrent());
            this.gameQuestionCategoriesRelationship.setPrimaryKeyTable(QuestionCategoryTable.getCurrent());
            this.gameQuestionCategoriesRelationship.setName(QUESTIONCATEGORY_GAMEQUESTIONCATEGORIES_RELATIONSHIP_NAME);
            this.gameQuestionCategoriesRelationship.setInverseName("questionCategory");
            this.gameQuestionCategoriesRelationship.setType(TableRelationshipType.OneToMany);
            this.gameQuestionCategoriesRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
            this.gameQuestionCategoriesRelationship.addPrimaryKeyColumn(columnOid);
            // gameQuestionCategoryTable must likewise have its columnQuestionCategoryId set before
            // this line runs.
            this.gameQuestionCategoriesRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase) this.database).gameQuestionCategoryTable.columnQuestionCategoryId);
            this.addRelationship(gameQuestionCategoriesRelationship);
        }
        // QUESTIONCATEGORY - Relationship World:
        {
            this.worldRelationship = new TableRelationship();
            // The roles flip here: this table holds the foreign key (columnWorldId) and WorldTable
            // is the primary-key side, so the type is ManyToOne rather than OneToMany.
            this.worldRelationship.setForeignKeyTable(QuestionCategoryTable.getCurrent());
            this.worldRelationship.setPrimaryKeyTable(WorldTable.getCurrent());
            this.worldRelationship.setName(QUESTIONCATEGORY_WORLD_RELATIONSHIP_NAME);
            this.worldRelationship.setInverseName("world");
            this.worldRelationship.setType(TableRelationshipType.ManyToOne);
            this.worldRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
            // worldTable.columnOid is read from the database object, so the world table's columns
            // must be initialised before this method, just as this table's columnWorldId must be.
            this.worldRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase) this.database).worldTable.columnOid);
            this.worldRelationship.addForeignKeyColumn(columnWorldId);
            this.addRelationship(worldRelationship);
        }
    }

    /**
     * Returns null until initRelationships has run. The same holds for the other three
     * relationship getters.
     */
    public TableRelationship getQuestionQuestionCategoriesRelationship()
    {
        return this.questionQuestionCategoriesRelationship;
    }

    public TableRelationship getDocumentQuestionCategoriesRelationship()
    {
        return this.documentQuestionCategoriesRelationship;
    }

    public TableRelationship getGameQuestionCategoriesRelationship()
    {
        return this.gameQuestionCategoriesRelationship;
    }

    public TableRelationship getWorldRelationship()
    {
        return this.worldRelationship;
    }
    // </editor-fold>
    // Table columns = 
    // -----------------------------------------------------------------------------------------------------------------
    // <editor-fold desc="Table Column methods">
    @Override
    public void initColumns()
    {
        // Table columns:
        // Column Oid:
        {
            // The primary key is the only column set to non-nullable. It is flagged as pk and
            // autoincrement, and its SQL name is id.
            this.columnOid = new DatabaseColumn();
            {
                this.columnOid.setSqlName(QUESTIONCATEGORY_SQL_COLUMN_OID);
                this.columnOid.setPropertyName(QUESTIONCATEGORY_PROPERTY_OID);
                this.columnOid.setLabel("Oid");
                this.columnOid.setDbType(DatabaseColumnType.PKInteger);
                this.columnOid.setDbTypeString("PKINT");
                this.columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
                this.columnOid.setPk(true);
                this.columnOid.setNullable(false);
                this.columnOid.setAutoincrement(true);
                this.addColumn(columnOid);
            }
        }
        // Column WorldId:
        {
            // This column is the foreign key used by worldRelationship. It has the same PKInteger
            // type as Oid but is neither pk nor autoincrement, and it accepts null.
            this.columnWorldId = new DatabaseColumn();
            {
                this.columnWorldId.setSqlName(QUESTIONCATEGORY_SQL_COLUMN_WORLD_ID);
                this.columnWorldId.setPropertyName(QUESTIONCATEGORY_PROPERTY_WORLD_ID);
                this.columnWorldId.setLabel("World_id");
                this.columnWorldId.setDbType(DatabaseColumnType.PKInteger);
                this.columnWorldId.setDbTypeString("PKINT");
                this.columnWorldId.setSqliteType(SqliteDatabaseColumnType.Integer);
                this.columnWorldId.setPk(false);
                this.columnWorldId.setAutoincrement(false);
                this.columnWorldId.setNullable(true);
                this.columnWorldId.setAutoincrement(false);
                this.addColumn(columnWorldId);
            }
        }
        // Column Name:
        {
            // Name is a nullable VARCHAR column. findOneWithColumn(columnName, value) matches it
            // with an equality test, so partial names do not match.
            this.columnName = new DatabaseColumn();
            {
                this.columnName.setSqlName(QUESTIONCATEGORY_SQL_COLUMN_NAME);
                this.columnName.setPropertyName(QUESTIONCATEGORY_PROPERTY_NAME);
                this.columnName.setLabel("Name");
                this.columnName.setDbType(DatabaseColumnType.Varchar);
                this.columnName.setDbTypeString("VARCHAR");
                this.columnName.setSqliteType(SqliteDatabaseColumnType.Varchar);
                this.columnName.setPk(false);
                this.columnName.setAutoincrement(false);
                this.columnName.setNullable(true);
                this.columnName.setAutoincrement(false);
                this.addColumn(columnName);
            }
        }
        // Column IsActive:
        {
            // IsActive and HasChildren are the two Boolean columns, mapped to the SQLite Bool
            // type.
            this.columnIsActive = new DatabaseColumn();
            {
                this.columnIsActive.setSqlName(QUESTIONCATEGORY_SQL_COLUMN_IS_ACTIVE);
                this.columnIsActive.setPropertyName(QUESTIONCATEGORY_PROPERTY_IS_ACTIVE);
                this.columnIsActive.setLabel("Is_active");
                this.columnIsActive.setDbType(DatabaseColumnType.Boolean);
                this.columnIsActive.setDbTypeString("BOOLEAN");
                this.columnIsActive.setSqliteType(SqliteDatabaseColumnType.Bool);
                this.columnIsActive.setPk(false);
                this.columnIsActive.setAutoincrement(false);
                this.columnIsActive.setNullable(true);
                this.columnIsActive.setAutoincrement(false);
                this.addColumn(columnIsActive);
            }
        }
        // Column SortOrder:
        {
            // SortOrder is an INTEGER column. This table does not read it directly; ordering in
            // the finders comes from getOrderByPart.
            this.columnSortOrder = new DatabaseColumn();
            {
                this.columnSortOrder.setSqlName(QUESTIONCATEGORY_SQL_COLUMN_SORT_ORDER);
                this.columnSortOrder.setPropertyName(QUESTIONCATEGORY_PROPERTY_SORT_ORDER);
                this.columnSortOrder.setLabel("Sort_order");
                this.columnSortOrder.setDbType(DatabaseColumnType.Integer);
                this.columnSortOrder.setDbTypeString("INTEGER");
                this.columnSortOrder.setSqliteType(SqliteDatabaseColumnType.Integer);
                this.columnSortOrder.setPk(false);
                this.columnSortOrder.setAutoincrement(false);
                this.columnSortOrder.setNullable(true);
                this.columnSortOrder.setAutoincrement(false);
                this.addColumn(columnSortOrder);
            }
        }
        // Column Icon:
        {
            this.columnIcon = new DatabaseColumn();
            {
                this.columnIcon.setSqlName(QUESTIONCATEGORY_SQL_COLUMN_ICON);
                this.columnIcon.setPropertyName(QUESTIONCATEGORY_PROPERTY_ICON);
                this.columnIcon.setLabel("Icon");
                // The framework type is Image, but the SQLite type set just below is Varchar, so
                // the stored value is text.
                this.columnIcon.setDbType(DatabaseColumnType.Image);
                this.columnIcon.setDbTypeString("IMAGE");
                this.columnIcon.setSqliteType(SqliteDatabaseColumnType.Varchar);
                this.columnIcon.setPk(false);
                this.columnIcon.setAutoincrement(false);
                this.columnIcon.setNullable(true);
                this.columnIcon.setAutoincrement(false);
                this.addColumn(columnIcon);
                // This marks the icon column for automatic file download and upload. IconList and
                // Image get the same two flags; the three LocalPath columns do not.
                this.columnIcon.setAutoSyncDownloadFile(true);
                this.columnIcon.setAutoSyncUploadFile(true);
            }
        }
            // Column IconLocalPath:
            {
                // This is the companion column for Icon. It has the LocalFile type and is stored
                // as Varchar, and unlike the image column it serves, it gets no label or
                // dbTypeString. It is created straight after Icon in the same initColumns
                // sequence.
                this.columnIconLocalPath = new DatabaseColumn();
                {
                    this.columnIconLocalPath.setSqlName(QUESTIONCATEGORY_SQL_COLUMN_ICONLOCALPATH);
                    this.columnIconLocalPath.setPropertyName(QUESTIONCATEGORY_PROPERTY_ICONLOCALPATH);
                    this.columnIconLocalPath.setDbType(DatabaseColumnType.LocalFile);
                    this.columnIconLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
                    this.columnIconLocalPath.setPk(false);
                    this.columnIconLocalPath.setAutoincrement(false);
                    this.columnIconLocalPath.setNullable(true);
                    // Turns off sync for this column. The three LocalPath columns are the only
                    // ones here given setSync(false), so their values are not sent in sync the way
                    // the image columns are.
                    this.columnIconLocalPath.setSync(false);
                    // This links the image column to its local-path column. It needs
                    // columnIconLocalPath to be assigned first, so it must stay after that
                    // column's new DatabaseColumn line.
                    columnIcon.setLocalFileColumn(columnIconLocalPath);
                    this.addColumn(columnIconLocalPath);
                }
            }
            // Column IconList:
            {
                // IconList is configured just like Icon: Image type, stored as Varchar, with both
                // auto-sync file flags.
                this.columnIconList = new DatabaseColumn();
                {
                    this.columnIconList.setSqlName(QUESTIONCATEGORY_SQL_COLUMN_ICON_LIST);
                    this.columnIconList.setPropertyName(QUESTIONCATEGORY_PROPERTY_ICON_LIST);
                    this.columnIconList.setLabel("Icon_list");
                    this.columnIconList.setDbType(DatabaseColumnType.Image);
                    this.columnIconList.setDbTypeString("IMAGE");
                    this.columnIconList.setSqliteType(SqliteDatabaseColumnType.Varchar);
                    this.columnIconList.setPk(false);
                    this.columnIconList.setAutoincrement(false);
                    this.columnIconList.setNullable(true);
                    this.columnIconList.setAutoincrement(false);
                    this.addColumn(columnIconList);
                    this.columnIconList.setAutoSyncDownloadFile(true);
                    this.columnIconList.setAutoSyncUploadFile(true);
                }
            }
            // Column IconListLocalPath:
            {
                // This is the local-path companion for IconList. It is linked from columnIconList
                // just before it is added.
                this.columnIconListLocalPath = new DatabaseColumn();
                {
                    this.columnIconListLocalPath.setSqlName(QUESTIONCATEGORY_SQL_COLUMN_ICON_LISTLOCALPATH);
                    this.columnIconListLocalPath.setPropertyName(QUESTIONCATEGORY_PROPERTY_ICON_LISTLOCALPATH);
                    this.columnIconListLocalPath.setDbType(DatabaseColumnType.LocalFile);
                    this.columnIconListLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
                    this.columnIconListLocalPath.setPk(false);
                    this.columnIconListLocalPath.setAutoincrement(false);
                    this.columnIconListLocalPath.setNullable(true);
                    this.columnIconListLocalPath.setSync(false);
                    columnIconList.setLocalFileColumn(columnIconListLocalPath);
                    this.addColumn(columnIconListLocalPath);
                }
            }
            // Column Image:
            {
                // Image is the third image column and has the same settings as Icon and IconList.
                this.columnImage = new DatabaseColumn();
                {
                    this.columnImage.setSqlName(QUESTIONCATEGORY_SQL_COLUMN_IMAGE);
                    this.columnImage.setPropertyName(QUESTIONCATEGORY_PROPERTY_IMAGE);
                    this.columnImage.setLabel("Image");
                    this.columnImage.setDbType(DatabaseColumnType.Image);
                    this.columnImage.setDbTypeString("IMAGE");
                    this.columnImage.setSqliteType(SqliteDatabaseColumnType.Varchar);
                    this.columnImage.setPk(false);
                    this.columnImage.setAutoincrement(false);
                    this.columnImage.setNullable(true);
                    this.columnImage.setAutoincrement(false);
                    this.addColumn(columnImage);
                    this.columnImage.setAutoSyncDownloadFile(true);
                    this.columnImage.setAutoSyncUploadFile(true);
                }
            }
            // Column ImageLocalPath:
            {
                // This is the local-path companion for Image. Like the other two, it has no label
                // and has sync turned off.
                this.columnImageLocalPath = new DatabaseColumn();
                {
                    this.columnImageLocalPath.setSqlName(QUESTIONCATEGORY_SQL_COLUMN_IMAGELOCALPATH);
                    this.columnImageLocalPath.setPropertyName(QUESTIONCATEGORY_PROPERTY_IMAGELOCALPATH);
                    this.columnImageLocalPath.setDbType(DatabaseColumnType.LocalFile);
                    this.columnImageLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
                    this.columnImageLocalPath.setPk(false);
                    this.columnImageLocalPath.setAutoincrement(false);
                    this.columnImageLocalPath.setNullable(true);
                    this.columnImageLocalPath.setSync(false);
                    columnImage.setLocalFileColumn(columnImageLocalPath);
                    this.addColumn(columnImageLocalPath);
                }
            }
        // Column Color:
        {
            // Color and DarkColor use the framework's Color type but are stored as SQLite Varchar.
            this.columnColor = new DatabaseColumn();
            {
                this.columnColor.setSqlName(QUESTIONCATEGORY_SQL_COLUMN_COLOR);
                this.columnColor.setPropertyName(QUESTIONCATEGORY_PROPERTY_COLOR);
                this.columnColor.setLabel("Color");
                this.columnColor.setDbType(DatabaseColumnType.Color);
                this.columnColor.setDbTypeString("COLOR");
                this.columnColor.setSqliteType(SqliteDatabaseColumnType.Varchar);
                this.columnColor.setPk(false);
                this.columnColor.setAutoincrement(false);
                this.columnColor.setNullable(true);
                this.columnColor.setAutoincrement(false);
                this.addColumn(columnColor);
            }
        }
        // Column DarkColor:
        {
            this.columnDarkColor = new DatabaseColumn();
            {
                this.columnDarkColor.setSqlName(QUESTIONCATEGORY_SQL_COLUMN_DARK_COLOR);
                this.columnDarkColor.setPropertyName(QUESTIONCATEGORY_PROPERTY_DARK_COLOR);
                this.columnDarkColor.setLabel("Dark_color");
                this.columnDarkColor.setDbType(DatabaseColumnType.Color);
                this.columnDarkColor.setDbTypeString("COLOR");
                this.columnDarkColor.setSqliteType(SqliteDatabaseColumnType.Varchar);
                this.columnDarkColor.setPk(false);
                this.columnDarkColor.setAutoincrement(false);
                this.columnDarkColor.setNullable(true);
                this.columnDarkColor.setAutoincrement(false);
                this.addColumn(columnDarkColor);
            }
        }
        // Column Progress:
        {
            // Progress and CorrectRatioProgress are FLOAT columns, and TotalAnswers and
            // PendingQuestions are INTEGER. No range or default is set for any of them here.
            this.columnProgress = new DatabaseColumn();
            {
                this.columnProgress.setSqlName(QUESTIONCATEGORY_SQL_COLUMN_PROGRESS);
                this.columnProgress.setPropertyName(QUESTIONCATEGORY_PROPERTY_PROGRESS);
                this.columnProgress.setLabel("Progress");
                this.columnProgress.setDbType(DatabaseColumnType.Float);
                this.columnProgress.setDbTypeString("FLOAT");
                this.columnProgress.setSqliteType(SqliteDatabaseColumnType.Float);
                this.columnProgress.setPk(false);
                this.columnProgress.setAutoincrement(false);
                this.columnProgress.setNullable(true);
                this.columnProgress.setAutoincrement(false);
                this.addColumn(columnProgress);
            }
        }
        // Column HasChildren:
        {
            this.columnHasChildren = new DatabaseColumn();
            {
                this.columnHasChildren.setSqlName(QUESTIONCATEGORY_SQL_COLUMN_HAS_CHILDREN);
                this.columnHasChildren.setPropertyName(QUESTIONCATEGORY_PROPERTY_HAS_CHILDREN);
                this.columnHasChildren.setLabel("Has_children");
                this.columnHasChildren.setDbType(DatabaseColumnType.Boolean);
                this.columnHasChildren.setDbTypeString("BOOLEAN");
                this.columnHasChildren.setSqliteType(SqliteDatabaseColumnType.Bool);
                this.columnHasChildren.setPk(false);
                this.columnHasChildren.setAutoincrement(false);
                this.columnHasChildren.setNullable(true);
                this.columnHasChildren.setAutoincrement(false);
                this.addColumn(columnHasChildren);
            }
        }
        // Column TotalAnswers:
        {
            this.columnTotalAnswers = new DatabaseColumn();
            {
                this.columnTotalAnswers.setSqlName(QUESTIONCATEGORY_SQL_COLUMN_TOTAL_ANSWERS);
                this.columnTotalAnswers.setPropertyName(QUESTIONCATEGORY_PROPERTY_TOTAL_ANSWERS);
                this.columnTotalAnswers.setLabel("Total_answers");
                this.columnTotalAnswers.setDbType(DatabaseColumnType.Integer);
                this.columnTotalAnswers.setDbTypeString("INTEGER");
                this.columnTotalAnswers.setSqliteType(SqliteDatabaseColumnType.Integer);
                this.columnTotalAnswers.setPk(false);
                this.columnTotalAnswers.setAutoincrement(false);
                this.columnTotalAnswers.setNullable(true);
                this.columnTotalAnswers.setAutoincrement(false);
                this.addColumn(columnTotalAnswers);
            }
        }
        // Column CorrectRatioProgress:
        {
            this.columnCorrectRatioProgress = new DatabaseColumn();
            {
                this.columnCorrectRatioProgress.setSqlName(QUESTIONCATEGORY_SQL_COLUMN_CORRECT_RATIO_PROGRESS);
                this.columnCorrectRatioProgress.setPropertyName(QUESTIONCATEGORY_PROPERTY_CORRECT_RATIO_PROGRESS);
                this.columnCorrectRatioProgress.setLabel("Correct_ratio_progress");
                this.columnCorrectRatioProgress.setDbType(DatabaseColumnType.Float);
                this.columnCorrectRatioProgress.setDbTypeString("FLOAT");
                this.columnCorrectRatioProgress.setSqliteType(SqliteDatabaseColumnType.Float);
                this.columnCorrectRatioProgress.setPk(false);
                this.columnCorrectRatioProgress.setAutoincrement(false);
                this.columnCorrectRatioProgress.setNullable(true);
                this.columnCorrectRatioProgress.setAutoincrement(false);
                this.addColumn(columnCorrectRatioProgress);
            }
        }
        // Column PendingQuestions:
        {
            this.columnPendingQuestions = new DatabaseColumn();
            {
                // PendingQuestions is the only column given a database schema version, and that
                // setter runs before its names and types are set.
                this.columnPendingQuestions.setDatabaseSchemaVersion(5L);
                this.columnPendingQuestions.setSqlName(QUESTIONCATEGORY_SQL_COLUMN_PENDING_QUESTIONS);
                this.columnPendingQuestions.setPropertyName(QUESTIONCATEGORY_PROPERTY_PENDING_QUESTIONS);
                this.columnPendingQuestions.setLabel("Pending_questions");
                this.columnPendingQuestions.setDbType(DatabaseColumnType.Integer);
                this.columnPendingQuestions.setDbTypeString("INTEGER");
                this.columnPendingQuestions.setSqliteType(SqliteDatabaseColumnType.Integer);
                this.columnPendingQuestions.setPk(false);
                this.columnPendingQuestions.setAutoincrement(false);
                this.columnPendingQuestions.setNullable(true);
                this.columnPendingQuestions.setAutoincrement(false);
                this.addColumn(columnPendingQuestions);
            }
        }
        // Column Status:
        {
            // Status is a Char column whose dbTypeString is STATUS rather than a SQL type name.
            // findOneWithColumn and findWithColumn filter on the status column returned by
            // getStatusColumn, skipping rows whose value is 'D'.
            this.columnStatus = new DatabaseColumn();
            {
                this.columnStatus.setSqlName(QUESTIONCATEGORY_SQL_COLUMN_STATUS);
                this.columnStatus.setPropertyName(QUESTIONCATEGORY_PROPERTY_STATUS);
                this.columnStatus.setLabel("Estado registro");
                this.columnStatus.setDbType(DatabaseColumnType.Char);
                this.columnStatus.setDbTypeString("STATUS");
                this.columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
                this.columnStatus.setPk(false);
                this.columnStatus.setAutoincrement(false);
                this.columnStatus.setNullable(true);
                this.columnStatus.setAutoincrement(false);
                this.addColumn(columnStatus);
            }
        }
        // Column Useralta:
        {
            // The useralta, usermod and userbaja columns have the PKInteger type but are not
            // flagged as pk. As dbTypeString they carry the role strings USER_ALTA, USER_MOD and
            // USER_BAJA instead of a SQL type name.
            this.columnUseralta = new DatabaseColumn();
            {
                this.columnUseralta.setSqlName(QUESTIONCATEGORY_SQL_COLUMN_USERALTA);
                this.columnUseralta.setPropertyName(QUESTIONCATEGORY_PROPERTY_USERALTA);
                this.columnUseralta.setLabel("Usuario alta");
                this.columnUseralta.setDbType(DatabaseColumnType.PKInteger);
                this.columnUseralta.setDbTypeString("USER_ALTA");
                this.columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
                this.columnUseralta.setPk(false);
                this.columnUseralta.setAutoincrement(false);
                this.columnUseralta.setNullable(true);
                this.columnUseralta.setAutoincrement(false);
                this.addColumn(columnUseralta);
            }
        }
        // Column Usermod:
        {
            this.columnUsermod = new DatabaseColumn();
            {
                this.columnUsermod.setSqlName(QUESTIONCATEGORY_SQL_COLUMN_USERMOD);
                this.columnUsermod.setPropertyName(QUESTIONCATEGORY_PROPERTY_USERMOD);
                this.columnUsermod.setLabel("Usuario modificación");
                this.columnUsermod.setDbType(DatabaseColumnType.PKInteger);
                this.columnUsermod.setDbTypeString("USER_MOD");
                this.columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
                this.columnUsermod.setPk(false);
                this.columnUsermod.setAutoincrement(false);
                this.columnUsermod.setNullable(true);
                this.columnUsermod.setAutoincrement(false);
                this.addColumn(columnUsermod);
            }
        }
        // Column Userbaja:
        {
            this.columnUserbaja = new DatabaseColumn();
            {
                this.columnUserbaja.setSqlName(QUESTIONCATEGORY_SQL_COLUMN_USERBAJA);
                this.columnUserbaja.setPropertyName(QUESTIONCATEGORY_PROPERTY_USERBAJA);
                this.columnUserbaja.setLabel("Usuario baja");
                this.columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
                this.columnUserbaja.setDbTypeString("USER_BAJA");
                this.columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
                this.columnUserbaja.setPk(false);
                this.columnUserbaja.setAutoincrement(false);
                this.columnUserbaja.setNullable(true);
                this.columnUserbaja.setAutoincrement(false);
                this.addColumn(columnUserbaja);
            }
        }
        // Column Fechaalta:
        {
            // The fecha columns are stored as SQLite Integer, with dbTypeString CREATION_DATE,
            // MODIFICATION_DATE and DELETION_DATE.
            this.columnFechaalta = new DatabaseColumn();
            {
                this.columnFechaalta.setSqlName(QUESTIONCATEGORY_SQL_COLUMN_FECHAALTA);
                this.columnFechaalta.setPropertyName(QUESTIONCATEGORY_PROPERTY_FECHAALTA);
                this.columnFechaalta.setLabel("Fecha alta");
                this.columnFechaalta.setDbType(DatabaseColumnType.Integer);
                this.columnFechaalta.setDbTypeString("CREATION_DATE");
                this.columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
                this.columnFechaalta.setPk(false);
                this.columnFechaalta.setAutoincrement(false);
                this.columnFechaalta.setNullable(true);
                this.columnFechaalta.setAutoincrement(false);
                this.addColumn(columnFechaalta);
            }
        }
        // Column Fechamod:
        {
            this.columnFechamod = new DatabaseColumn();
            {
                this.columnFechamod.setSqlName(QUESTIONCATEGORY_SQL_COLUMN_FECHAMOD);
                this.columnFechamod.setPropertyName(QUESTIONCATEGORY_PROPERTY_FECHAMOD);
                this.columnFechamod.setLabel("Fecha modificación");
                this.columnFechamod.setDbType(DatabaseColumnType.Integer);
                this.columnFechamod.setDbTypeString("MODIFICATION_DATE");
                this.columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
                this.columnFechamod.setPk(false);
                this.columnFechamod.setAutoincrement(false);
                this.columnFechamod.setNullable(true);
                this.columnFechamod.setAutoincrement(false);
                this.addColumn(columnFechamod);
            }
        }
        // Column Fechabaja:
        {
            this.columnFechabaja = new DatabaseColumn();
            {
                this.columnFechabaja.setSqlName(QUESTIONCATEGORY_SQL_COLUMN_FECHABAJA);
                this.columnFechabaja.setPropertyName(QUESTIONCATEGORY_PROPERTY_FECHABAJA);
                this.columnFechabaja.setLabel("Fecha baja");
                this.columnFechabaja.setDbType(DatabaseColumnType.Integer);
                this.columnFechabaja.setDbTypeString("DELETION_DATE");
                this.columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
                this.columnFechabaja.setPk(false);
                this.columnFechabaja.setAutoincrement(false);
                this.columnFechabaja.setNullable(true);
                this.columnFechabaja.setAutoincrement(false);
                this.addColumn(columnFechabaja);
            }
        }
        // Column SinVersion:
        {
            // sin_version is an Integer column with dbTypeString VERSION.
            this.columnSinVersion = new DatabaseColumn();
            {
                this.columnSinVersion.setSqlName(QUESTIONCATEGORY_SQL_COLUMN_SIN_VERSION);
                this.columnSinVersion.setPropertyName(QUESTIONCATEGORY_PROPERTY_SIN_VERSION);
                this.columnSinVersion.setLabel("Versión registro");
                this.columnSinVersion.setDbType(DatabaseColumnType.Integer);
                this.columnSinVersion.setDbTypeString("VERSION");
                this.columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
                this.columnSinVersion.setPk(false);
                this.columnSinVersion.setAutoincrement(false);
                this.columnSinVersion.setNullable(true);
                this.columnSinVersion.setAutoincrement(false);
                this.addColumn(columnSinVersion);
            }
        }
        // The role fields are assigned after every addColumn call, when all five referenced
        // columns exist. Moving these lines above the column blocks would store null in each role.
        this.versionColumn = columnSinVersion;
        this.createdAtColumn = columnFechaalta;
        this.modifiedAtColumn = columnFechamod;
        this.deletedAtColumn = columnFechabaja;
        this.statusColumn = columnStatus;
    }
    // </editor-fold>
    // Generic ActiveRecord methods =
    // -----------------------------------------------------------------------------------------------------------------
    // <editor-fold desc="Generic ActiveRecord Methods">

    /** Constructs an QuestionCategory object from a native query cursor.
     @param cursor Native query cursor.
     @return QuestionCategory object.
     */
    @Override
    public QuestionCategory buildObjectFromNativeQueryCursor(Cursor cursor)
    {
        QuestionCategory newObject;
        // Returns null when cursorHasPrimaryKeyAndAlias reports false for the cursor. Otherwise it
        // fills a fresh object from createNewObject with the current row. This method neither
        // advances nor closes the cursor; that is left to the caller's loop.
        if(cursorHasPrimaryKeyAndAlias(cursor) == false) return null;
        newObject = createNewObject();
        fillObjectWithNativeQueryCursor(newObject, cursor);
        return newObject;
    }

    /** Constructs an QuestionCategory object from a native query cursor with an alias for the primary key.
     @param cursor Native query cursor.
     @param pkAlias Primary key alias.
     @return QuestionCategory object.
     */
    @Override
    public QuestionCategory buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String pkAlias)
    {
        QuestionCategory newObject;
        // This works like buildObjectFromNativeQueryCursor, except that the primary-key check and
        // the fill both use pkAlias as the name of the id column in the cursor.
        if(cursorHasPrimaryKeyAndAlias(cursor, pkAlias) == false) return null;
        newObject = createNewObject();
        fillObjectWithNativeQueryCursor(newObject, cursor, pkAlias);
        return newObject;
    }

    /** Finds the first QuestionCategory object that has a value in the column passed as parameter.
     @param column DatabaseColumn instance for the column.
     @param value Value to look for in the database.
     @return QuestionCategory object having value in the DatabaseColumn passed.
     */
    public QuestionCategory findOneWithColumn(DatabaseColumn column, Object value)
    {
        // Builds "SELECT * FROM question_category WHERE <column> = ? AND <status column> != 'D' "
        // followed by getOrderByPart(). The value is bound as a string through toString, so
        // findOneWithColumn(columnWorldId, 3) binds "3". A null value throws NullPointerException
        // before any query runs. The column's SQL name is concatenated into the statement, not
        // bound.
        Cursor cursor = this.database.executeSelect("SELECT * FROM " + sqlTableName + " WHERE " + column.getSqlName() + " = ? AND " + this.getStatusColumn().getSqlName() + " != 'D' " + this.getOrderByPart(), new String[]{value.toString()});
        try {
            // The loop body returns on the first row, so at most one row is read. The result is
            // the first row in getOrderByPart order, or null when no row matches or the builder
            // rejects that row.
            while(cursor.moveToNext())
            {
                return buildObjectFromNativeQueryCursor(cursor);
            }
        }
        finally
        {
            // The finally block also runs when the loop returns early, so the cursor is closed on
            // every exit from the try. Exceptions from the builder are not caught here and reach
            // the caller.
            if(cursor != null) cursor.close();
        }
        return null;
    }

    /** Finds an ArrayList of QuestionCategory objects that has a value in the column passed as parameter.
     @param column DatabaseColumn instance for the column.
     @param value Value to look for in the database.
     @return ArrayList of QuestionCategory objects having value in the DatabaseColumn passed.
     */
    public ArrayList<QuestionCategory> findWithColumn(DatabaseColumn column, Object value)
    {
        // Returns the rows matching column = value whose status is not 'D', in getOrderByPart
        // order. The result is empty when nothing matches.
        ArrayList<QuestionCategory> results;
        results = new ArrayList();
        // This is the same query as in findOneWithColumn. executeSelect runs outside the try, so
        // its exceptions reach the caller rather than becoming a null result.
        Cursor cursor = this.database.executeSelect("SELECT * FROM " + sqlTableName + " WHERE " + column.getSqlName() + " = ? AND " + this.getStatusColumn().getSqlName() + " != 'D' " + this.getOrderByPart(), new String[]{value.toString()});
        try {
            while(cursor.moveToNext())
            {
                // buildObjectFromNativeQueryCursor can return null, and that null is added as is,
                // so the list may contain null entries.
                results.add(buildObjectFromNativeQueryCursor(cursor));
            }
        }
        catch(Exception ex)
        {
            // An exception while reading rows discards the partly filled list and returns null.
            // Callers therefore get null for a read failure and an empty list for no match. The
            // exception itself is dropped.
            return null;
        }
        finally
        {
            if(cursor != null) cursor.close();
        }
        return results;
    }

    /** Returns a collection of QuestionCategory from a list of rows from the table obtained with the sql string parameter.
     @param sql String with the SQL query to obtain the rows of the table.
     @return An ArrayList of QuestionCategory objects matching the query.
     */
    public ArrayList<QuestionCategory> findWithNativeSql(String sql)
    {
        // Returns one object per row produced by the caller's SQL, or null if reading the rows
        // throws.
        ArrayList<QuestionCategory> results;
        results = new ArrayList();
        // The sql string goes to executeSelect unchanged, with no status filter or ordering added.
        // Rows for which cursorHasPrimaryKeyAndAlias fails come back as null entries.
        Cursor cursor = this.database.executeSelect(sql);
        try {
            while(cursor.moveToNext())
            {
                results.add(buildObjectFromNativeQueryCursor(cursor));
            }
        }
        catch(Exception ex)
        {
            // Follows the same failure rule as findWithColumn: null on an exception after the
            // query, an empty list when there are no rows.
            return null;
        }
        finally
        {
            if(cursor != null) cursor.close();
        }
        return results;
    }
    
    /** Returns an ArrayList of QuestionCategory objects from the database that match the parameter criteria.
     @param criteria A Criteria object to filter which rows to return
     @return An ArrayList with QuestionCategory objects matching the criteria
     */
    public ArrayList<QuestionCategory> findWithCriteria(Criteria criteria)
    {
        // The inherited fillArrayObjectsWithCriteria fills the list. The final modifier only fixes
        // the reference; the routine still adds to the list.
        final ArrayList<QuestionCategory> result = new ArrayList();
        this.fillArrayObjectsWithCriteria(criteria, result);
        return result;
    }

    /** Returns an MDFCriteriaLazyArrayList of QuestionCategory objects from the database that match the parameter criteria.
     @param criteria A Criteria object to filter which rows to return
     @return An MDFCriteriaLazyArrayList with QuestionCategory objects matching the criteria
     */
    public MDFCriteriaLazyArrayList<QuestionCategory> findWithCriteriaLazy(Criteria criteria)
    {
        // This method issues no query of its own. It hands the criteria and this table to
        // MDFCriteriaLazyArrayList, and the list does the loading.
        return new MDFCriteriaLazyArrayList(criteria, this);
    }

    /** Returns an ArrayList of QuestionCategory objects from the database.
     @return An ArrayList with all the QuestionCategory objects in the database
     */
    public ArrayList<QuestionCategory> findAll()
    {
        // The list starts empty and is returned empty if the fill routine adds nothing.
        ArrayList<QuestionCategory> result = new ArrayList();
        // new Criteria(this) has no condition added in this method, so the result is whatever
        // fillArrayObjectsWithCriteria yields for an unconstrained criteria on this table.
        this.fillArrayObjectsWithCriteria(new Criteria(this), result);
        return result;
    }

    /**
     * Returns an QuestionCategory object matching the criteria
     * @param criteria A criteria object specifying the conditions to obtain the object
     * @return QuestionCategory object matching the criteria
     */
    public QuestionCategory findOneWithCriteria(Criteria criteria)
    {
        // Every object the fill routine adds is built before the first is picked, so a criteria
        // matching many rows still builds all of them.
        ArrayList<QuestionCategory> objectsList = new ArrayList();
        this.fillArrayObjectsWithCriteria(criteria, objectsList);
        // An empty list, meaning nothing matched, gives null rather than an exception. With
        // several matches, the one the fill routine added first is returned.
        if(objectsList.size() > 0)
        {
            return objectsList.get(0);
        }
        return null;
    }

    // </editor-fold>
}
// </editor-fold>
