/*
 * Describes the SQLite theme table to the MDF layer and reads its rows back as Theme objects. The
 * constructor sets the table names and the read-write sync mode. initColumns builds one
 * DatabaseColumn per stored value, registers each with addColumn, and assigns the version, date
 * and status roles. initRelationships then links themes to worlds and to a theme background using
 * those column objects and columns owned by other tables, so it depends on initColumns having run
 * on this table and on those tables first. The finders run SQL or Criteria queries through
 * database and turn each cursor row into a Theme through buildObjectFromNativeQueryCursor.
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
 * Abstract table definition tied to Theme through createNewObject. The column fields are public so
 * queries and relationships can reference them directly, and they stay null until initColumns
 * assigns them.
 */
public abstract class BaseThemeTable extends BaseTable {

	/**
	 * Logical table name, assigned to name in the constructor. It differs in case from
	 * THEME_SQL_TABLE_NAME, which is the name spliced into every SQL string built in this class.
	 */
	public static final String THEME_TABLE_NAME = "Theme";
	/**
	 * Names given to the two relationships through setName in initRelationships. Any lookup of a
	 * relationship by name must use these exact strings.
	 */
	public static final String THEME_WORLDS_RELATIONSHIP_NAME = "worlds";
	public static final String THEME_BACKGROUND_RELATIONSHIP_NAME = "background";

    /**
     * Each stored value has a pair of names: the PROPERTY constant goes to setPropertyName and the
     * SQL_COLUMN constant is the real column name in the theme table. For every pair except this
     * one the two strings are identical. The key is the property oid but the SQL column id, so
     * hand-written SQL passed to findWithNativeSql must use id.
     */
    public static final String THEME_PROPERTY_OID = "oid";
    public static final String THEME_SQL_COLUMN_OID = "id";

    /**
     * Each image value comes with a second LocalPath pair. initColumns registers the LocalPath
     * column as the image column's local file column and turns sync off for it, so only the image
     * value itself is synchronized.
     */
    public static final String THEME_PROPERTY_LOGO = "logo";
    public static final String THEME_PROPERTY_LOGOLOCALPATH = "logoLocalPath";
    public static final String THEME_SQL_COLUMN_LOGO = "logo";
    public static final String THEME_SQL_COLUMN_LOGOLOCALPATH = "logoLocalPath";

    /**
     * The toolbar icon is an image with its own LocalPath pair. Its aspect ratio is stored in a
     * separate Float column, and no call in this class links the two.
     */
    public static final String THEME_PROPERTY_TOOLBAR_ICON = "toolbar_icon";
    public static final String THEME_PROPERTY_TOOLBAR_ICONLOCALPATH = "toolbar_iconLocalPath";
    public static final String THEME_SQL_COLUMN_TOOLBAR_ICON = "toolbar_icon";
    public static final String THEME_SQL_COLUMN_TOOLBAR_ICONLOCALPATH = "toolbar_iconLocalPath";

    /**
     * Color values. initColumns gives every Color-typed column SQLite Varchar storage, so colors
     * are held as text in the database.
     */
    public static final String THEME_PROPERTY_BASE_COLOR = "base_color";
    public static final String THEME_SQL_COLUMN_BASE_COLOR = "base_color";

    public static final String THEME_PROPERTY_BASE_DARK_COLOR = "base_dark_color";
    public static final String THEME_SQL_COLUMN_BASE_DARK_COLOR = "base_dark_color";

    public static final String THEME_PROPERTY_BASE_ACCENT_COLOR = "base_accent_color";
    public static final String THEME_SQL_COLUMN_BASE_ACCENT_COLOR = "base_accent_color";

    public static final String THEME_PROPERTY_BASE_DARK_DARK_COLOR = "base_dark_dark_color";
    public static final String THEME_SQL_COLUMN_BASE_DARK_DARK_COLOR = "base_dark_dark_color";

    /**
     * color_1 through color_5 are tagged with database schema version 4 in initColumns, which the
     * base colors above are not.
     */
    public static final String THEME_PROPERTY_COLOR_1 = "color_1";
    public static final String THEME_SQL_COLUMN_COLOR_1 = "color_1";

    public static final String THEME_PROPERTY_COLOR_2 = "color_2";
    public static final String THEME_SQL_COLUMN_COLOR_2 = "color_2";

    public static final String THEME_PROPERTY_COLOR_3 = "color_3";
    public static final String THEME_SQL_COLUMN_COLOR_3 = "color_3";

    public static final String THEME_PROPERTY_COLOR_4 = "color_4";
    public static final String THEME_SQL_COLUMN_COLOR_4 = "color_4";

    public static final String THEME_PROPERTY_COLOR_5 = "color_5";
    public static final String THEME_SQL_COLUMN_COLOR_5 = "color_5";

    /**
     * Foreign key holding the key (SQL column id) of a theme background row.
     * backgroundRelationship pairs it with the theme background table's columnOid.
     */
    public static final String THEME_PROPERTY_BACKGROUND_ID = "background_id";
    public static final String THEME_SQL_COLUMN_BACKGROUND_ID = "background_id";

    /**
     * login_text_color has no schema version set, while text_color below is tagged with version 7.
     */
    public static final String THEME_PROPERTY_LOGIN_TEXT_COLOR = "login_text_color";
    public static final String THEME_SQL_COLUMN_LOGIN_TEXT_COLOR = "login_text_color";

    public static final String THEME_PROPERTY_TEXT_COLOR = "text_color";
    public static final String THEME_SQL_COLUMN_TEXT_COLOR = "text_color";

    /**
     * Home and login screen background images, each stored as an image value plus a LocalPath
     * pair, like the logo.
     */
    public static final String THEME_PROPERTY_SCREEN_HOME_BACKGROUND_IMAGE = "screen_home_background_image";
    public static final String THEME_PROPERTY_SCREEN_HOME_BACKGROUND_IMAGELOCALPATH = "screen_home_background_imageLocalPath";
    public static final String THEME_SQL_COLUMN_SCREEN_HOME_BACKGROUND_IMAGE = "screen_home_background_image";
    public static final String THEME_SQL_COLUMN_SCREEN_HOME_BACKGROUND_IMAGELOCALPATH = "screen_home_background_imageLocalPath";

    public static final String THEME_PROPERTY_SCREEN_LOGIN_BACKGROUND_IMAGE = "screen_login_background_image";
    public static final String THEME_PROPERTY_SCREEN_LOGIN_BACKGROUND_IMAGELOCALPATH = "screen_login_background_imageLocalPath";
    public static final String THEME_SQL_COLUMN_SCREEN_LOGIN_BACKGROUND_IMAGE = "screen_login_background_image";
    public static final String THEME_SQL_COLUMN_SCREEN_LOGIN_BACKGROUND_IMAGELOCALPATH = "screen_login_background_imageLocalPath";

    /**
     * Play, fight, user and group icons all follow the image-plus-LocalPath pattern. Of these,
     * only group_icon is tagged with a schema version, which is 22.
     */
    public static final String THEME_PROPERTY_PLAY_ICON = "play_icon";
    public static final String THEME_PROPERTY_PLAY_ICONLOCALPATH = "play_iconLocalPath";
    public static final String THEME_SQL_COLUMN_PLAY_ICON = "play_icon";
    public static final String THEME_SQL_COLUMN_PLAY_ICONLOCALPATH = "play_iconLocalPath";

    public static final String THEME_PROPERTY_FIGHT_ICON = "fight_icon";
    public static final String THEME_PROPERTY_FIGHT_ICONLOCALPATH = "fight_iconLocalPath";
    public static final String THEME_SQL_COLUMN_FIGHT_ICON = "fight_icon";
    public static final String THEME_SQL_COLUMN_FIGHT_ICONLOCALPATH = "fight_iconLocalPath";

    public static final String THEME_PROPERTY_USER_ICON = "user_icon";
    public static final String THEME_PROPERTY_USER_ICONLOCALPATH = "user_iconLocalPath";
    public static final String THEME_SQL_COLUMN_USER_ICON = "user_icon";
    public static final String THEME_SQL_COLUMN_USER_ICONLOCALPATH = "user_iconLocalPath";

    public static final String THEME_PROPERTY_GROUP_ICON = "group_icon";
    public static final String THEME_PROPERTY_GROUP_ICONLOCALPATH = "group_iconLocalPath";
    public static final String THEME_SQL_COLUMN_GROUP_ICON = "group_icon";
    public static final String THEME_SQL_COLUMN_GROUP_ICONLOCALPATH = "group_iconLocalPath";

    public static final String THEME_PROPERTY_RANDOM_CATEGORY_ICON = "random_category_icon";
    public static final String THEME_PROPERTY_RANDOM_CATEGORY_ICONLOCALPATH = "random_category_iconLocalPath";
    public static final String THEME_SQL_COLUMN_RANDOM_CATEGORY_ICON = "random_category_icon";
    public static final String THEME_SQL_COLUMN_RANDOM_CATEGORY_ICONLOCALPATH = "random_category_iconLocalPath";

