/*
 * Describes the SQLite table that stores Document rows to a table-mapping framework: its logical
 * and SQL names, one descriptor per column with types and per-column schema versions, and seven
 * links to the comment, gallery image, shortcut link, document game, document author, question
 * category and folder tables. The constructor sets only the table identity. initColumns then fills
 * the public column fields and hands the audit columns to the base class's bookkeeping slots.
 * initRelationships must run after initColumns, because it reads columnOid and the other tables'
 * columns through the shared database object. The find methods turn cursor rows into Document
 * objects through createNewObject and the inherited fill step, either by a single-column lookup
 * that skips rows whose status is 'D' or by delegating to criteria-based loading.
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
 * Declared abstract, so it is only ever instantiated through a subclass. That subclass inherits
 * the table identity set in the constructor and can override createNewObject, which both build
 * methods call, to change what every find method returns.
 */
public abstract class BaseDocumentTable extends BaseTable {
	
	/**
	 * Logical table name, assigned to name in the constructor. The SQL name below is what
	 * sqlTableName holds, and that is the value formatted into the queries of findOneWithColumn
	 * and findWithColumn, so the two constants are not interchangeable.
	 */
	public static final String DOCUMENT_TABLE_NAME		= "Document";
	public static final String DOCUMENT_SQL_TABLE_NAME	= "document";
	
	/**
	 * Property names passed to setPropertyName in initColumns, one per column field. Each equals
	 * its SQL counterpart further down except the oid property, whose SQL column is id; keep the
	 * two lists in step when adding or renaming a column.
	 */
	public static final String DOCUMENT_PROPERTY_BG_COLOR		= "bg_color";
	public static final String DOCUMENT_PROPERTY_COMPLETED_POINTS		= "completed_points";
	public static final String DOCUMENT_PROPERTY_COMPLETED_TIME		= "completed_time";
	public static final String DOCUMENT_PROPERTY_CREATED_AT		= "created_at";
	public static final String DOCUMENT_PROPERTY_DOC_ID		= "doc_id";
	public static final String DOCUMENT_PROPERTY_ENABLED_LINKS		= "enabled_links";
	public static final String DOCUMENT_PROPERTY_EXTERNAL		= "external";
	public static final String DOCUMENT_PROPERTY_FECHAALTA		= "fechaalta";
	public static final String DOCUMENT_PROPERTY_FECHAMOD		= "fechamod";
	public static final String DOCUMENT_PROPERTY_FECHABAJA		= "fechabaja";
	public static final String DOCUMENT_PROPERTY_HAS_QUESTIONS		= "has_questions";
	public static final String DOCUMENT_PROPERTY_HAS_TEST		= "has_test";
	public static final String DOCUMENT_PROPERTY_HEIGHT		= "height";
	public static final String DOCUMENT_PROPERTY_HTML_DESCRIPTION		= "html_description";
	public static final String DOCUMENT_PROPERTY_HTML_ZIP		= "html_zip";
	public static final String DOCUMENT_PROPERTY_ICON		= "icon";
	public static final String DOCUMENT_PROPERTY_ICON_SIZE		= "icon_size";
	public static final String DOCUMENT_PROPERTY_ICON_TYPE		= "icon_type";
	public static final String DOCUMENT_PROPERTY_ICON_TYPE_SIZE		= "icon_type_size";
	public static final String DOCUMENT_PROPERTY_IS_COMPLETED		= "is_completed";
	public static final String DOCUMENT_PROPERTY_IS_FAVOURITE		= "is_favourite";
	public static final String DOCUMENT_PROPERTY_IS_NEW		= "is_new";
	public static final String DOCUMENT_PROPERTY_IS_READ		= "is_read";
	public static final String DOCUMENT_PROPERTY_IS_SHARED		= "is_shared";
	public static final String DOCUMENT_PROPERTY_MAXIMUM_TRIES		= "maximum_tries";
	public static final String DOCUMENT_PROPERTY_MEDIA_DURATION		= "media_duration";
	public static final String DOCUMENT_PROPERTY_MINIMUM_QUALIFICATION		= "minimum_qualification";
	public static final String DOCUMENT_PROPERTY_NAME		= "name";
	public static final String DOCUMENT_PROPERTY_OID		= "oid";
	public static final String DOCUMENT_PROPERTY_PARENT_OID		= "parent_oid";
	public static final String DOCUMENT_PROPERTY_RATING_AMOUNT		= "rating_amount";
	public static final String DOCUMENT_PROPERTY_RATING_AVERAGE		= "rating_average";
	public static final String DOCUMENT_PROPERTY_SIN_VERSION		= "sin_version";
	public static final String DOCUMENT_PROPERTY_SIZE		= "size";
	public static final String DOCUMENT_PROPERTY_STATUS		= "status";
	public static final String DOCUMENT_PROPERTY_TAGS		= "tags";
	public static final String DOCUMENT_PROPERTY_TEST_POINTS		= "test_points";
	public static final String DOCUMENT_PROPERTY_TIME_READING		= "time_reading";
	public static final String DOCUMENT_PROPERTY_TOTAL_COMMENTS		= "total_comments";
	public static final String DOCUMENT_PROPERTY_TRIES		= "tries";
	public static final String DOCUMENT_PROPERTY_TYPE		= "type";
	public static final String DOCUMENT_PROPERTY_TYPE_I18N		= "type_i18n";
	public static final String DOCUMENT_PROPERTY_URL		= "url";
	public static final String DOCUMENT_PROPERTY_USERALTA		= "useralta";
	public static final String DOCUMENT_PROPERTY_USER_RATING		= "user_rating";
	public static final String DOCUMENT_PROPERTY_USERBAJA		= "userbaja";
	public static final String DOCUMENT_PROPERTY_USERMOD		= "usermod";
	public static final String DOCUMENT_PROPERTY_VERSION		= "version";
	public static final String DOCUMENT_PROPERTY_WIDTH		= "width";

	/**
	 * SQL column names passed to setSqlName in initColumns. findOneWithColumn and findWithColumn
	 * format column.getSqlName() straight into their statements, so these strings must be the real
	 * identifiers stored in the document table.
	 */
	public static final String DOCUMENT_SQL_COLUMN_BG_COLOR		= "bg_color";
	public static final String DOCUMENT_SQL_COLUMN_COMPLETED_POINTS		= "completed_points";
	public static final String DOCUMENT_SQL_COLUMN_COMPLETED_TIME		= "completed_time";
	public static final String DOCUMENT_SQL_COLUMN_CREATED_AT		= "created_at";
	public static final String DOCUMENT_SQL_COLUMN_DOC_ID		= "doc_id";
	public static final String DOCUMENT_SQL_COLUMN_ENABLED_LINKS		= "enabled_links";
	public static final String DOCUMENT_SQL_COLUMN_EXTERNAL		= "external";
	public static final String DOCUMENT_SQL_COLUMN_FECHAALTA		= "fechaalta";
	public static final String DOCUMENT_SQL_COLUMN_FECHAMOD		= "fechamod";
	public static final String DOCUMENT_SQL_COLUMN_FECHABAJA		= "fechabaja";
	public static final String DOCUMENT_SQL_COLUMN_HAS_QUESTIONS		= "has_questions";
	public static final String DOCUMENT_SQL_COLUMN_HAS_TEST		= "has_test";
	public static final String DOCUMENT_SQL_COLUMN_HEIGHT		= "height";
	public static final String DOCUMENT_SQL_COLUMN_HTML_DESCRIPTION		= "html_description";
	public static final String DOCUMENT_SQL_COLUMN_HTML_ZIP		= "html_zip";
	public static final String DOCUMENT_SQL_COLUMN_ICON		= "icon";
	public static final String DOCUMENT_SQL_COLUMN_ICON_SIZE		= "icon_size";
	public static final String DOCUMENT_SQL_COLUMN_ICON_TYPE		= "icon_type";
	public static final String DOCUMENT_SQL_COLUMN_ICON_TYPE_SIZE		= "icon_type_size";
	public static final String DOCUMENT_SQL_COLUMN_IS_COMPLETED		= "is_completed";
	public static final String DOCUMENT_SQL_COLUMN_IS_FAVOURITE		= "is_favourite";
	public static final String DOCUMENT_SQL_COLUMN_IS_NEW		= "is_new";
	public static final String DOCUMENT_SQL_COLUMN_IS_READ		= "is_read";
	public static final String DOCUMENT_SQL_COLUMN_IS_SHARED		= "is_shared";
	public static final String DOCUMENT_SQL_COLUMN_MAXIMUM_TRIES		= "maximum_tries";
	public static final String DOCUMENT_SQL_COLUMN_MEDIA_DURATION		= "media_duration";
	public static final String DOCUMENT_SQL_COLUMN_MINIMUM_QUALIFICATION		= "minimum_qualification";
	public static final String DOCUMENT_SQL_COLUMN_NAME		= "name";
	/**
	 * The single place where property and SQL names differ: the primary key is stored as id while
	 * its property stays oid. SQL written by hand for findWithNativeSql must therefore refer to
	 * id, not oid.
	 */
	public static final String DOCUMENT_SQL_COLUMN_OID		= "id";
	public static final String DOCUMENT_SQL_COLUMN_PARENT_OID		= "parent_oid";
	public static final String DOCUMENT_SQL_COLUMN_RATING_AMOUNT		= "rating_amount";
	public static final String DOCUMENT_SQL_COLUMN_RATING_AVERAGE		= "rating_average";
	public static final String DOCUMENT_SQL_COLUMN_SIN_VERSION		= "sin_version";
	public static final String DOCUMENT_SQL_COLUMN_SIZE		= "size";
	public static final String DOCUMENT_SQL_COLUMN_STATUS		= "status";
	public static final String DOCUMENT_SQL_COLUMN_TAGS		= "tags";
	public static final String DOCUMENT_SQL_COLUMN_TEST_POINTS		= "test_points";
	public static final String DOCUMENT_SQL_COLUMN_TIME_READING		= "time_reading";
	public static final String DOCUMENT_SQL_COLUMN_TOTAL_COMMENTS		= "total_comments";
	public static final String DOCUMENT_SQL_COLUMN_TRIES		= "tries";
	public static final String DOCUMENT_SQL_COLUMN_TYPE		= "type";
	public static final String DOCUMENT_SQL_COLUMN_TYPE_I18N		= "type_i18n";
	public static final String DOCUMENT_SQL_COLUMN_URL		= "url";
	public static final String DOCUMENT_SQL_COLUMN_USERALTA		= "useralta";
	public static final String DOCUMENT_SQL_COLUMN_USER_RATING		= "user_rating";
	public static final String DOCUMENT_SQL_COLUMN_USERBAJA		= "userbaja";
	public static final String DOCUMENT_SQL_COLUMN_USERMOD		= "usermod";
	public static final String DOCUMENT_SQL_COLUMN_VERSION		= "version";
	public static final String DOCUMENT_SQL_COLUMN_WIDTH		= "width";

	/**
	 * Names given to setName in initRelationships. The matching inverse names there are plain
	 * string literals, not constants, so a rename has to touch both places.
	 */
	public static final String DOCUMENT_HAS_COMMENT_RELATIONSHIP_NAME		= "has_comment";
	public static final String DOCUMENT_HAS_GALLERY_RELATIONSHIP_NAME		= "has_gallery";
	public static final String DOCUMENT_HAS_SHORTCUT_RELATIONSHIP_NAME		= "has_shortCut";
	public static final String DOCUMENT_GAME_RELATIONSHIP_NAME		= "game";
	public static final String DOCUMENT_AUTHORS_RELATIONSHIP_NAME		= "authors";
	public static final String DOCUMENT_DOCUMENTQUESTIONCATEGORIES_RELATIONSHIP_NAME		= "documentQuestionCategories";
	public static final String DOCUMENT_FOLDER_PARENT_RELATIONSHIP_NAME		= "folder_parent";

	/**
	 * Public column descriptors, every one null until initColumns assigns it. initRelationships
	 * reads columnOid, and callers pass these fields to findOneWithColumn and findWithColumn, so
	 * initColumns has to run before either.
	 */
	public DatabaseColumn columnBgColor;
	public DatabaseColumn columnCompletedPoints;
	public DatabaseColumn columnCompletedTime;
	public DatabaseColumn columnCreatedAt;
	public DatabaseColumn columnDocId;
	public DatabaseColumn columnEnabledLinks;
	public DatabaseColumn columnExternal;
	public DatabaseColumn columnFechaalta;
	public DatabaseColumn columnFechamod;
	public DatabaseColumn columnFechabaja;
	public DatabaseColumn columnHasQuestions;
	public DatabaseColumn columnHasTest;
	public DatabaseColumn columnHeight;
	public DatabaseColumn columnHtmlDescription;
	public DatabaseColumn columnHtmlZip;
	public DatabaseColumn columnIcon;
	public DatabaseColumn columnIconSize;
	public DatabaseColumn columnIconType;
	public DatabaseColumn columnIconTypeSize;
	public DatabaseColumn columnIsCompleted;
	public DatabaseColumn columnIsFavourite;
	public DatabaseColumn columnIsNew;
	public DatabaseColumn columnIsRead;
	public DatabaseColumn columnIsShared;
	public DatabaseColumn columnMaximumTries;
	public DatabaseColumn columnMediaDuration;
	public DatabaseColumn columnMinimumQualification;
	public DatabaseColumn columnName;
	public DatabaseColumn columnOid;
	public DatabaseColumn columnParentOid;
	public DatabaseColumn columnRatingAmount;
	public DatabaseColumn columnRatingAverage;
	public DatabaseColumn columnSinVersion;
	public DatabaseColumn columnSize;
	public DatabaseColumn columnStatus;
	public DatabaseColumn columnTags;
	public DatabaseColumn columnTestPoints;
	public DatabaseColumn columnTimeReading;
	public DatabaseColumn columnTotalComments;
	public DatabaseColumn columnTries;
	public DatabaseColumn columnType;
	public DatabaseColumn columnTypeI18n;
	public DatabaseColumn columnUrl;
	public DatabaseColumn columnUseralta;
	public DatabaseColumn columnUserRating;
	public DatabaseColumn columnUserbaja;
	public DatabaseColumn columnUsermod;
	public DatabaseColumn columnVersion;
	public DatabaseColumn columnWidth;

	/**
	 * Relationship descriptors built only by initRelationships and exposed through the getters
	 * below; each one stays null until that method has run.
	 */
	protected TableRelationship has_commentRelationship;
	protected TableRelationship has_galleryRelationship;
	protected TableRelationship has_shortCutRelationship;
	protected TableRelationship gameRelationship;
	protected TableRelationship authorsRelationship;
	protected TableRelationship documentQuestionCategoriesRelationship;
	protected TableRelationship folder_parentRelationship;

	/**
	 * Sets identity and the base schema version only. Neither initColumns nor initRelationships is
	 * called here, so a freshly constructed table has no columns or relationships until those
	 * methods are invoked.
	 */
	public BaseDocumentTable() {
		super();		
		// 9 is the table's own schema version. Many columns in initColumns record a higher version
		// of their own (10, 11, 12, 14, 15 or 22) through setDatabaseSchemaVersion, while the rest
		// make no such call.
		this.setDatabaseSchemaVersion(9L);
		this.name = DOCUMENT_TABLE_NAME;
		this.sqlTableName = DOCUMENT_SQL_TABLE_NAME;
		this.label = "Document";
		// Stores the read-write sync mode on the inherited syncMode field for the framework to act
		// on; no code in this class reads it.
		this.syncMode = TableSyncMode.TableSyncModeReadWrite;
	}

	/**
	 * Single factory for new Document instances, used by both buildObjectFromNativeQueryCursor
	 * variants. An override changes the type of every object the find methods build, as long as it
	 * still returns a Document.
	 */
	public Document createNewObject() {
		Document newObject = new Document();
		return newObject;
	}