    public static final String THEME_PROPERTY_RANDOM_CATEGORY_COLOR_ICON = "random_category_color_icon";
    public static final String THEME_PROPERTY_RANDOM_CATEGORY_COLOR_ICONLOCALPATH = "random_category_color_iconLocalPath";
    public static final String THEME_SQL_COLUMN_RANDOM_CATEGORY_COLOR_ICON = "random_category_color_icon";
    public static final String THEME_SQL_COLUMN_RANDOM_CATEGORY_COLOR_ICONLOCALPATH = "random_category_color_iconLocalPath";

    /**
     * Backs the only column in this table with Float storage in SQLite.
     */
    public static final String THEME_PROPERTY_TOOLBAR_ICON_ASPECT_RATIO = "toolbar_icon_aspect_ratio";
    public static final String THEME_SQL_COLUMN_TOOLBAR_ICON_ASPECT_RATIO = "toolbar_icon_aspect_ratio";

    /**
     * The friend icon is the last image pair registered in initColumns.
     */
    public static final String THEME_PROPERTY_FRIEND_ICON = "friend_icon";
    public static final String THEME_PROPERTY_FRIEND_ICONLOCALPATH = "friend_iconLocalPath";
    public static final String THEME_SQL_COLUMN_FRIEND_ICON = "friend_icon";
    public static final String THEME_SQL_COLUMN_FRIEND_ICONLOCALPATH = "friend_iconLocalPath";

    /**
     * These five columns (two document, three offline animation) are plain Varchar text columns,
     * each tagged with schema version 11 in initColumns.
     */
    public static final String THEME_PROPERTY_DOCUMENT_ANIMATION_POINTS = "document_animation_points";
    public static final String THEME_SQL_COLUMN_DOCUMENT_ANIMATION_POINTS = "document_animation_points";

    public static final String THEME_PROPERTY_DOCUMENT_SOUND_POINTS = "document_sound_points";
    public static final String THEME_SQL_COLUMN_DOCUMENT_SOUND_POINTS = "document_sound_points";

    public static final String THEME_PROPERTY_OFFLINE_ANIMATION_DELETING = "offline_animation_deleting";
    public static final String THEME_SQL_COLUMN_OFFLINE_ANIMATION_DELETING = "offline_animation_deleting";

    public static final String THEME_PROPERTY_OFFLINE_ANIMATION_DOWNLOADING = "offline_animation_downloading";
    public static final String THEME_SQL_COLUMN_OFFLINE_ANIMATION_DOWNLOADING = "offline_animation_downloading";

    public static final String THEME_PROPERTY_OFFLINE_ANIMATION_UPDATING = "offline_animation_updating";
    public static final String THEME_SQL_COLUMN_OFFLINE_ANIMATION_UPDATING = "offline_animation_updating";

    /**
     * Row status. initColumns assigns this column to statusColumn. findOneWithColumn and
     * findWithColumn exclude rows whose status column, taken from getStatusColumn(), equals D.
     */
    public static final String THEME_PROPERTY_STATUS = "status";
    public static final String THEME_SQL_COLUMN_STATUS = "status";

    /**
     * Audit columns for who created, modified and removed a row, stored as SQLite Integer with the
     * type strings USER_ALTA, USER_MOD and USER_BAJA.
     */
    public static final String THEME_PROPERTY_USERALTA = "useralta";
    public static final String THEME_SQL_COLUMN_USERALTA = "useralta";

    public static final String THEME_PROPERTY_USERMOD = "usermod";
    public static final String THEME_SQL_COLUMN_USERMOD = "usermod";

    public static final String THEME_PROPERTY_USERBAJA = "userbaja";
    public static final String THEME_SQL_COLUMN_USERBAJA = "userbaja";

    /**
     * Creation, modification and deletion dates, stored as SQLite Integer. At the end of
     * initColumns they are assigned to createdAtColumn, modifiedAtColumn and deletedAtColumn.
     */
    public static final String THEME_PROPERTY_FECHAALTA = "fechaalta";
    public static final String THEME_SQL_COLUMN_FECHAALTA = "fechaalta";

    public static final String THEME_PROPERTY_FECHAMOD = "fechamod";
    public static final String THEME_SQL_COLUMN_FECHAMOD = "fechamod";

    public static final String THEME_PROPERTY_FECHABAJA = "fechabaja";
    public static final String THEME_SQL_COLUMN_FECHABAJA = "fechabaja";

    /**
     * Record version column, assigned to versionColumn at the end of initColumns.
     */
    public static final String THEME_PROPERTY_SIN_VERSION = "sin_version";
    public static final String THEME_SQL_COLUMN_SIN_VERSION = "sin_version";

    /**
     * Name used in generated SQL. findOneWithColumn and findWithColumn splice it directly after
     * SELECT * FROM.
     */
    public static final String THEME_SQL_TABLE_NAME = "theme";

	/**
	 * Column descriptors, null until initColumns creates them. initRelationships and the finder
	 * methods read them, so they must not be used before initColumns has run.
	 */
	public DatabaseColumn columnOid;
	public DatabaseColumn columnLogo;
	public DatabaseColumn columnLogoLocalPath;
	public DatabaseColumn columnToolbarIcon;
	public DatabaseColumn columnToolbarIconLocalPath;
	public DatabaseColumn columnBaseColor;
	public DatabaseColumn columnBaseDarkColor;
	public DatabaseColumn columnBaseAccentColor;
	public DatabaseColumn columnBaseDarkDarkColor;
	public DatabaseColumn columnColor1;
	public DatabaseColumn columnColor2;
	public DatabaseColumn columnColor3;
	public DatabaseColumn columnColor4;
	public DatabaseColumn columnColor5;
	public DatabaseColumn columnBackgroundId;
	public DatabaseColumn columnLoginTextColor;
	public DatabaseColumn columnTextColor;
	public DatabaseColumn columnScreenHomeBackgroundImage;
	public DatabaseColumn columnScreenHomeBackgroundImageLocalPath;
	public DatabaseColumn columnScreenLoginBackgroundImage;
	public DatabaseColumn columnScreenLoginBackgroundImageLocalPath;
	public DatabaseColumn columnPlayIcon;
	public DatabaseColumn columnPlayIconLocalPath;
	public DatabaseColumn columnFightIcon;
	public DatabaseColumn columnFightIconLocalPath;
	public DatabaseColumn columnUserIcon;
	public DatabaseColumn columnUserIconLocalPath;
	public DatabaseColumn columnGroupIcon;
	public DatabaseColumn columnGroupIconLocalPath;
	public DatabaseColumn columnRandomCategoryIcon;
	public DatabaseColumn columnRandomCategoryIconLocalPath;
	public DatabaseColumn columnRandomCategoryColorIcon;
	public DatabaseColumn columnRandomCategoryColorIconLocalPath;
	/**
	 * Descriptor for the Float toolbar_icon_aspect_ratio column. It is independent of
	 * columnToolbarIcon.
	 */
	public DatabaseColumn columnToolbarIconAspectRatio;
	public DatabaseColumn columnFriendIcon;
	public DatabaseColumn columnFriendIconLocalPath;
	public DatabaseColumn columnDocumentAnimationPoints;
	public DatabaseColumn columnDocumentSoundPoints;
	public DatabaseColumn columnOfflineAnimationDeleting;
	public DatabaseColumn columnOfflineAnimationDownloading;
	public DatabaseColumn columnOfflineAnimationUpdating;
	public DatabaseColumn columnStatus;
	public DatabaseColumn columnUseralta;
	public DatabaseColumn columnUsermod;
	public DatabaseColumn columnUserbaja;
	public DatabaseColumn columnFechaalta;
	public DatabaseColumn columnFechamod;
	public DatabaseColumn columnFechabaja;
	public DatabaseColumn columnSinVersion;

	/**
	 * Set by initRelationships and null before that call. It describes worlds pointing at a theme
	 * through the world table's columnThemeId.
	 */
	protected TableRelationship worldsRelationship;

	/**
	 * Sets only identity and sync mode. Columns and relationships are built later by initColumns
	 * and initRelationships, which this constructor does not call.
	 */
	public BaseThemeTable() {
		super();
		
		// name holds the logical name Theme, sqlTableName holds the lower-case SQL name theme, and
		// label holds a display string.
		name = THEME_TABLE_NAME;
		sqlTableName = THEME_SQL_TABLE_NAME;
		label = "Theme";

		// Read-write sync mode, which matches the image columns below being flagged for automatic
		// file download and upload.
		this.syncMode = TableSyncMode.TableSyncModeReadWrite;
	}

	/**
	 * Factory used by both build methods. Returning Theme instead of a generic object lets the
	 * finders return typed Theme lists without casts.
	 */
	@Override
	public Theme createNewObject() {
		return new Theme();
	}