	/**
	 * Builds seven relationships, gives each NoAction cascade, and registers each through
	 * addRelationship. The inherited database is cast to BaseWikiQuizDatabase to reach the other
	 * tables' columns, so database must already be set and those tables' initColumns must already
	 * have run. columnOid is read on every relationship, so this table's initColumns must come
	 * first, or a null key column is passed in.
	 */
	public void initRelationships() {		

		// Document to comments, one-to-many. This table is the primary key side with columnOid,
		// the comment table holds the foreign key, and the inverse name is comment_from_document.
		this.has_commentRelationship = new TableRelationship();
		this.has_commentRelationship.setForeignKeyTable(CommentTable.getCurrent());
		this.has_commentRelationship.setPrimaryKeyTable(DocumentTable.getCurrent());
		this.has_commentRelationship.setName(DOCUMENT_HAS_COMMENT_RELATIONSHIP_NAME);
		this.has_commentRelationship.setInverseName("comment_from_document");
		this.has_commentRelationship.setType(TableRelationshipType.OneToMany);
		this.has_commentRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		// columnOid is the document-side key for this relationship and the five that follow; it is
		// null if initColumns has not yet run.
		this.has_commentRelationship.addPrimaryKeyColumn(columnOid);
		// In the comment relationship the foreign key column is the comment table's document id column.
		this.has_commentRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase)database).commentTable.columnDocumentId);
		addRelationship(this.has_commentRelationship);

		// Gallery images per document, one-to-many, with inverse name gallery_from_document. The
		// foreign key column paired with this table's columnOid is the gallery image table's own
		// columnOid.
		this.has_galleryRelationship = new TableRelationship();
		this.has_galleryRelationship.setForeignKeyTable(GalleryImageTable.getCurrent());
		this.has_galleryRelationship.setPrimaryKeyTable(DocumentTable.getCurrent());
		this.has_galleryRelationship.setName(DOCUMENT_HAS_GALLERY_RELATIONSHIP_NAME);
		this.has_galleryRelationship.setInverseName("gallery_from_document");
		this.has_galleryRelationship.setType(TableRelationshipType.OneToMany);
		this.has_galleryRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		this.has_galleryRelationship.addPrimaryKeyColumn(columnOid);
		this.has_galleryRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase)database).galleryImageTable.columnOid);
		addRelationship(this.has_galleryRelationship);

		// Shortcut links per document, one-to-many, with inverse name shortcut_from_document. It
		// pairs this table's columnOid with the shortcut link table's columnOid, the same pattern
		// as the gallery relationship.
		this.has_shortCutRelationship = new TableRelationship();
		this.has_shortCutRelationship.setForeignKeyTable(ShortcutLinkTable.getCurrent());
		this.has_shortCutRelationship.setPrimaryKeyTable(DocumentTable.getCurrent());
		this.has_shortCutRelationship.setName(DOCUMENT_HAS_SHORTCUT_RELATIONSHIP_NAME);
		this.has_shortCutRelationship.setInverseName("shortcut_from_document");
		this.has_shortCutRelationship.setType(TableRelationshipType.OneToMany);
		this.has_shortCutRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		this.has_shortCutRelationship.addPrimaryKeyColumn(columnOid);
		this.has_shortCutRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase)database).shortcutLinkTable.columnOid);
		addRelationship(this.has_shortCutRelationship);

		// Document games, one-to-many, with inverse name document_parent. Its key pair is this
		// table's columnOid against documentGameTable.columnOid.
		this.gameRelationship = new TableRelationship();
		this.gameRelationship.setForeignKeyTable(DocumentGameTable.getCurrent());
		this.gameRelationship.setPrimaryKeyTable(DocumentTable.getCurrent());
		this.gameRelationship.setName(DOCUMENT_GAME_RELATIONSHIP_NAME);
		this.gameRelationship.setInverseName("document_parent");
		this.gameRelationship.setType(TableRelationshipType.OneToMany);
		this.gameRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		this.gameRelationship.addPrimaryKeyColumn(columnOid);
		this.gameRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase)database).documentGameTable.columnOid);
		addRelationship(this.gameRelationship);

		// Authors through the document author table, one-to-many, with inverse name author. That
		// table's columnDocId is the foreign key matched against this table's columnOid.
		this.authorsRelationship = new TableRelationship();
		this.authorsRelationship.setForeignKeyTable(DocumentAuthorTable.getCurrent());
		this.authorsRelationship.setPrimaryKeyTable(DocumentTable.getCurrent());
		this.authorsRelationship.setName(DOCUMENT_AUTHORS_RELATIONSHIP_NAME);
		this.authorsRelationship.setInverseName("author");
		this.authorsRelationship.setType(TableRelationshipType.OneToMany);
		this.authorsRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		this.authorsRelationship.addPrimaryKeyColumn(columnOid);
		this.authorsRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase)database).documentAuthorTable.columnDocId);
		addRelationship(this.authorsRelationship);

		// Question categories per document, one-to-many, with inverse name document. The category
		// table's columnDocumentId holds the foreign key that points at this table's columnOid.
		this.documentQuestionCategoriesRelationship = new TableRelationship();
		this.documentQuestionCategoriesRelationship.setForeignKeyTable(DocumentQuestionCategoryTable.getCurrent());
		this.documentQuestionCategoriesRelationship.setPrimaryKeyTable(DocumentTable.getCurrent());
		this.documentQuestionCategoriesRelationship.setName(DOCUMENT_DOCUMENTQUESTIONCATEGORIES_RELATIONSHIP_NAME);
		this.documentQuestionCategoriesRelationship.setInverseName("document");
		this.documentQuestionCategoriesRelationship.setType(TableRelationshipType.OneToMany);
		this.documentQuestionCategoriesRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		this.documentQuestionCategoriesRelationship.addPrimaryKeyColumn(columnOid);
		this.documentQuestionCategoriesRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase)database).documentQuestionCategoryTable.columnDocumentId);
		addRelationship(this.documentQuestionCategoriesRelationship);

		// The only ManyToOne relationship, and the only one where this table is the foreign key
		// side. The folder table supplies the primary key column, this table's columnOid is passed
		// as the foreign key column, and the inverse name repeats the relationship name
		// folder_parent.
		this.folder_parentRelationship = new TableRelationship();
		this.folder_parentRelationship.setForeignKeyTable(DocumentTable.getCurrent());
		this.folder_parentRelationship.setPrimaryKeyTable(FolderTable.getCurrent());
		this.folder_parentRelationship.setName(DOCUMENT_FOLDER_PARENT_RELATIONSHIP_NAME);
		this.folder_parentRelationship.setInverseName("folder_parent");
		this.folder_parentRelationship.setType(TableRelationshipType.ManyToOne);
		this.folder_parentRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		this.folder_parentRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase)database).folderTable.columnOid);
		this.folder_parentRelationship.addForeignKeyColumn(columnOid);
		addRelationship(this.folder_parentRelationship);

	}

	/**
	 * Returns null until initRelationships has run; the same holds for every relationship getter
	 * below.
	 */
	public TableRelationship getHasCommentRelationship() {
		return this.has_commentRelationship;
	}

	public TableRelationship getHasGalleryRelationship() {
		return this.has_galleryRelationship;
	}

	public TableRelationship getHasShortCutRelationship() {
		return this.has_shortCutRelationship;
	}

	public TableRelationship getGameRelationship() {
		return this.gameRelationship;
	}

	public TableRelationship getAuthorsRelationship() {
		return this.authorsRelationship;
	}

	public TableRelationship getDocumentQuestionCategoriesRelationship() {
		return this.documentQuestionCategoriesRelationship;
	}

	public TableRelationship getFolderParentRelationship() {
		return this.folder_parentRelationship;
	}

	/**
	 * Creates every column field declared above, registers each with addColumn, and finally
	 * assigns the base class's version, created, modified, deleted and status slots. Each block
	 * sets the SQL and property names from the constants, a display label, the framework type with
	 * its text form, the SQLite storage type, and the key, nullability and autoincrement flags.
	 * Only columnOid is a non-null, autoincrementing primary key; every other column is nullable.
	 */
	public void initColumns() {

		// Primary key column: PKInteger stored as SQLite Integer, with pk true, nullable false and
		// autoincrement true. Every relationship in initRelationships uses it as this table's key
		// column.
		columnOid = new DatabaseColumn();
		columnOid.setSqlName(DOCUMENT_SQL_COLUMN_OID);
		columnOid.setPropertyName(DOCUMENT_PROPERTY_OID);
		columnOid.setLabel("Oid");
		columnOid.setDbType(DatabaseColumnType.PKInteger);
		columnOid.setDbTypeString("PKINT");
		columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnOid.setPk(true);
		columnOid.setNullable(false);
		columnOid.setAutoincrement(true);
		this.addColumn(columnOid);

		// doc_id is a plain nullable Long column, separate from the oid key. It is stored as
		// SQLite Integer and is not used by any relationship built in this class.
		columnDocId = new DatabaseColumn();
		columnDocId.setSqlName(DOCUMENT_SQL_COLUMN_DOC_ID);
		columnDocId.setPropertyName(DOCUMENT_PROPERTY_DOC_ID);
		columnDocId.setLabel("Doc_id");
		columnDocId.setDbType(DatabaseColumnType.Long);
		columnDocId.setDbTypeString("LONG");
		columnDocId.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnDocId.setPk(false);
		columnDocId.setAutoincrement(false);
		columnDocId.setNullable(true);
		columnDocId.setAutoincrement(false);
		this.addColumn(columnDocId);

		columnParentOid = new DatabaseColumn();
		columnParentOid.setSqlName(DOCUMENT_SQL_COLUMN_PARENT_OID);
		columnParentOid.setPropertyName(DOCUMENT_PROPERTY_PARENT_OID);
		columnParentOid.setLabel("Parent_oid");
		columnParentOid.setDbType(DatabaseColumnType.Integer);
		columnParentOid.setDbTypeString("INTEGER");
		columnParentOid.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnParentOid.setPk(false);
		columnParentOid.setAutoincrement(false);
		columnParentOid.setNullable(true);
		columnParentOid.setAutoincrement(false);
		this.addColumn(columnParentOid);

		// From name through icon_type, every column is Varchar in both the framework and SQLite
		// types, and none records its own schema version.
		columnName = new DatabaseColumn();
		columnName.setSqlName(DOCUMENT_SQL_COLUMN_NAME);
		columnName.setPropertyName(DOCUMENT_PROPERTY_NAME);
		columnName.setLabel("Name");
		columnName.setDbType(DatabaseColumnType.Varchar);
		columnName.setDbTypeString("VARCHAR");
		columnName.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnName.setPk(false);
		columnName.setAutoincrement(false);
		columnName.setNullable(true);
		columnName.setAutoincrement(false);
		this.addColumn(columnName);

		columnIcon = new DatabaseColumn();
		columnIcon.setSqlName(DOCUMENT_SQL_COLUMN_ICON);
		columnIcon.setPropertyName(DOCUMENT_PROPERTY_ICON);
		columnIcon.setLabel("Icon");
		columnIcon.setDbType(DatabaseColumnType.Varchar);
		columnIcon.setDbTypeString("VARCHAR");
		columnIcon.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnIcon.setPk(false);
		columnIcon.setAutoincrement(false);
		columnIcon.setNullable(true);
		columnIcon.setAutoincrement(false);
		this.addColumn(columnIcon);

		columnUrl = new DatabaseColumn();
		columnUrl.setSqlName(DOCUMENT_SQL_COLUMN_URL);
		columnUrl.setPropertyName(DOCUMENT_PROPERTY_URL);
		columnUrl.setLabel("Url");
		columnUrl.setDbType(DatabaseColumnType.Varchar);
		columnUrl.setDbTypeString("VARCHAR");
		columnUrl.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnUrl.setPk(false);
		columnUrl.setAutoincrement(false);
		columnUrl.setNullable(true);
		columnUrl.setAutoincrement(false);
		this.addColumn(columnUrl);

		columnHtmlZip = new DatabaseColumn();
		columnHtmlZip.setSqlName(DOCUMENT_SQL_COLUMN_HTML_ZIP);
		columnHtmlZip.setPropertyName(DOCUMENT_PROPERTY_HTML_ZIP);
		columnHtmlZip.setLabel("Html_zip");
		columnHtmlZip.setDbType(DatabaseColumnType.Varchar);
		columnHtmlZip.setDbTypeString("VARCHAR");
		columnHtmlZip.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnHtmlZip.setPk(false);
		columnHtmlZip.setAutoincrement(false);
		columnHtmlZip.setNullable(true);
		columnHtmlZip.setAutoincrement(false);
		this.addColumn(columnHtmlZip);

		columnType = new DatabaseColumn();
		columnType.setSqlName(DOCUMENT_SQL_COLUMN_TYPE);
		columnType.setPropertyName(DOCUMENT_PROPERTY_TYPE);
		columnType.setLabel("Type");
		columnType.setDbType(DatabaseColumnType.Varchar);
		columnType.setDbTypeString("VARCHAR");
		columnType.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnType.setPk(false);
		columnType.setAutoincrement(false);
		columnType.setNullable(true);
		columnType.setAutoincrement(false);
		this.addColumn(columnType);

		columnTypeI18n = new DatabaseColumn();
		columnTypeI18n.setSqlName(DOCUMENT_SQL_COLUMN_TYPE_I18N);
		columnTypeI18n.setPropertyName(DOCUMENT_PROPERTY_TYPE_I18N);
		columnTypeI18n.setLabel("Type_i18n");
		columnTypeI18n.setDbType(DatabaseColumnType.Varchar);
		columnTypeI18n.setDbTypeString("VARCHAR");
		columnTypeI18n.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnTypeI18n.setPk(false);
		columnTypeI18n.setAutoincrement(false);
		columnTypeI18n.setNullable(true);
		columnTypeI18n.setAutoincrement(false);
		this.addColumn(columnTypeI18n);

		columnIconType = new DatabaseColumn();
		columnIconType.setSqlName(DOCUMENT_SQL_COLUMN_ICON_TYPE);
		columnIconType.setPropertyName(DOCUMENT_PROPERTY_ICON_TYPE);
		columnIconType.setLabel("Icon_type");
		columnIconType.setDbType(DatabaseColumnType.Varchar);
		columnIconType.setDbTypeString("VARCHAR");
		columnIconType.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnIconType.setPk(false);
		columnIconType.setAutoincrement(false);
		columnIconType.setNullable(true);
		columnIconType.setAutoincrement(false);
		this.addColumn(columnIconType);

		// Boolean columns such as this one map to the SQLite Bool type. Every Boolean column in
		// this method uses that same pairing.
		columnExternal = new DatabaseColumn();
		columnExternal.setSqlName(DOCUMENT_SQL_COLUMN_EXTERNAL);
		columnExternal.setPropertyName(DOCUMENT_PROPERTY_EXTERNAL);
		columnExternal.setLabel("External");
		columnExternal.setDbType(DatabaseColumnType.Boolean);
		columnExternal.setDbTypeString("BOOLEAN");
		columnExternal.setSqliteType(SqliteDatabaseColumnType.Bool);
		columnExternal.setPk(false);
		columnExternal.setAutoincrement(false);
		columnExternal.setNullable(true);
		columnExternal.setAutoincrement(false);
		this.addColumn(columnExternal);

		// version is an ordinary Integer data column. The column the base class treats as the row
		// version is sin_version, which is assigned to versionColumn at the end of this method.
		columnVersion = new DatabaseColumn();
		columnVersion.setSqlName(DOCUMENT_SQL_COLUMN_VERSION);
		columnVersion.setPropertyName(DOCUMENT_PROPERTY_VERSION);
		columnVersion.setLabel("Version");
		columnVersion.setDbType(DatabaseColumnType.Integer);
		columnVersion.setDbTypeString("INTEGER");
		columnVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnVersion.setPk(false);
		columnVersion.setAutoincrement(false);
		columnVersion.setNullable(true);
		columnVersion.setAutoincrement(false);
		this.addColumn(columnVersion);

		// The first column with its own schema version, 10, above the table's 9. The versioned
		// columns are not added in version order: for example, icon_size at 10 comes before size
		// with none, and is_favourite at 11 comes before user_rating at 10.
		columnIconSize = new DatabaseColumn();
		columnIconSize.setDatabaseSchemaVersion(10L);
		columnIconSize.setSqlName(DOCUMENT_SQL_COLUMN_ICON_SIZE);
		columnIconSize.setPropertyName(DOCUMENT_PROPERTY_ICON_SIZE);
		columnIconSize.setLabel("Icon_size");
		columnIconSize.setDbType(DatabaseColumnType.Integer);
		columnIconSize.setDbTypeString("INTEGER");
		columnIconSize.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnIconSize.setPk(false);
		columnIconSize.setAutoincrement(false);
		columnIconSize.setNullable(true);
		columnIconSize.setAutoincrement(false);
		this.addColumn(columnIconSize);

		columnIconTypeSize = new DatabaseColumn();
		columnIconTypeSize.setDatabaseSchemaVersion(10L);
		columnIconTypeSize.setSqlName(DOCUMENT_SQL_COLUMN_ICON_TYPE_SIZE);
		columnIconTypeSize.setPropertyName(DOCUMENT_PROPERTY_ICON_TYPE_SIZE);
		columnIconTypeSize.setLabel("Icon_type_size");
		columnIconTypeSize.setDbType(DatabaseColumnType.Integer);
		columnIconTypeSize.setDbTypeString("INTEGER");
		columnIconTypeSize.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnIconTypeSize.setPk(false);
		columnIconTypeSize.setAutoincrement(false);
		columnIconTypeSize.setNullable(true);
		columnIconTypeSize.setAutoincrement(false);
		this.addColumn(columnIconTypeSize);

		// No setDatabaseSchemaVersion call here, so size keeps whatever default DatabaseColumn
		// has, like the columns added before icon_size.
		columnSize = new DatabaseColumn();
		columnSize.setSqlName(DOCUMENT_SQL_COLUMN_SIZE);
		columnSize.setPropertyName(DOCUMENT_PROPERTY_SIZE);
		columnSize.setLabel("Size");
		columnSize.setDbType(DatabaseColumnType.Integer);
		columnSize.setDbTypeString("INTEGER");
		columnSize.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSize.setPk(false);
		columnSize.setAutoincrement(false);
		columnSize.setNullable(true);
		columnSize.setAutoincrement(false);
		this.addColumn(columnSize);

		// Float in both the framework and SQLite types. Together with minimum_qualification, it is
		// one of only two non-integer numeric columns.
		columnRatingAverage = new DatabaseColumn();
		columnRatingAverage.setDatabaseSchemaVersion(10L);
		columnRatingAverage.setSqlName(DOCUMENT_SQL_COLUMN_RATING_AVERAGE);
		columnRatingAverage.setPropertyName(DOCUMENT_PROPERTY_RATING_AVERAGE);
		columnRatingAverage.setLabel("Rating_average");
		columnRatingAverage.setDbType(DatabaseColumnType.Float);
		columnRatingAverage.setDbTypeString("FLOAT");
		columnRatingAverage.setSqliteType(SqliteDatabaseColumnType.Float);
		columnRatingAverage.setPk(false);
		columnRatingAverage.setAutoincrement(false);
		columnRatingAverage.setNullable(true);
		columnRatingAverage.setAutoincrement(false);
		this.addColumn(columnRatingAverage);

		// Long columns, like this one, are stored as SQLite Integer; every Long column in this
		// method uses that mapping, so width and height below are integers as well.
		columnRatingAmount = new DatabaseColumn();
		columnRatingAmount.setDatabaseSchemaVersion(10L);
		columnRatingAmount.setSqlName(DOCUMENT_SQL_COLUMN_RATING_AMOUNT);
		columnRatingAmount.setPropertyName(DOCUMENT_PROPERTY_RATING_AMOUNT);
		columnRatingAmount.setLabel("Rating_amount");
		columnRatingAmount.setDbType(DatabaseColumnType.Long);
		columnRatingAmount.setDbTypeString("LONG");
		columnRatingAmount.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnRatingAmount.setPk(false);
		columnRatingAmount.setAutoincrement(false);
		columnRatingAmount.setNullable(true);
		columnRatingAmount.setAutoincrement(false);
		this.addColumn(columnRatingAmount);

		columnIsFavourite = new DatabaseColumn();
		columnIsFavourite.setDatabaseSchemaVersion(11L);
		columnIsFavourite.setSqlName(DOCUMENT_SQL_COLUMN_IS_FAVOURITE);
		columnIsFavourite.setPropertyName(DOCUMENT_PROPERTY_IS_FAVOURITE);
		columnIsFavourite.setLabel("Is_favourite");
		columnIsFavourite.setDbType(DatabaseColumnType.Boolean);
		columnIsFavourite.setDbTypeString("BOOLEAN");
		columnIsFavourite.setSqliteType(SqliteDatabaseColumnType.Bool);
		columnIsFavourite.setPk(false);
		columnIsFavourite.setAutoincrement(false);
		columnIsFavourite.setNullable(true);
		columnIsFavourite.setAutoincrement(false);
		this.addColumn(columnIsFavourite);

		columnIsRead = new DatabaseColumn();
		columnIsRead.setDatabaseSchemaVersion(11L);
		columnIsRead.setSqlName(DOCUMENT_SQL_COLUMN_IS_READ);
		columnIsRead.setPropertyName(DOCUMENT_PROPERTY_IS_READ);
		columnIsRead.setLabel("Is_read");
		columnIsRead.setDbType(DatabaseColumnType.Boolean);
		columnIsRead.setDbTypeString("BOOLEAN");
		columnIsRead.setSqliteType(SqliteDatabaseColumnType.Bool);
		columnIsRead.setPk(false);
		columnIsRead.setAutoincrement(false);
		columnIsRead.setNullable(true);
		columnIsRead.setAutoincrement(false);
		this.addColumn(columnIsRead);

		columnIsCompleted = new DatabaseColumn();
		columnIsCompleted.setDatabaseSchemaVersion(11L);
		columnIsCompleted.setSqlName(DOCUMENT_SQL_COLUMN_IS_COMPLETED);
		columnIsCompleted.setPropertyName(DOCUMENT_PROPERTY_IS_COMPLETED);
		columnIsCompleted.setLabel("Is_completed");
		columnIsCompleted.setDbType(DatabaseColumnType.Boolean);
		columnIsCompleted.setDbTypeString("BOOLEAN");
		columnIsCompleted.setSqliteType(SqliteDatabaseColumnType.Bool);
		columnIsCompleted.setPk(false);
		columnIsCompleted.setAutoincrement(false);
		columnIsCompleted.setNullable(true);
		columnIsCompleted.setAutoincrement(false);
		this.addColumn(columnIsCompleted);

		// Carries version 10 even though it sits among the version 11 columns around it.
		columnUserRating = new DatabaseColumn();
		columnUserRating.setDatabaseSchemaVersion(10L);
		columnUserRating.setSqlName(DOCUMENT_SQL_COLUMN_USER_RATING);
		columnUserRating.setPropertyName(DOCUMENT_PROPERTY_USER_RATING);
		columnUserRating.setLabel("User_rating");
		columnUserRating.setDbType(DatabaseColumnType.Integer);
		columnUserRating.setDbTypeString("INTEGER");
		columnUserRating.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUserRating.setPk(false);
		columnUserRating.setAutoincrement(false);
		columnUserRating.setNullable(true);
		columnUserRating.setAutoincrement(false);
		this.addColumn(columnUserRating);

		columnIsNew = new DatabaseColumn();
		columnIsNew.setDatabaseSchemaVersion(11L);
		columnIsNew.setSqlName(DOCUMENT_SQL_COLUMN_IS_NEW);
		columnIsNew.setPropertyName(DOCUMENT_PROPERTY_IS_NEW);
		columnIsNew.setLabel("Is_new");
		columnIsNew.setDbType(DatabaseColumnType.Boolean);
		columnIsNew.setDbTypeString("BOOLEAN");
		columnIsNew.setSqliteType(SqliteDatabaseColumnType.Bool);
		columnIsNew.setPk(false);
		columnIsNew.setAutoincrement(false);
		columnIsNew.setNullable(true);
		columnIsNew.setAutoincrement(false);
		this.addColumn(columnIsNew);

		columnCompletedTime = new DatabaseColumn();
		columnCompletedTime.setDatabaseSchemaVersion(11L);
		columnCompletedTime.setSqlName(DOCUMENT_SQL_COLUMN_COMPLETED_TIME);
		columnCompletedTime.setPropertyName(DOCUMENT_PROPERTY_COMPLETED_TIME);
		columnCompletedTime.setLabel("Completed_time");
		columnCompletedTime.setDbType(DatabaseColumnType.Long);
		columnCompletedTime.setDbTypeString("LONG");
		columnCompletedTime.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnCompletedTime.setPk(false);
		columnCompletedTime.setAutoincrement(false);
		columnCompletedTime.setNullable(true);
		columnCompletedTime.setAutoincrement(false);
		this.addColumn(columnCompletedTime);

		columnCompletedPoints = new DatabaseColumn();
		columnCompletedPoints.setDatabaseSchemaVersion(11L);
		columnCompletedPoints.setSqlName(DOCUMENT_SQL_COLUMN_COMPLETED_POINTS);
		columnCompletedPoints.setPropertyName(DOCUMENT_PROPERTY_COMPLETED_POINTS);
		columnCompletedPoints.setLabel("Completed_points");
		columnCompletedPoints.setDbType(DatabaseColumnType.Long);
		columnCompletedPoints.setDbTypeString("LONG");
		columnCompletedPoints.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnCompletedPoints.setPk(false);
		columnCompletedPoints.setAutoincrement(false);
		columnCompletedPoints.setNullable(true);
		columnCompletedPoints.setAutoincrement(false);
		this.addColumn(columnCompletedPoints);

		// The columns from here through media_duration all record version 12.
		columnHasTest = new DatabaseColumn();
		columnHasTest.setDatabaseSchemaVersion(12L);
		columnHasTest.setSqlName(DOCUMENT_SQL_COLUMN_HAS_TEST);
		columnHasTest.setPropertyName(DOCUMENT_PROPERTY_HAS_TEST);
		columnHasTest.setLabel("Has_test");
		columnHasTest.setDbType(DatabaseColumnType.Boolean);
		columnHasTest.setDbTypeString("BOOLEAN");
		columnHasTest.setSqliteType(SqliteDatabaseColumnType.Bool);
		columnHasTest.setPk(false);
		columnHasTest.setAutoincrement(false);
		columnHasTest.setNullable(true);
		columnHasTest.setAutoincrement(false);
		this.addColumn(columnHasTest);

		columnHasQuestions = new DatabaseColumn();
		columnHasQuestions.setDatabaseSchemaVersion(12L);
		columnHasQuestions.setSqlName(DOCUMENT_SQL_COLUMN_HAS_QUESTIONS);
		columnHasQuestions.setPropertyName(DOCUMENT_PROPERTY_HAS_QUESTIONS);
		columnHasQuestions.setLabel("Has_questions");
		columnHasQuestions.setDbType(DatabaseColumnType.Boolean);
		columnHasQuestions.setDbTypeString("BOOLEAN");
		columnHasQuestions.setSqliteType(SqliteDatabaseColumnType.Bool);
		columnHasQuestions.setPk(false);
		columnHasQuestions.setAutoincrement(false);
		columnHasQuestions.setNullable(true);
		columnHasQuestions.setAutoincrement(false);
		this.addColumn(columnHasQuestions);

		columnMaximumTries = new DatabaseColumn();
		columnMaximumTries.setDatabaseSchemaVersion(12L);
		columnMaximumTries.setSqlName(DOCUMENT_SQL_COLUMN_MAXIMUM_TRIES);
		columnMaximumTries.setPropertyName(DOCUMENT_PROPERTY_MAXIMUM_TRIES);
		columnMaximumTries.setLabel("Maximum_tries");
		columnMaximumTries.setDbType(DatabaseColumnType.Long);
		columnMaximumTries.setDbTypeString("LONG");
		columnMaximumTries.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnMaximumTries.setPk(false);
		columnMaximumTries.setAutoincrement(false);
		columnMaximumTries.setNullable(true);
		columnMaximumTries.setAutoincrement(false);
		this.addColumn(columnMaximumTries);

		columnTries = new DatabaseColumn();
		columnTries.setDatabaseSchemaVersion(12L);
		columnTries.setSqlName(DOCUMENT_SQL_COLUMN_TRIES);
		columnTries.setPropertyName(DOCUMENT_PROPERTY_TRIES);
		columnTries.setLabel("Tries");
		columnTries.setDbType(DatabaseColumnType.Long);
		columnTries.setDbTypeString("LONG");
		columnTries.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnTries.setPk(false);
		columnTries.setAutoincrement(false);
		columnTries.setNullable(true);
		columnTries.setAutoincrement(false);
		this.addColumn(columnTries);

		// The only Double column, stored with the SQLite Double type, while rating_average above
		// uses Float.
		columnMinimumQualification = new DatabaseColumn();
		columnMinimumQualification.setDatabaseSchemaVersion(12L);
		columnMinimumQualification.setSqlName(DOCUMENT_SQL_COLUMN_MINIMUM_QUALIFICATION);
		columnMinimumQualification.setPropertyName(DOCUMENT_PROPERTY_MINIMUM_QUALIFICATION);
		columnMinimumQualification.setLabel("Minimum_qualification");
		columnMinimumQualification.setDbType(DatabaseColumnType.Double);
		columnMinimumQualification.setDbTypeString("DOUBLE");
		columnMinimumQualification.setSqliteType(SqliteDatabaseColumnType.Double);
		columnMinimumQualification.setPk(false);
		columnMinimumQualification.setAutoincrement(false);
		columnMinimumQualification.setNullable(true);
		columnMinimumQualification.setAutoincrement(false);
		this.addColumn(columnMinimumQualification);

		columnTestPoints = new DatabaseColumn();
		columnTestPoints.setDatabaseSchemaVersion(12L);
		columnTestPoints.setSqlName(DOCUMENT_SQL_COLUMN_TEST_POINTS);
		columnTestPoints.setPropertyName(DOCUMENT_PROPERTY_TEST_POINTS);
		columnTestPoints.setLabel("Test_points");
		columnTestPoints.setDbType(DatabaseColumnType.Long);
		columnTestPoints.setDbTypeString("LONG");
		columnTestPoints.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnTestPoints.setPk(false);
		columnTestPoints.setAutoincrement(false);
		columnTestPoints.setNullable(true);
		columnTestPoints.setAutoincrement(false);
		this.addColumn(columnTestPoints);

		columnHtmlDescription = new DatabaseColumn();
		columnHtmlDescription.setDatabaseSchemaVersion(12L);
		columnHtmlDescription.setSqlName(DOCUMENT_SQL_COLUMN_HTML_DESCRIPTION);
		columnHtmlDescription.setPropertyName(DOCUMENT_PROPERTY_HTML_DESCRIPTION);
		columnHtmlDescription.setLabel("Html_description");
		columnHtmlDescription.setDbType(DatabaseColumnType.Varchar);
		columnHtmlDescription.setDbTypeString("VARCHAR");
		columnHtmlDescription.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnHtmlDescription.setPk(false);
		columnHtmlDescription.setAutoincrement(false);
		columnHtmlDescription.setNullable(true);
		columnHtmlDescription.setAutoincrement(false);
		this.addColumn(columnHtmlDescription);

		columnTimeReading = new DatabaseColumn();
		columnTimeReading.setDatabaseSchemaVersion(12L);
		columnTimeReading.setSqlName(DOCUMENT_SQL_COLUMN_TIME_READING);
		columnTimeReading.setPropertyName(DOCUMENT_PROPERTY_TIME_READING);
		columnTimeReading.setLabel("Time_reading");
		columnTimeReading.setDbType(DatabaseColumnType.Long);
		columnTimeReading.setDbTypeString("LONG");
		columnTimeReading.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnTimeReading.setPk(false);
		columnTimeReading.setAutoincrement(false);
		columnTimeReading.setNullable(true);
		columnTimeReading.setAutoincrement(false);
		this.addColumn(columnTimeReading);

		columnTotalComments = new DatabaseColumn();
		columnTotalComments.setDatabaseSchemaVersion(12L);
		columnTotalComments.setSqlName(DOCUMENT_SQL_COLUMN_TOTAL_COMMENTS);
		columnTotalComments.setPropertyName(DOCUMENT_PROPERTY_TOTAL_COMMENTS);
		columnTotalComments.setLabel("Total_comments");
		columnTotalComments.setDbType(DatabaseColumnType.Long);
		columnTotalComments.setDbTypeString("LONG");
		columnTotalComments.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnTotalComments.setPk(false);
		columnTotalComments.setAutoincrement(false);
		columnTotalComments.setNullable(true);
		columnTotalComments.setAutoincrement(false);
		this.addColumn(columnTotalComments);

		columnIsShared = new DatabaseColumn();
		columnIsShared.setDatabaseSchemaVersion(12L);
		columnIsShared.setSqlName(DOCUMENT_SQL_COLUMN_IS_SHARED);
		columnIsShared.setPropertyName(DOCUMENT_PROPERTY_IS_SHARED);
		columnIsShared.setLabel("Is_shared");
		columnIsShared.setDbType(DatabaseColumnType.Boolean);
		columnIsShared.setDbTypeString("BOOLEAN");
		columnIsShared.setSqliteType(SqliteDatabaseColumnType.Bool);
		columnIsShared.setPk(false);
		columnIsShared.setAutoincrement(false);
		columnIsShared.setNullable(true);
		columnIsShared.setAutoincrement(false);
		this.addColumn(columnIsShared);

		columnMediaDuration = new DatabaseColumn();
		columnMediaDuration.setDatabaseSchemaVersion(12L);
		columnMediaDuration.setSqlName(DOCUMENT_SQL_COLUMN_MEDIA_DURATION);
		columnMediaDuration.setPropertyName(DOCUMENT_PROPERTY_MEDIA_DURATION);
		columnMediaDuration.setLabel("Media_duration");
		columnMediaDuration.setDbType(DatabaseColumnType.Long);
		columnMediaDuration.setDbTypeString("LONG");
		columnMediaDuration.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnMediaDuration.setPk(false);
		columnMediaDuration.setAutoincrement(false);
		columnMediaDuration.setNullable(true);
		columnMediaDuration.setAutoincrement(false);
		this.addColumn(columnMediaDuration);

		// created_at is a DateTime stored as SQLite Integer, at version 14. It is a data column
		// distinct from fechaalta, which is the one registered as createdAtColumn at the end of
		// this method.
		columnCreatedAt = new DatabaseColumn();
		columnCreatedAt.setDatabaseSchemaVersion(14L);
		columnCreatedAt.setSqlName(DOCUMENT_SQL_COLUMN_CREATED_AT);
		columnCreatedAt.setPropertyName(DOCUMENT_PROPERTY_CREATED_AT);
		columnCreatedAt.setLabel("Created_at");
		columnCreatedAt.setDbType(DatabaseColumnType.DateTime);
		columnCreatedAt.setDbTypeString("DATETIME");
		columnCreatedAt.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnCreatedAt.setPk(false);
		columnCreatedAt.setAutoincrement(false);
		columnCreatedAt.setNullable(true);
		columnCreatedAt.setAutoincrement(false);
		this.addColumn(columnCreatedAt);

		columnWidth = new DatabaseColumn();
		columnWidth.setDatabaseSchemaVersion(14L);
		columnWidth.setSqlName(DOCUMENT_SQL_COLUMN_WIDTH);
		columnWidth.setPropertyName(DOCUMENT_PROPERTY_WIDTH);
		columnWidth.setLabel("Width");
		columnWidth.setDbType(DatabaseColumnType.Long);
		columnWidth.setDbTypeString("LONG");
		columnWidth.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnWidth.setPk(false);
		columnWidth.setAutoincrement(false);
		columnWidth.setNullable(true);
		columnWidth.setAutoincrement(false);
		this.addColumn(columnWidth);

		columnHeight = new DatabaseColumn();
		columnHeight.setDatabaseSchemaVersion(14L);
		columnHeight.setSqlName(DOCUMENT_SQL_COLUMN_HEIGHT);
		columnHeight.setPropertyName(DOCUMENT_PROPERTY_HEIGHT);
		columnHeight.setLabel("Height");
		columnHeight.setDbType(DatabaseColumnType.Long);
		columnHeight.setDbTypeString("LONG");
		columnHeight.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnHeight.setPk(false);
		columnHeight.setAutoincrement(false);
		columnHeight.setNullable(true);
		columnHeight.setAutoincrement(false);
		this.addColumn(columnHeight);

		// The only Text column. It is stored as SQLite Text, while the other string columns use
		// Varchar.
		columnTags = new DatabaseColumn();
		columnTags.setDatabaseSchemaVersion(14L);
		columnTags.setSqlName(DOCUMENT_SQL_COLUMN_TAGS);
		columnTags.setPropertyName(DOCUMENT_PROPERTY_TAGS);
		columnTags.setLabel("Tags");
		columnTags.setDbType(DatabaseColumnType.Text);
		columnTags.setDbTypeString("TEXT");
		columnTags.setSqliteType(SqliteDatabaseColumnType.Text);
		columnTags.setPk(false);
		columnTags.setAutoincrement(false);
		columnTags.setNullable(true);
		columnTags.setAutoincrement(false);
		this.addColumn(columnTags);

		// Framework type Color, but SQLite storage is Varchar, at version 15.
		columnBgColor = new DatabaseColumn();
		columnBgColor.setDatabaseSchemaVersion(15L);
		columnBgColor.setSqlName(DOCUMENT_SQL_COLUMN_BG_COLOR);
		columnBgColor.setPropertyName(DOCUMENT_PROPERTY_BG_COLOR);
		columnBgColor.setLabel("Bg_color");
		columnBgColor.setDbType(DatabaseColumnType.Color);
		columnBgColor.setDbTypeString("COLOR");
		columnBgColor.setSqliteType(SqliteDatabaseColumnType.Varchar);
		columnBgColor.setPk(false);
		columnBgColor.setAutoincrement(false);
		columnBgColor.setNullable(true);
		columnBgColor.setAutoincrement(false);
		this.addColumn(columnBgColor);

		// Highest column schema version in the table, 22.
		columnEnabledLinks = new DatabaseColumn();
		columnEnabledLinks.setDatabaseSchemaVersion(22L);
		columnEnabledLinks.setSqlName(DOCUMENT_SQL_COLUMN_ENABLED_LINKS);
		columnEnabledLinks.setPropertyName(DOCUMENT_PROPERTY_ENABLED_LINKS);
		columnEnabledLinks.setLabel("Enabled_links");
		columnEnabledLinks.setDbType(DatabaseColumnType.Boolean);
		columnEnabledLinks.setDbTypeString("BOOLEAN");
		columnEnabledLinks.setSqliteType(SqliteDatabaseColumnType.Bool);
		columnEnabledLinks.setPk(false);
		columnEnabledLinks.setAutoincrement(false);
		columnEnabledLinks.setNullable(true);
		columnEnabledLinks.setAutoincrement(false);
		this.addColumn(columnEnabledLinks);

		// Char column whose dbTypeString is STATUS. It is assigned to statusColumn below, and the
		// find-by-column queries compare the column returned by getStatusColumn() against 'D'.
		columnStatus = new DatabaseColumn();
		columnStatus.setSqlName(DOCUMENT_SQL_COLUMN_STATUS);
		columnStatus.setPropertyName(DOCUMENT_PROPERTY_STATUS);
		columnStatus.setLabel("Estado registro");
		columnStatus.setDbType(DatabaseColumnType.Char);
		columnStatus.setDbTypeString("STATUS");
		columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
		columnStatus.setPk(false);
		columnStatus.setAutoincrement(false);
		columnStatus.setNullable(true);
		columnStatus.setAutoincrement(false);
		this.addColumn(columnStatus);

		// The three user columns are typed PKInteger yet have pk false. They are told apart from
		// each other only by their dbTypeString values USER_ALTA, USER_MOD and USER_BAJA.
		columnUseralta = new DatabaseColumn();
		columnUseralta.setSqlName(DOCUMENT_SQL_COLUMN_USERALTA);
		columnUseralta.setPropertyName(DOCUMENT_PROPERTY_USERALTA);
		columnUseralta.setLabel("Usuario alta");
		columnUseralta.setDbType(DatabaseColumnType.PKInteger);
		columnUseralta.setDbTypeString("USER_ALTA");
		columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUseralta.setPk(false);
		columnUseralta.setAutoincrement(false);
		columnUseralta.setNullable(true);
		columnUseralta.setAutoincrement(false);
		this.addColumn(columnUseralta);

		columnUsermod = new DatabaseColumn();
		columnUsermod.setSqlName(DOCUMENT_SQL_COLUMN_USERMOD);
		columnUsermod.setPropertyName(DOCUMENT_PROPERTY_USERMOD);
		columnUsermod.setLabel("Usuario modificación");
		columnUsermod.setDbType(DatabaseColumnType.PKInteger);
		columnUsermod.setDbTypeString("USER_MOD");
		columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUsermod.setPk(false);
		columnUsermod.setAutoincrement(false);
		columnUsermod.setNullable(true);
		columnUsermod.setAutoincrement(false);
		this.addColumn(columnUsermod);

		columnUserbaja = new DatabaseColumn();
		columnUserbaja.setSqlName(DOCUMENT_SQL_COLUMN_USERBAJA);
		columnUserbaja.setPropertyName(DOCUMENT_PROPERTY_USERBAJA);
		columnUserbaja.setLabel("Usuario baja");
		columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
		columnUserbaja.setDbTypeString("USER_BAJA");
		columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnUserbaja.setPk(false);
		columnUserbaja.setAutoincrement(false);
		columnUserbaja.setNullable(true);
		columnUserbaja.setAutoincrement(false);
		this.addColumn(columnUserbaja);

		// The three date columns are framework Integer, distinguished by their dbTypeString values
		// CREATION_DATE, MODIFICATION_DATE and DELETION_DATE. They become createdAtColumn,
		// modifiedAtColumn and deletedAtColumn below.
		columnFechaalta = new DatabaseColumn();
		columnFechaalta.setSqlName(DOCUMENT_SQL_COLUMN_FECHAALTA);
		columnFechaalta.setPropertyName(DOCUMENT_PROPERTY_FECHAALTA);
		columnFechaalta.setLabel("Fecha alta");
		columnFechaalta.setDbType(DatabaseColumnType.Integer);
		columnFechaalta.setDbTypeString("CREATION_DATE");
		columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechaalta.setPk(false);
		columnFechaalta.setAutoincrement(false);
		columnFechaalta.setNullable(true);
		columnFechaalta.setAutoincrement(false);
		this.addColumn(columnFechaalta);

		columnFechamod = new DatabaseColumn();
		columnFechamod.setSqlName(DOCUMENT_SQL_COLUMN_FECHAMOD);
		columnFechamod.setPropertyName(DOCUMENT_PROPERTY_FECHAMOD);
		columnFechamod.setLabel("Fecha modificación");
		columnFechamod.setDbType(DatabaseColumnType.Integer);
		columnFechamod.setDbTypeString("MODIFICATION_DATE");
		columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechamod.setPk(false);
		columnFechamod.setAutoincrement(false);
		columnFechamod.setNullable(true);
		columnFechamod.setAutoincrement(false);
		this.addColumn(columnFechamod);

		columnFechabaja = new DatabaseColumn();
		columnFechabaja.setSqlName(DOCUMENT_SQL_COLUMN_FECHABAJA);
		columnFechabaja.setPropertyName(DOCUMENT_PROPERTY_FECHABAJA);
		columnFechabaja.setLabel("Fecha baja");
		columnFechabaja.setDbType(DatabaseColumnType.Integer);
		columnFechabaja.setDbTypeString("DELETION_DATE");
		columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnFechabaja.setPk(false);
		columnFechabaja.setAutoincrement(false);
		columnFechabaja.setNullable(true);
		columnFechabaja.setAutoincrement(false);
		this.addColumn(columnFechabaja);

		// Integer column with dbTypeString VERSION; it is the one assigned to versionColumn.
		columnSinVersion = new DatabaseColumn();
		columnSinVersion.setSqlName(DOCUMENT_SQL_COLUMN_SIN_VERSION);
		columnSinVersion.setPropertyName(DOCUMENT_PROPERTY_SIN_VERSION);
		columnSinVersion.setLabel("Versión registro");
		columnSinVersion.setDbType(DatabaseColumnType.Integer);
		columnSinVersion.setDbTypeString("VERSION");
		columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
		columnSinVersion.setPk(false);
		columnSinVersion.setAutoincrement(false);
		columnSinVersion.setNullable(true);
		columnSinVersion.setAutoincrement(false);
		this.addColumn(columnSinVersion);

		// Binds the base class's bookkeeping slots to concrete columns. These assignments read
		// fields created above, so they must stay after those blocks, or null would be stored.
		this.versionColumn = columnSinVersion;
		this.createdAtColumn = columnFechaalta;
		this.modifiedAtColumn = columnFechamod;
		this.deletedAtColumn = columnFechabaja;
		this.statusColumn = columnStatus;
	}

	/**
	 * Reads the row the cursor currently points at, so the caller must already have moved it onto
	 * a row, as the find loops do with moveToNext. Returns null when cursorHasPrimaryKeyAndAlias
	 * rejects the cursor; otherwise it returns a fresh object from createNewObject, filled from
	 * that row.
	 */
	public Document buildObjectFromNativeQueryCursor(Cursor dbCursor) {

		if( this.cursorHasPrimaryKeyAndAlias(dbCursor) == false) {
			return null;
		}

		Document newObject = this.createNewObject();
		this.fillObjectWithNativeQueryCursor(newObject, dbCursor);
		return newObject;
	}

	/**
	 * Same as the version without an alias, except that the alias is passed to both the check and
	 * the fill step. A null result still means the check failed for that alias.
	 */
	public Document buildObjectFromNativeQueryCursorAndAlias(Cursor dbCursor, String alias) {

		if( this.cursorHasPrimaryKeyAndAlias(dbCursor, alias) == false) {
			return null;
		}

		Document newObject = this.createNewObject();
		this.fillObjectWithNativeQueryCursor(newObject, dbCursor, alias);
		return newObject;
	}

	/**
	 * Returns the first non-deleted row whose given column equals value. For column columnName and
	 * value Intro, the statement is SELECT * FROM document WHERE name = ? AND status != 'D',
	 * followed by whatever getOrderByPart() returns, with Intro bound to the placeholder. Only the
	 * value is bound; the table and column names are formatted into the text.
	 */
	public Document findOneWithColumn(DatabaseColumn column, Object value) {
		// In SQL, status != 'D' is not true when status is NULL, so rows with a NULL status are
		// left out, as well as rows marked 'D'.
		String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart());
		// value.toString() throws NullPointerException for a null value before any query runs;
		// otherwise the value is always bound as text.
		Cursor dbCursor = this.database.executeSelect(sql, new String[] {value.toString()});
		try {
			// The loop body returns on the first row, so at most one row is read. The finally
			// block still closes the cursor on that return or on any exception; with no catch
			// here, exceptions reach the caller.
			while (dbCursor.moveToNext()) {
				return this.buildObjectFromNativeQueryCursor(dbCursor);
			}
		} finally {
			if (dbCursor != null)
				dbCursor.close();
		}

		// Reached only when the cursor has no rows. A match can also yield null from the build
		// step when the primary key check fails.
		return null;
	}

	/**
	 * Runs the same query as findOneWithColumn but collects every row. null means reading failed
	 * and an empty list means no match, and entries can be null when
	 * buildObjectFromNativeQueryCursor rejects the cursor.
	 */
	public ArrayList<Document> findWithColumn(DatabaseColumn column, Object value) {
		ArrayList<Document> objects = new ArrayList<Document>();

		String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",this.sqlTableName, column.getSqlName(), this.getStatusColumn().getSqlName(), "D", this.getOrderByPart());
		// executeSelect sits outside the try, so an exception it throws propagates instead of
		// being turned into a null return. A null cursor, though, fails on moveToNext inside the
		// try and returns null.
		Cursor dbCursor = this.database.executeSelect(sql, new String[] {value.toString()});
		try {
			while (dbCursor.moveToNext()) {
				objects.add(this.buildObjectFromNativeQueryCursor(dbCursor));
			}
		}
		catch (Exception e) {
			// Any exception while reading discards the rows gathered so far; the finally block
			// still closes the cursor.
			return null;
		}
		finally {
			if (dbCursor != null)
				dbCursor.close();
		}

		return objects;
	}

	/**
	 * Runs caller-supplied SQL as is, with no bound arguments, no status filter and no ordering
	 * added. Rows whose status is 'D' are returned unless that SQL excludes them. The result must
	 * include the primary key column id, or entries come back null. Failure handling matches
	 * findWithColumn.
	 */
	public ArrayList<Document> findWithNativeSql(String sql) {
		ArrayList<Document> objects = new ArrayList<Document>();
		Cursor dbCursor = this.database.executeSelect(sql);
		try {
			while (dbCursor.moveToNext()) {
				objects.add(this.buildObjectFromNativeQueryCursor(dbCursor));
			}
		}
		catch (Exception e) {
			return null;
		}
		finally {
			if (dbCursor != null)
				dbCursor.close();
		}

		return objects;
	}
	
	/**
	 * Loads eagerly: fillArrayObjectsWithCriteria fills the new list before it is returned, so the
	 * whole result is in memory at once.
	 */
	public ArrayList<Document> findWithCriteria(Criteria criteria) {
		ArrayList<Document> objects = new ArrayList<Document>();
		this.fillArrayObjectsWithCriteria(criteria, objects);
		return objects;
	}

	/**
	 * Does not call fillArrayObjectsWithCriteria; it only hands the criteria and this table to
	 * MDFCriteriaLazyArrayList, so whatever querying happens is done inside that class.
	 */
	public MDFCriteriaLazyArrayList<Document> findWithCriteriaLazy(Criteria criteria){
		return new MDFCriteriaLazyArrayList<Document>(criteria, this);	
	}

	/**
	 * Uses a Criteria built only from this table, with no conditions added here, and feeds it
	 * through the same fill path as findWithCriteria.
	 */
	public ArrayList<Document> findAll() {
		ArrayList<Document> objects = new ArrayList<Document>();
		Criteria criteria = new Criteria(this);
		this.fillArrayObjectsWithCriteria(criteria, objects);
		return objects;
	}

	/**
	 * Loads every matching object and then keeps only the first, so the cost equals that of
	 * findWithCriteria. To fetch one row cheaply, narrow the criteria before calling.
	 */
	public Document findOneWithCriteria(Criteria criteria) {
		ArrayList<Document> objects = new ArrayList<Document>();
		this.fillArrayObjectsWithCriteria(criteria, objects);

		// An empty result gives null rather than an exception.
		if(objects.size() > 0) {
			return objects.get(0);
		}

		return null;
	}

}