	@Override
	public void initRelationships() {
		// relationship worlds
		worldsRelationship = new TableRelationship();
		
		// Both ends are taken from the getCurrent() accessors rather than from this, so the
		// relationship refers to whatever table instances those accessors return.
		worldsRelationship.setForeignKeyTable(WorldTable.getCurrent());
		worldsRelationship.setPrimaryKeyTable(ThemeTable.getCurrent());
		
		worldsRelationship.setName(THEME_WORLDS_RELATIONSHIP_NAME);
		// Gives the link its name as seen from the world side, which differs from worlds, the name
		// on this side.
		worldsRelationship.setInverseName("theme");
		worldsRelationship.setType(TableRelationshipType.OneToMany);
		// No cascade is configured, so removing a theme through this relationship does not carry
		// over to its worlds.
		worldsRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		// columnOid must already be assigned by initColumns, or a null column is added as the
		// primary key side.
		worldsRelationship.addPrimaryKeyColumn(columnOid);
		// The world side's column is reached through database cast to BaseWikiQuizDatabase.
		// database must be that type, and its worldTable must already have columnThemeId built, or
		// this line fails or adds a null column.
		worldsRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase) database).worldTable.columnThemeId);

		addRelationship(worldsRelationship);

		// relationship background
		backgroundRelationship = new TableRelationship();
		
		backgroundRelationship.setForeignKeyTable(ThemeTable.getCurrent());
		backgroundRelationship.setPrimaryKeyTable(ThemeBackgroundTable.getCurrent());
		
		backgroundRelationship.setName(THEME_BACKGROUND_RELATIONSHIP_NAME);
		// The inverse name is the same string as this relationship's name, background.
		backgroundRelationship.setInverseName("background");
		backgroundRelationship.setType(TableRelationshipType.ManyToOne);
		backgroundRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
		// The primary key side comes from the theme background table reached through database,
		// which must already have its columnOid built. The foreign key side is this table's
		// columnBackgroundId, which initColumns must already have created.
		backgroundRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase) database).themeBackgroundTable.columnOid);
		backgroundRelationship.addForeignKeyColumn(columnBackgroundId);

		addRelationship(backgroundRelationship);

	}

	/**
	 * Declared below initRelationships, but like worldsRelationship it is assigned there and is
	 * null until that call runs.
	 */
	protected TableRelationship backgroundRelationship;
	
	/**
	 * Returns the relationship object built by initRelationships, or null if that method has not
	 * yet run.
	 */
	public TableRelationship getWorldsRelationship() {
		return worldsRelationship;
	}
	
	/**
	 * Same as getWorldsRelationship, for the background link.
	 */
	public TableRelationship getBackgroundRelationship() {
		return backgroundRelationship;
	}
	
	/**
	 * Builds every column in a fixed sequence and registers each with addColumn. Each column gets
	 * an SQL name, property name, logical type, SQLite storage type and nullability. Every
	 * LocalPath column is registered immediately after its image column. After all addColumn
	 * calls, the version, date and status columns are handed to the base class role fields.
	 */
	@Override
	public void initColumns() {
		// Oid
		columnOid = new DatabaseColumn();

        columnOid.setSqlName(THEME_SQL_COLUMN_OID);
		columnOid.setPropertyName(THEME_PROPERTY_OID);
        columnOid.setLabel("Oid");
        // The only column with setPk(true) and autoincrement, and the only non-nullable one. It is
        // the primary key side of worldsRelationship.
        columnOid.setDbType(DatabaseColumnType.PKInteger);
        columnOid.setDbTypeString("PKINT");
        columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnOid.setPk(true);
        columnOid.setNullable(false);
        columnOid.setAutoincrement(true);

		addColumn(columnOid);

		// Logo field
		columnLogo = new DatabaseColumn();

        columnLogo.setSqlName(THEME_SQL_COLUMN_LOGO);
		columnLogo.setPropertyName(THEME_PROPERTY_LOGO);
        columnLogo.setLabel("Logo");
        // Image is the logical type. The actual stored value is Varchar text.
        columnLogo.setDbType(DatabaseColumnType.Image);
        columnLogo.setDbTypeString("IMAGE");
        columnLogo.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnLogo.setPk(false);
        columnLogo.setAutoincrement(false);
        columnLogo.setNullable(true);
        columnLogo.setAutoincrement(false);

		addColumn(columnLogo);

		// These auto sync flags are set after addColumn, on the same column object. Every image
		// column below repeats this, flagging its file for automatic download and upload.
		columnLogo.setAutoSyncDownloadFile(true);
		columnLogo.setAutoSyncUploadFile(true);
 

		// Logo Local Path field
		columnLogoLocalPath = new DatabaseColumn();

        columnLogoLocalPath.setSqlName(THEME_SQL_COLUMN_LOGOLOCALPATH);
		columnLogoLocalPath.setPropertyName(THEME_PROPERTY_LOGOLOCALPATH);
        // The LocalFile type with no label or type string sets this path column apart from the
        // visible columns.
        columnLogoLocalPath.setDbType(DatabaseColumnType.LocalFile);
        columnLogoLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnLogoLocalPath.setPk(false);
        columnLogoLocalPath.setAutoincrement(false);
        columnLogoLocalPath.setNullable(true);
        // With sync off, this path column stays local to the device, and only the image column
        // takes part in synchronization.
        columnLogoLocalPath.setSync(false);

		// Links the image column to its path column before the path column is registered. All
		// eleven image columns in this method are paired the same way.
		columnLogo.setLocalFileColumn(columnLogoLocalPath);
		addColumn(columnLogoLocalPath);

		// Toolbar Icon field
		columnToolbarIcon = new DatabaseColumn();

        columnToolbarIcon.setSqlName(THEME_SQL_COLUMN_TOOLBAR_ICON);
		columnToolbarIcon.setPropertyName(THEME_PROPERTY_TOOLBAR_ICON);
        columnToolbarIcon.setLabel("Toolbar_icon");
        columnToolbarIcon.setDbType(DatabaseColumnType.Image);
        columnToolbarIcon.setDbTypeString("IMAGE");
        columnToolbarIcon.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnToolbarIcon.setPk(false);
        columnToolbarIcon.setAutoincrement(false);
        columnToolbarIcon.setNullable(true);
        columnToolbarIcon.setAutoincrement(false);

		addColumn(columnToolbarIcon);

		columnToolbarIcon.setAutoSyncDownloadFile(true);
		columnToolbarIcon.setAutoSyncUploadFile(true);
 

		// Toolbar Icon Local Path field
		columnToolbarIconLocalPath = new DatabaseColumn();

        // Path column for the toolbar icon. It is built exactly like the logo's path column.
        columnToolbarIconLocalPath.setSqlName(THEME_SQL_COLUMN_TOOLBAR_ICONLOCALPATH);
		columnToolbarIconLocalPath.setPropertyName(THEME_PROPERTY_TOOLBAR_ICONLOCALPATH);
        columnToolbarIconLocalPath.setDbType(DatabaseColumnType.LocalFile);
        columnToolbarIconLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnToolbarIconLocalPath.setPk(false);
        columnToolbarIconLocalPath.setAutoincrement(false);
        columnToolbarIconLocalPath.setNullable(true);
        columnToolbarIconLocalPath.setSync(false);

		columnToolbarIcon.setLocalFileColumn(columnToolbarIconLocalPath);
		addColumn(columnToolbarIconLocalPath);

		// BaseColor field
		columnBaseColor = new DatabaseColumn();

        // Color columns use the Color logical type with Varchar storage. Among them, only color_1
        // to color_5 and text_color have a schema version set.
        columnBaseColor.setSqlName(THEME_SQL_COLUMN_BASE_COLOR);
		columnBaseColor.setPropertyName(THEME_PROPERTY_BASE_COLOR);
        columnBaseColor.setLabel("Base_color");
        columnBaseColor.setDbType(DatabaseColumnType.Color);
        columnBaseColor.setDbTypeString("COLOR");
        columnBaseColor.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnBaseColor.setPk(false);
        columnBaseColor.setAutoincrement(false);
        columnBaseColor.setNullable(true);
        columnBaseColor.setAutoincrement(false);

		addColumn(columnBaseColor);

		// BaseDarkColor field
		columnBaseDarkColor = new DatabaseColumn();

        columnBaseDarkColor.setSqlName(THEME_SQL_COLUMN_BASE_DARK_COLOR);
		columnBaseDarkColor.setPropertyName(THEME_PROPERTY_BASE_DARK_COLOR);
        columnBaseDarkColor.setLabel("Base_dark_color");
        columnBaseDarkColor.setDbType(DatabaseColumnType.Color);
        columnBaseDarkColor.setDbTypeString("COLOR");
        columnBaseDarkColor.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnBaseDarkColor.setPk(false);
        columnBaseDarkColor.setAutoincrement(false);
        columnBaseDarkColor.setNullable(true);
        columnBaseDarkColor.setAutoincrement(false);

		addColumn(columnBaseDarkColor);

		// BaseAccentColor field
		columnBaseAccentColor = new DatabaseColumn();

        columnBaseAccentColor.setSqlName(THEME_SQL_COLUMN_BASE_ACCENT_COLOR);
		columnBaseAccentColor.setPropertyName(THEME_PROPERTY_BASE_ACCENT_COLOR);
        columnBaseAccentColor.setLabel("Base_accent_color");
        columnBaseAccentColor.setDbType(DatabaseColumnType.Color);
        columnBaseAccentColor.setDbTypeString("COLOR");
        columnBaseAccentColor.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnBaseAccentColor.setPk(false);
        columnBaseAccentColor.setAutoincrement(false);
        columnBaseAccentColor.setNullable(true);
        columnBaseAccentColor.setAutoincrement(false);

		addColumn(columnBaseAccentColor);

		// BaseDarkDarkColor field
		columnBaseDarkDarkColor = new DatabaseColumn();

        columnBaseDarkDarkColor.setSqlName(THEME_SQL_COLUMN_BASE_DARK_DARK_COLOR);
		columnBaseDarkDarkColor.setPropertyName(THEME_PROPERTY_BASE_DARK_DARK_COLOR);
        columnBaseDarkDarkColor.setLabel("Base_dark_dark_color");
        columnBaseDarkDarkColor.setDbType(DatabaseColumnType.Color);
        columnBaseDarkDarkColor.setDbTypeString("COLOR");
        columnBaseDarkDarkColor.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnBaseDarkDarkColor.setPk(false);
        columnBaseDarkDarkColor.setAutoincrement(false);
        columnBaseDarkDarkColor.setNullable(true);
        columnBaseDarkDarkColor.setAutoincrement(false);

		addColumn(columnBaseDarkDarkColor);

		// Color1 field
		columnColor1 = new DatabaseColumn();

        // Version 4 is shared by color_1 to color_5 and background_id. Columns with no
        // setDatabaseSchemaVersion call have no version set in this method.
        columnColor1.setDatabaseSchemaVersion(4L);
        columnColor1.setSqlName(THEME_SQL_COLUMN_COLOR_1);
		columnColor1.setPropertyName(THEME_PROPERTY_COLOR_1);
        columnColor1.setLabel("Color_1");
        columnColor1.setDbType(DatabaseColumnType.Color);
        columnColor1.setDbTypeString("COLOR");
        columnColor1.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnColor1.setPk(false);
        columnColor1.setAutoincrement(false);
        columnColor1.setNullable(true);
        columnColor1.setAutoincrement(false);

		addColumn(columnColor1);

		// Color2 field
		columnColor2 = new DatabaseColumn();

        columnColor2.setDatabaseSchemaVersion(4L);
        columnColor2.setSqlName(THEME_SQL_COLUMN_COLOR_2);
		columnColor2.setPropertyName(THEME_PROPERTY_COLOR_2);
        columnColor2.setLabel("Color_2");
        columnColor2.setDbType(DatabaseColumnType.Color);
        columnColor2.setDbTypeString("COLOR");
        columnColor2.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnColor2.setPk(false);
        columnColor2.setAutoincrement(false);
        columnColor2.setNullable(true);
        columnColor2.setAutoincrement(false);

		addColumn(columnColor2);

		// Color3 field
		columnColor3 = new DatabaseColumn();

        columnColor3.setDatabaseSchemaVersion(4L);
        columnColor3.setSqlName(THEME_SQL_COLUMN_COLOR_3);
		columnColor3.setPropertyName(THEME_PROPERTY_COLOR_3);
        columnColor3.setLabel("Color_3");
        columnColor3.setDbType(DatabaseColumnType.Color);
        columnColor3.setDbTypeString("COLOR");
        columnColor3.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnColor3.setPk(false);
        columnColor3.setAutoincrement(false);
        columnColor3.setNullable(true);
        columnColor3.setAutoincrement(false);

		addColumn(columnColor3);

		// Color4 field
		columnColor4 = new DatabaseColumn();

        columnColor4.setDatabaseSchemaVersion(4L);
        columnColor4.setSqlName(THEME_SQL_COLUMN_COLOR_4);
		columnColor4.setPropertyName(THEME_PROPERTY_COLOR_4);
        columnColor4.setLabel("Color_4");
        columnColor4.setDbType(DatabaseColumnType.Color);
        columnColor4.setDbTypeString("COLOR");
        columnColor4.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnColor4.setPk(false);
        columnColor4.setAutoincrement(false);
        columnColor4.setNullable(true);
        columnColor4.setAutoincrement(false);

		addColumn(columnColor4);

		// Color5 field
		columnColor5 = new DatabaseColumn();

        columnColor5.setDatabaseSchemaVersion(4L);
        columnColor5.setSqlName(THEME_SQL_COLUMN_COLOR_5);
		columnColor5.setPropertyName(THEME_PROPERTY_COLOR_5);
        columnColor5.setLabel("Color_5");
        columnColor5.setDbType(DatabaseColumnType.Color);
        columnColor5.setDbTypeString("COLOR");
        columnColor5.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnColor5.setPk(false);
        columnColor5.setAutoincrement(false);
        columnColor5.setNullable(true);
        columnColor5.setAutoincrement(false);

		addColumn(columnColor5);

		// BackgroundId field
		columnBackgroundId = new DatabaseColumn();

        // Typed PKInteger like the key, but setPk(false) and nullability make it an ordinary
        // integer column. It is the foreign key side of backgroundRelationship, so a null value
        // leaves a theme with no linked background.
        columnBackgroundId.setDatabaseSchemaVersion(4L);
        columnBackgroundId.setSqlName(THEME_SQL_COLUMN_BACKGROUND_ID);
		columnBackgroundId.setPropertyName(THEME_PROPERTY_BACKGROUND_ID);
        columnBackgroundId.setLabel("Background_id");
        columnBackgroundId.setDbType(DatabaseColumnType.PKInteger);
        columnBackgroundId.setDbTypeString("PKINT");
        columnBackgroundId.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnBackgroundId.setPk(false);
        columnBackgroundId.setAutoincrement(false);
        columnBackgroundId.setNullable(true);
        columnBackgroundId.setAutoincrement(false);

		addColumn(columnBackgroundId);

		// LoginTextColor field
		columnLoginTextColor = new DatabaseColumn();

        columnLoginTextColor.setSqlName(THEME_SQL_COLUMN_LOGIN_TEXT_COLOR);
		columnLoginTextColor.setPropertyName(THEME_PROPERTY_LOGIN_TEXT_COLOR);
        columnLoginTextColor.setLabel("Login_text_color");
        columnLoginTextColor.setDbType(DatabaseColumnType.Color);
        columnLoginTextColor.setDbTypeString("COLOR");
        columnLoginTextColor.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnLoginTextColor.setPk(false);
        columnLoginTextColor.setAutoincrement(false);
        columnLoginTextColor.setNullable(true);
        columnLoginTextColor.setAutoincrement(false);

		addColumn(columnLoginTextColor);

		// TextColor field
		columnTextColor = new DatabaseColumn();

        // Version 7 is used only by text_color in this table.
        columnTextColor.setDatabaseSchemaVersion(7L);
        columnTextColor.setSqlName(THEME_SQL_COLUMN_TEXT_COLOR);
		columnTextColor.setPropertyName(THEME_PROPERTY_TEXT_COLOR);
        columnTextColor.setLabel("Text_color");
        columnTextColor.setDbType(DatabaseColumnType.Color);
        columnTextColor.setDbTypeString("COLOR");
        columnTextColor.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnTextColor.setPk(false);
        columnTextColor.setAutoincrement(false);
        columnTextColor.setNullable(true);
        columnTextColor.setAutoincrement(false);

		addColumn(columnTextColor);

		// ScreenHomeBackgroundImage field
		columnScreenHomeBackgroundImage = new DatabaseColumn();

        // The home screen background image follows the logo's pattern: Varchar storage, automatic
        // file sync after addColumn, and a paired path column with sync off.
        columnScreenHomeBackgroundImage.setSqlName(THEME_SQL_COLUMN_SCREEN_HOME_BACKGROUND_IMAGE);
		columnScreenHomeBackgroundImage.setPropertyName(THEME_PROPERTY_SCREEN_HOME_BACKGROUND_IMAGE);
        columnScreenHomeBackgroundImage.setLabel("Screen_home_background_image");
        columnScreenHomeBackgroundImage.setDbType(DatabaseColumnType.Image);
        columnScreenHomeBackgroundImage.setDbTypeString("IMAGE");
        columnScreenHomeBackgroundImage.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnScreenHomeBackgroundImage.setPk(false);
        columnScreenHomeBackgroundImage.setAutoincrement(false);
        columnScreenHomeBackgroundImage.setNullable(true);
        columnScreenHomeBackgroundImage.setAutoincrement(false);

		addColumn(columnScreenHomeBackgroundImage);

		columnScreenHomeBackgroundImage.setAutoSyncDownloadFile(true);
		columnScreenHomeBackgroundImage.setAutoSyncUploadFile(true);
 

		// ScreenHomeBackgroundImage Local Path field
		columnScreenHomeBackgroundImageLocalPath = new DatabaseColumn();

        columnScreenHomeBackgroundImageLocalPath.setSqlName(THEME_SQL_COLUMN_SCREEN_HOME_BACKGROUND_IMAGELOCALPATH);
		columnScreenHomeBackgroundImageLocalPath.setPropertyName(THEME_PROPERTY_SCREEN_HOME_BACKGROUND_IMAGELOCALPATH);
        columnScreenHomeBackgroundImageLocalPath.setDbType(DatabaseColumnType.LocalFile);
        columnScreenHomeBackgroundImageLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnScreenHomeBackgroundImageLocalPath.setPk(false);
        columnScreenHomeBackgroundImageLocalPath.setAutoincrement(false);
        columnScreenHomeBackgroundImageLocalPath.setNullable(true);
        columnScreenHomeBackgroundImageLocalPath.setSync(false);

		columnScreenHomeBackgroundImage.setLocalFileColumn(columnScreenHomeBackgroundImageLocalPath);
		addColumn(columnScreenHomeBackgroundImageLocalPath);

		// ScreenLoginBackgroundImage field
		columnScreenLoginBackgroundImage = new DatabaseColumn();

        // The login screen background image is paired with its own path column in the same way.
        columnScreenLoginBackgroundImage.setSqlName(THEME_SQL_COLUMN_SCREEN_LOGIN_BACKGROUND_IMAGE);
		columnScreenLoginBackgroundImage.setPropertyName(THEME_PROPERTY_SCREEN_LOGIN_BACKGROUND_IMAGE);
        columnScreenLoginBackgroundImage.setLabel("Screen_login_background_image");
        columnScreenLoginBackgroundImage.setDbType(DatabaseColumnType.Image);
        columnScreenLoginBackgroundImage.setDbTypeString("IMAGE");
        columnScreenLoginBackgroundImage.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnScreenLoginBackgroundImage.setPk(false);
        columnScreenLoginBackgroundImage.setAutoincrement(false);
        columnScreenLoginBackgroundImage.setNullable(true);
        columnScreenLoginBackgroundImage.setAutoincrement(false);

		addColumn(columnScreenLoginBackgroundImage);

		columnScreenLoginBackgroundImage.setAutoSyncDownloadFile(true);
		columnScreenLoginBackgroundImage.setAutoSyncUploadFile(true);
 

		// ScreenLoginBackgroundImage Local Path field
		columnScreenLoginBackgroundImageLocalPath = new DatabaseColumn();

        columnScreenLoginBackgroundImageLocalPath.setSqlName(THEME_SQL_COLUMN_SCREEN_LOGIN_BACKGROUND_IMAGELOCALPATH);
		columnScreenLoginBackgroundImageLocalPath.setPropertyName(THEME_PROPERTY_SCREEN_LOGIN_BACKGROUND_IMAGELOCALPATH);
        columnScreenLoginBackgroundImageLocalPath.setDbType(DatabaseColumnType.LocalFile);
        columnScreenLoginBackgroundImageLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnScreenLoginBackgroundImageLocalPath.setPk(false);
        columnScreenLoginBackgroundImageLocalPath.setAutoincrement(false);
        columnScreenLoginBackgroundImageLocalPath.setNullable(true);
        columnScreenLoginBackgroundImageLocalPath.setSync(false);

		columnScreenLoginBackgroundImage.setLocalFileColumn(columnScreenLoginBackgroundImageLocalPath);
		addColumn(columnScreenLoginBackgroundImageLocalPath);

		// PlayIcon field
		columnPlayIcon = new DatabaseColumn();

        // Play, fight and user icons below each repeat the image-plus-path sequence with no schema
        // version.
        columnPlayIcon.setSqlName(THEME_SQL_COLUMN_PLAY_ICON);
		columnPlayIcon.setPropertyName(THEME_PROPERTY_PLAY_ICON);
        columnPlayIcon.setLabel("Play_icon");
        columnPlayIcon.setDbType(DatabaseColumnType.Image);
        columnPlayIcon.setDbTypeString("IMAGE");
        columnPlayIcon.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnPlayIcon.setPk(false);
        columnPlayIcon.setAutoincrement(false);
        columnPlayIcon.setNullable(true);
        columnPlayIcon.setAutoincrement(false);

		addColumn(columnPlayIcon);

		columnPlayIcon.setAutoSyncDownloadFile(true);
		columnPlayIcon.setAutoSyncUploadFile(true);
 

		// PlayIcon Local Path field
		columnPlayIconLocalPath = new DatabaseColumn();

        columnPlayIconLocalPath.setSqlName(THEME_SQL_COLUMN_PLAY_ICONLOCALPATH);
		columnPlayIconLocalPath.setPropertyName(THEME_PROPERTY_PLAY_ICONLOCALPATH);
        columnPlayIconLocalPath.setDbType(DatabaseColumnType.LocalFile);
        columnPlayIconLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnPlayIconLocalPath.setPk(false);
        columnPlayIconLocalPath.setAutoincrement(false);
        columnPlayIconLocalPath.setNullable(true);
        columnPlayIconLocalPath.setSync(false);

		columnPlayIcon.setLocalFileColumn(columnPlayIconLocalPath);
		addColumn(columnPlayIconLocalPath);

		// FightIcon field
		columnFightIcon = new DatabaseColumn();

        columnFightIcon.setSqlName(THEME_SQL_COLUMN_FIGHT_ICON);
		columnFightIcon.setPropertyName(THEME_PROPERTY_FIGHT_ICON);
        columnFightIcon.setLabel("Fight_icon");
        columnFightIcon.setDbType(DatabaseColumnType.Image);
        columnFightIcon.setDbTypeString("IMAGE");
        columnFightIcon.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnFightIcon.setPk(false);
        columnFightIcon.setAutoincrement(false);
        columnFightIcon.setNullable(true);
        columnFightIcon.setAutoincrement(false);

		addColumn(columnFightIcon);

		columnFightIcon.setAutoSyncDownloadFile(true);
		columnFightIcon.setAutoSyncUploadFile(true);
 

		// FightIcon Local Path field
		columnFightIconLocalPath = new DatabaseColumn();

        columnFightIconLocalPath.setSqlName(THEME_SQL_COLUMN_FIGHT_ICONLOCALPATH);
		columnFightIconLocalPath.setPropertyName(THEME_PROPERTY_FIGHT_ICONLOCALPATH);
        columnFightIconLocalPath.setDbType(DatabaseColumnType.LocalFile);
        columnFightIconLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnFightIconLocalPath.setPk(false);
        columnFightIconLocalPath.setAutoincrement(false);
        columnFightIconLocalPath.setNullable(true);
        columnFightIconLocalPath.setSync(false);

		columnFightIcon.setLocalFileColumn(columnFightIconLocalPath);
		addColumn(columnFightIconLocalPath);

		// UserIcon field
		columnUserIcon = new DatabaseColumn();

        columnUserIcon.setSqlName(THEME_SQL_COLUMN_USER_ICON);
		columnUserIcon.setPropertyName(THEME_PROPERTY_USER_ICON);
        columnUserIcon.setLabel("User_icon");
        columnUserIcon.setDbType(DatabaseColumnType.Image);
        columnUserIcon.setDbTypeString("IMAGE");
        columnUserIcon.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnUserIcon.setPk(false);
        columnUserIcon.setAutoincrement(false);
        columnUserIcon.setNullable(true);
        columnUserIcon.setAutoincrement(false);

		addColumn(columnUserIcon);

		columnUserIcon.setAutoSyncDownloadFile(true);
		columnUserIcon.setAutoSyncUploadFile(true);
 

		// UserIcon Local Path field
		columnUserIconLocalPath = new DatabaseColumn();

        columnUserIconLocalPath.setSqlName(THEME_SQL_COLUMN_USER_ICONLOCALPATH);
		columnUserIconLocalPath.setPropertyName(THEME_PROPERTY_USER_ICONLOCALPATH);
        columnUserIconLocalPath.setDbType(DatabaseColumnType.LocalFile);
        columnUserIconLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnUserIconLocalPath.setPk(false);
        columnUserIconLocalPath.setAutoincrement(false);
        columnUserIconLocalPath.setNullable(true);
        columnUserIconLocalPath.setSync(false);

		columnUserIcon.setLocalFileColumn(columnUserIconLocalPath);
		addColumn(columnUserIconLocalPath);

		// GroupIcon field
		columnGroupIcon = new DatabaseColumn();

        // Tagged with version 22. Its path column below is also set to 22, and it is the only path
        // column in this table given a version.
        columnGroupIcon.setDatabaseSchemaVersion(22L);
        columnGroupIcon.setSqlName(THEME_SQL_COLUMN_GROUP_ICON);
		columnGroupIcon.setPropertyName(THEME_PROPERTY_GROUP_ICON);
        columnGroupIcon.setLabel("Group_icon");
        columnGroupIcon.setDbType(DatabaseColumnType.Image);
        columnGroupIcon.setDbTypeString("IMAGE");
        columnGroupIcon.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnGroupIcon.setPk(false);
        columnGroupIcon.setAutoincrement(false);
        columnGroupIcon.setNullable(true);
        columnGroupIcon.setAutoincrement(false);

		addColumn(columnGroupIcon);

		columnGroupIcon.setAutoSyncDownloadFile(true);
		columnGroupIcon.setAutoSyncUploadFile(true);
 

		// GroupIcon Local Path field
		columnGroupIconLocalPath = new DatabaseColumn();

        columnGroupIconLocalPath.setSqlName(THEME_SQL_COLUMN_GROUP_ICONLOCALPATH);
		columnGroupIconLocalPath.setPropertyName(THEME_PROPERTY_GROUP_ICONLOCALPATH);
        columnGroupIconLocalPath.setDbType(DatabaseColumnType.LocalFile);
        columnGroupIconLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
        // The path column carries the same version as its image column; here the version call
        // comes after the type calls instead of first.
        columnGroupIconLocalPath.setDatabaseSchemaVersion(22L);
        columnGroupIconLocalPath.setPk(false);
        columnGroupIconLocalPath.setAutoincrement(false);
        columnGroupIconLocalPath.setNullable(true);
        columnGroupIconLocalPath.setSync(false);

		columnGroupIcon.setLocalFileColumn(columnGroupIconLocalPath);
		addColumn(columnGroupIconLocalPath);

		// RandomCategoryIcon field
		columnRandomCategoryIcon = new DatabaseColumn();

        // Random category icon and random category color icon are two separate image pairs, each
        // with its own path column.
        columnRandomCategoryIcon.setSqlName(THEME_SQL_COLUMN_RANDOM_CATEGORY_ICON);
		columnRandomCategoryIcon.setPropertyName(THEME_PROPERTY_RANDOM_CATEGORY_ICON);
        columnRandomCategoryIcon.setLabel("Random_category_icon");
        columnRandomCategoryIcon.setDbType(DatabaseColumnType.Image);
        columnRandomCategoryIcon.setDbTypeString("IMAGE");
        columnRandomCategoryIcon.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnRandomCategoryIcon.setPk(false);
        columnRandomCategoryIcon.setAutoincrement(false);
        columnRandomCategoryIcon.setNullable(true);
        columnRandomCategoryIcon.setAutoincrement(false);

		addColumn(columnRandomCategoryIcon);

		columnRandomCategoryIcon.setAutoSyncDownloadFile(true);
		columnRandomCategoryIcon.setAutoSyncUploadFile(true);
 

		// RandomCategoryIcon Local Path field
		columnRandomCategoryIconLocalPath = new DatabaseColumn();

        columnRandomCategoryIconLocalPath.setSqlName(THEME_SQL_COLUMN_RANDOM_CATEGORY_ICONLOCALPATH);
		columnRandomCategoryIconLocalPath.setPropertyName(THEME_PROPERTY_RANDOM_CATEGORY_ICONLOCALPATH);
        columnRandomCategoryIconLocalPath.setDbType(DatabaseColumnType.LocalFile);
        columnRandomCategoryIconLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnRandomCategoryIconLocalPath.setPk(false);
        columnRandomCategoryIconLocalPath.setAutoincrement(false);
        columnRandomCategoryIconLocalPath.setNullable(true);
        columnRandomCategoryIconLocalPath.setSync(false);

		columnRandomCategoryIcon.setLocalFileColumn(columnRandomCategoryIconLocalPath);
		addColumn(columnRandomCategoryIconLocalPath);

		// RandomCategoryColorIcon field
		columnRandomCategoryColorIcon = new DatabaseColumn();

        columnRandomCategoryColorIcon.setSqlName(THEME_SQL_COLUMN_RANDOM_CATEGORY_COLOR_ICON);
		columnRandomCategoryColorIcon.setPropertyName(THEME_PROPERTY_RANDOM_CATEGORY_COLOR_ICON);
        columnRandomCategoryColorIcon.setLabel("Random_category_color_icon");
        columnRandomCategoryColorIcon.setDbType(DatabaseColumnType.Image);
        columnRandomCategoryColorIcon.setDbTypeString("IMAGE");
        columnRandomCategoryColorIcon.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnRandomCategoryColorIcon.setPk(false);
        columnRandomCategoryColorIcon.setAutoincrement(false);
        columnRandomCategoryColorIcon.setNullable(true);
        columnRandomCategoryColorIcon.setAutoincrement(false);

		addColumn(columnRandomCategoryColorIcon);

		columnRandomCategoryColorIcon.setAutoSyncDownloadFile(true);
		columnRandomCategoryColorIcon.setAutoSyncUploadFile(true);
 

		// RandomCategoryColorIcon Local Path field
		columnRandomCategoryColorIconLocalPath = new DatabaseColumn();

        columnRandomCategoryColorIconLocalPath.setSqlName(THEME_SQL_COLUMN_RANDOM_CATEGORY_COLOR_ICONLOCALPATH);
		columnRandomCategoryColorIconLocalPath.setPropertyName(THEME_PROPERTY_RANDOM_CATEGORY_COLOR_ICONLOCALPATH);
        columnRandomCategoryColorIconLocalPath.setDbType(DatabaseColumnType.LocalFile);
        columnRandomCategoryColorIconLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnRandomCategoryColorIconLocalPath.setPk(false);
        columnRandomCategoryColorIconLocalPath.setAutoincrement(false);
        columnRandomCategoryColorIconLocalPath.setNullable(true);
        columnRandomCategoryColorIconLocalPath.setSync(false);

		columnRandomCategoryColorIcon.setLocalFileColumn(columnRandomCategoryColorIconLocalPath);
		addColumn(columnRandomCategoryColorIconLocalPath);

		// ToolbarIconAspectRatio field
		columnToolbarIconAspectRatio = new DatabaseColumn();

        columnToolbarIconAspectRatio.setSqlName(THEME_SQL_COLUMN_TOOLBAR_ICON_ASPECT_RATIO);
		columnToolbarIconAspectRatio.setPropertyName(THEME_PROPERTY_TOOLBAR_ICON_ASPECT_RATIO);
        columnToolbarIconAspectRatio.setLabel("Toolbar_icon_aspect_ratio");
        // Float is used for both the logical and the SQLite type. Every other column is integer,
        // char or varchar storage.
        columnToolbarIconAspectRatio.setDbType(DatabaseColumnType.Float);
        columnToolbarIconAspectRatio.setDbTypeString("FLOAT");
        columnToolbarIconAspectRatio.setSqliteType(SqliteDatabaseColumnType.Float);
        columnToolbarIconAspectRatio.setPk(false);
        columnToolbarIconAspectRatio.setAutoincrement(false);
        columnToolbarIconAspectRatio.setNullable(true);
        columnToolbarIconAspectRatio.setAutoincrement(false);

		addColumn(columnToolbarIconAspectRatio);

		// FriendIcon field
		columnFriendIcon = new DatabaseColumn();

        // The friend icon is the final image pair.
        columnFriendIcon.setSqlName(THEME_SQL_COLUMN_FRIEND_ICON);
		columnFriendIcon.setPropertyName(THEME_PROPERTY_FRIEND_ICON);
        columnFriendIcon.setLabel("Friend_icon");
        columnFriendIcon.setDbType(DatabaseColumnType.Image);
        columnFriendIcon.setDbTypeString("IMAGE");
        columnFriendIcon.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnFriendIcon.setPk(false);
        columnFriendIcon.setAutoincrement(false);
        columnFriendIcon.setNullable(true);
        columnFriendIcon.setAutoincrement(false);

		addColumn(columnFriendIcon);

		columnFriendIcon.setAutoSyncDownloadFile(true);
		columnFriendIcon.setAutoSyncUploadFile(true);
 

		// FriendIcon Local Path field
		columnFriendIconLocalPath = new DatabaseColumn();

        columnFriendIconLocalPath.setSqlName(THEME_SQL_COLUMN_FRIEND_ICONLOCALPATH);
		columnFriendIconLocalPath.setPropertyName(THEME_PROPERTY_FRIEND_ICONLOCALPATH);
        columnFriendIconLocalPath.setDbType(DatabaseColumnType.LocalFile);
        columnFriendIconLocalPath.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnFriendIconLocalPath.setPk(false);
        columnFriendIconLocalPath.setAutoincrement(false);
        columnFriendIconLocalPath.setNullable(true);
        columnFriendIconLocalPath.setSync(false);

		columnFriendIcon.setLocalFileColumn(columnFriendIconLocalPath);
		addColumn(columnFriendIconLocalPath);

		// DocumentAnimationPoints field
		columnDocumentAnimationPoints = new DatabaseColumn();

        // Version 11 is shared by the two document columns and the three offline animation
        // columns. All five are plain Varchar with the type string VARCHAR.
        columnDocumentAnimationPoints.setDatabaseSchemaVersion(11L);
        columnDocumentAnimationPoints.setSqlName(THEME_SQL_COLUMN_DOCUMENT_ANIMATION_POINTS);
		columnDocumentAnimationPoints.setPropertyName(THEME_PROPERTY_DOCUMENT_ANIMATION_POINTS);
        columnDocumentAnimationPoints.setLabel("Document_animation_points");
        columnDocumentAnimationPoints.setDbType(DatabaseColumnType.Varchar);
        columnDocumentAnimationPoints.setDbTypeString("VARCHAR");
        columnDocumentAnimationPoints.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnDocumentAnimationPoints.setPk(false);
        columnDocumentAnimationPoints.setAutoincrement(false);
        columnDocumentAnimationPoints.setNullable(true);
        columnDocumentAnimationPoints.setAutoincrement(false);

		addColumn(columnDocumentAnimationPoints);

		// DocumentSoundPoints field
		columnDocumentSoundPoints = new DatabaseColumn();

        columnDocumentSoundPoints.setDatabaseSchemaVersion(11L);
        columnDocumentSoundPoints.setSqlName(THEME_SQL_COLUMN_DOCUMENT_SOUND_POINTS);
		columnDocumentSoundPoints.setPropertyName(THEME_PROPERTY_DOCUMENT_SOUND_POINTS);
        columnDocumentSoundPoints.setLabel("Document_sound_points");
        columnDocumentSoundPoints.setDbType(DatabaseColumnType.Varchar);
        columnDocumentSoundPoints.setDbTypeString("VARCHAR");
        columnDocumentSoundPoints.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnDocumentSoundPoints.setPk(false);
        columnDocumentSoundPoints.setAutoincrement(false);
        columnDocumentSoundPoints.setNullable(true);
        columnDocumentSoundPoints.setAutoincrement(false);

		addColumn(columnDocumentSoundPoints);

		// OfflineAnimationDeleting field
		columnOfflineAnimationDeleting = new DatabaseColumn();

        columnOfflineAnimationDeleting.setDatabaseSchemaVersion(11L);
        columnOfflineAnimationDeleting.setSqlName(THEME_SQL_COLUMN_OFFLINE_ANIMATION_DELETING);
		columnOfflineAnimationDeleting.setPropertyName(THEME_PROPERTY_OFFLINE_ANIMATION_DELETING);
        columnOfflineAnimationDeleting.setLabel("Offline_animation_deleting");
        columnOfflineAnimationDeleting.setDbType(DatabaseColumnType.Varchar);
        columnOfflineAnimationDeleting.setDbTypeString("VARCHAR");
        columnOfflineAnimationDeleting.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnOfflineAnimationDeleting.setPk(false);
        columnOfflineAnimationDeleting.setAutoincrement(false);
        columnOfflineAnimationDeleting.setNullable(true);
        columnOfflineAnimationDeleting.setAutoincrement(false);

		addColumn(columnOfflineAnimationDeleting);

		// OfflineAnimationDownloading field
		columnOfflineAnimationDownloading = new DatabaseColumn();

        columnOfflineAnimationDownloading.setDatabaseSchemaVersion(11L);
        columnOfflineAnimationDownloading.setSqlName(THEME_SQL_COLUMN_OFFLINE_ANIMATION_DOWNLOADING);
		columnOfflineAnimationDownloading.setPropertyName(THEME_PROPERTY_OFFLINE_ANIMATION_DOWNLOADING);
        columnOfflineAnimationDownloading.setLabel("Offline_animation_downloading");
        columnOfflineAnimationDownloading.setDbType(DatabaseColumnType.Varchar);
        columnOfflineAnimationDownloading.setDbTypeString("VARCHAR");
        columnOfflineAnimationDownloading.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnOfflineAnimationDownloading.setPk(false);
        columnOfflineAnimationDownloading.setAutoincrement(false);
        columnOfflineAnimationDownloading.setNullable(true);
        columnOfflineAnimationDownloading.setAutoincrement(false);

		addColumn(columnOfflineAnimationDownloading);

		// OfflineAnimationUpdating field
		columnOfflineAnimationUpdating = new DatabaseColumn();

        columnOfflineAnimationUpdating.setDatabaseSchemaVersion(11L);
        columnOfflineAnimationUpdating.setSqlName(THEME_SQL_COLUMN_OFFLINE_ANIMATION_UPDATING);
		columnOfflineAnimationUpdating.setPropertyName(THEME_PROPERTY_OFFLINE_ANIMATION_UPDATING);
        columnOfflineAnimationUpdating.setLabel("Offline_animation_updating");
        columnOfflineAnimationUpdating.setDbType(DatabaseColumnType.Varchar);
        columnOfflineAnimationUpdating.setDbTypeString("VARCHAR");
        columnOfflineAnimationUpdating.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnOfflineAnimationUpdating.setPk(false);
        columnOfflineAnimationUpdating.setAutoincrement(false);
        columnOfflineAnimationUpdating.setNullable(true);
        columnOfflineAnimationUpdating.setAutoincrement(false);

		addColumn(columnOfflineAnimationUpdating);

		// Status field
		columnStatus = new DatabaseColumn();

        columnStatus.setSqlName(THEME_SQL_COLUMN_STATUS);
		columnStatus.setPropertyName(THEME_PROPERTY_STATUS);
        columnStatus.setLabel("Estado registro");
        // Status uses Char storage with the type string STATUS. It becomes statusColumn at the end
        // of this method.
        columnStatus.setDbType(DatabaseColumnType.Char);
        columnStatus.setDbTypeString("STATUS");
        columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        columnStatus.setPk(false);
        columnStatus.setAutoincrement(false);
        columnStatus.setNullable(true);
        columnStatus.setAutoincrement(false);

		addColumn(columnStatus);

		// UserAlta field
		columnUseralta = new DatabaseColumn();

        columnUseralta.setSqlName(THEME_SQL_COLUMN_USERALTA);
		columnUseralta.setPropertyName(THEME_PROPERTY_USERALTA);
        columnUseralta.setLabel("Usuario alta");
        // Audit user columns reuse the PKInteger type with non-key, nullable settings, so they
        // store plain integers. Their type strings USER_ALTA, USER_MOD and USER_BAJA set them
        // apart.
        columnUseralta.setDbType(DatabaseColumnType.PKInteger);
        columnUseralta.setDbTypeString("USER_ALTA");
        columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUseralta.setPk(false);
        columnUseralta.setAutoincrement(false);
        columnUseralta.setNullable(true);
        columnUseralta.setAutoincrement(false);

		addColumn(columnUseralta);

		// UserMod field
		columnUsermod = new DatabaseColumn();

        columnUsermod.setSqlName(THEME_SQL_COLUMN_USERMOD);
		columnUsermod.setPropertyName(THEME_PROPERTY_USERMOD);
        columnUsermod.setLabel("Usuario modificación");
        columnUsermod.setDbType(DatabaseColumnType.PKInteger);
        columnUsermod.setDbTypeString("USER_MOD");
        columnUsermod.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUsermod.setPk(false);
        columnUsermod.setAutoincrement(false);
        columnUsermod.setNullable(true);
        columnUsermod.setAutoincrement(false);

		addColumn(columnUsermod);

		// UserBaja field
		columnUserbaja = new DatabaseColumn();

        columnUserbaja.setSqlName(THEME_SQL_COLUMN_USERBAJA);
		columnUserbaja.setPropertyName(THEME_PROPERTY_USERBAJA);
        columnUserbaja.setLabel("Usuario baja");
        columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
        columnUserbaja.setDbTypeString("USER_BAJA");
        columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUserbaja.setPk(false);
        columnUserbaja.setAutoincrement(false);
        columnUserbaja.setNullable(true);
        columnUserbaja.setAutoincrement(false);

		addColumn(columnUserbaja);

		// FechaAlta field
		columnFechaalta = new DatabaseColumn();

        columnFechaalta.setSqlName(THEME_SQL_COLUMN_FECHAALTA);
		columnFechaalta.setPropertyName(THEME_PROPERTY_FECHAALTA);
        columnFechaalta.setLabel("Fecha alta");
        // Dates use Integer storage. The type strings CREATION_DATE, MODIFICATION_DATE and
        // DELETION_DATE set them apart from ordinary integer columns.
        columnFechaalta.setDbType(DatabaseColumnType.Integer);
        columnFechaalta.setDbTypeString("CREATION_DATE");
        columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechaalta.setPk(false);
        columnFechaalta.setAutoincrement(false);
        columnFechaalta.setNullable(true);
        columnFechaalta.setAutoincrement(false);

		addColumn(columnFechaalta);

		// FechaMod field
		columnFechamod = new DatabaseColumn();

        columnFechamod.setSqlName(THEME_SQL_COLUMN_FECHAMOD);
		columnFechamod.setPropertyName(THEME_PROPERTY_FECHAMOD);
        columnFechamod.setLabel("Fecha modificación");
        columnFechamod.setDbType(DatabaseColumnType.Integer);
        columnFechamod.setDbTypeString("MODIFICATION_DATE");
        columnFechamod.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechamod.setPk(false);
        columnFechamod.setAutoincrement(false);
        columnFechamod.setNullable(true);
        columnFechamod.setAutoincrement(false);

		addColumn(columnFechamod);

		// FechaBaja field
		columnFechabaja = new DatabaseColumn();

        columnFechabaja.setSqlName(THEME_SQL_COLUMN_FECHABAJA);
		columnFechabaja.setPropertyName(THEME_PROPERTY_FECHABAJA);
        columnFechabaja.setLabel("Fecha baja");
        columnFechabaja.setDbType(DatabaseColumnType.Integer);
        columnFechabaja.setDbTypeString("DELETION_DATE");
        columnFechabaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechabaja.setPk(false);
        columnFechabaja.setAutoincrement(false);
        columnFechabaja.setNullable(true);
        columnFechabaja.setAutoincrement(false);

		addColumn(columnFechabaja);

		// SinVersion field
		columnSinVersion = new DatabaseColumn();

        columnSinVersion.setSqlName(THEME_SQL_COLUMN_SIN_VERSION);
		columnSinVersion.setPropertyName(THEME_PROPERTY_SIN_VERSION);
        columnSinVersion.setLabel("Versión registro");
        columnSinVersion.setDbType(DatabaseColumnType.Integer);
        // The VERSION type string marks this integer as the record version. It becomes
        // versionColumn below.
        columnSinVersion.setDbTypeString("VERSION");
        columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnSinVersion.setPk(false);
        columnSinVersion.setAutoincrement(false);
        columnSinVersion.setNullable(true);
        columnSinVersion.setAutoincrement(false);

		addColumn(columnSinVersion);


		// Done after all columns are built, so each role field refers to a non-null column object
		// that is also registered through addColumn.
		versionColumn = columnSinVersion;
		createdAtColumn = columnFechaalta;
		modifiedAtColumn = columnFechamod;
		deletedAtColumn = columnFechabaja;
		statusColumn = columnStatus;
		
	}

	/**
	 * Constructs a new object of Theme class from a current iterating database native query cursor.
	 * 
	 * @return a new object of Theme class
	 */
	@Override
	public Theme buildObjectFromNativeQueryCursor(Cursor cursor) {
		// Returns null when cursorHasPrimaryKeyAndAlias reports false for the current row.
		// Otherwise it returns a fresh Theme filled from the row by
		// fillObjectWithNativeQueryCursor.
		if(!cursorHasPrimaryKeyAndAlias(cursor)) return null;
		
		Theme object = this.createNewObject();
		
		fillObjectWithNativeQueryCursor(object, cursor);
		
		return object;
	}

	/**
	 * Constructs a new object of Theme class from a current iterating database native query cursor and a defined columns alias.
	 * 
	 * @return a new object of Theme class
	 */
	@Override
	public Theme buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias) {
		// Same flow as the method above. The alias goes to both the primary key check and the
		// fill, so columns are read under that alias.
		if(!cursorHasPrimaryKeyAndAlias(cursor, alias)) return null;
		
		Theme object = this.createNewObject();
		
		fillObjectWithNativeQueryCursor(object, cursor, alias);
		
		return object;
	}

	/**
	 * Returns the first row whose column equals value and whose status is not D, in the order from
	 * getOrderByPart, or null when none matches. value is bound as value.toString() through a ?
	 * parameter, while the column's SQL name is spliced into the text. For example, columnOid with
	 * 5 runs SELECT * FROM theme WHERE id = ? AND <status column> != 'D' <order by>, with the
	 * argument "5". A null value throws NullPointerException before executeSelect runs.
	 */
	public Theme findOneWithColumn(DatabaseColumn column, Object value) {
		Cursor cursor = null;
		Theme result = null;
		
		try {
			String orderByPart = getOrderByPart();
			
			// Rows whose status is NULL also fail != 'D' under SQL comparison rules, so they are
			// excluded along with rows marked D.
			String statusPart = " AND "+ getStatusColumn().getSqlName() +" != '"+ "D" +"' ";
			
			cursor = database.executeSelect("SELECT * FROM "+ sqlTableName +" WHERE "+ column.getSqlName() +" = ?"+ statusPart +" "+ orderByPart, new String[] { value.toString() });
			 
			// Only the first row is built before break. If buildObjectFromNativeQueryCursor
			// returns null for that row, the method returns null even if later rows exist.
			while (cursor.moveToNext()) {
				result = buildObjectFromNativeQueryCursor(cursor);
				break;
			}
		} finally {
			// Closes the cursor whether the query succeeds or throws. There is no catch here, so
			// exceptions reach the caller.
			if(cursor != null) { cursor.close(); }
		}
		
		return result;		
	}

	/**
	 * Collects every row findOneWithColumn would consider. The list is empty when nothing matches,
	 * and null if an exception occurs while reading rows. Exceptions from executeSelect itself, or
	 * from a null value, are thrown to the caller, because they happen before the try.
	 */
	public ArrayList<Theme> findWithColumn(DatabaseColumn column, Object value) {
		Theme object = null;
		ArrayList<Theme> list = new ArrayList<Theme>();
		
		String orderByPart = getOrderByPart();
		
		String statusPart = " AND "+ getStatusColumn().getSqlName() +" != '"+ "D" +"' ";
		
		Cursor cursor = database.executeSelect("SELECT * FROM "+ sqlTableName +" WHERE "+ column.getSqlName() +" = ?"+ statusPart +" "+ orderByPart, new String[] { value.toString() });
		
		try {
			while (cursor.moveToNext()) {
				object = buildObjectFromNativeQueryCursor(cursor);
				// Null results from the build method are added as well, so the list can hold null
				// entries.
				list.add(object);
			}
			
		} catch(Exception e) {
			// Returning from catch still runs finally, so the cursor is closed in this case too.
			return null;
		} finally {
			if(cursor != null) { cursor.close(); }
		}
		
		return list;
	}
	
	/**
	 * Runs caller-supplied SQL unchanged, with no parameters and no status filter, so deleted rows
	 * come back unless the SQL excludes them. Rows that fail the primary key check in
	 * buildObjectFromNativeQueryCursor become null entries. Failures while reading return null, as
	 * in findWithColumn.
	 */
	public ArrayList<Theme> findWithNativeSql(String sql) {
		Theme object = null;
		ArrayList<Theme> list = new ArrayList<Theme>();
		
		// Unlike findWithColumn, no argument array is passed, so any values must already be
		// written into the SQL text.
		Cursor cursor = database.executeSelect(sql);
		
		try {
			while (cursor.moveToNext()) {
				object = buildObjectFromNativeQueryCursor(cursor);
				list.add(object);
			}
			
		} catch(Exception e) {
			return null;
		} finally {
			if(cursor != null) { cursor.close(); }
		}
		
		return list;
	}

	/**
	 * Delegates all filtering and row building to fillArrayObjectsWithCriteria. The list is
	 * created here, so a criteria that matches nothing gives an empty list rather than null.
	 */
	public ArrayList<Theme> findWithCriteria(Criteria criteria) {
		ArrayList<Theme> list = new ArrayList<Theme>();
		
		fillArrayObjectsWithCriteria(criteria, list);
		
		return list;
		
	}

	/**
	 * The unchecked warning comes from building the generic lazy list. The criteria and this table
	 * are handed to MDFCriteriaLazyArrayList instead of a list being filled here.
	 */
	@SuppressWarnings("unchecked")
	public MDFCriteriaLazyArrayList<Theme> findWithCriteriaLazy(Criteria criteria) {
		return new MDFCriteriaLazyArrayList<Theme>(criteria, this);
		
	}

	/**
	 * A Criteria built from this table with no conditions added, passed to the same fill routine
	 * that findWithCriteria uses.
	 */
	public ArrayList<Theme> findAll() {
		ArrayList<Theme> list = new ArrayList<Theme>();
		
		Criteria criteria = new Criteria(this);

		fillArrayObjectsWithCriteria(criteria, list);
		
		return list;
	}

	/**
	 * Loads every matching row and keeps only the first, or returns null when the list is empty.
	 * Which row is first depends on the order fillArrayObjectsWithCriteria produces.
	 */
	public Theme findOneWithCriteria(Criteria criteria) {
		ArrayList<Theme> list = new ArrayList<Theme>();
		
		fillArrayObjectsWithCriteria(criteria, list);
		
		if(list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
		
	}

}
