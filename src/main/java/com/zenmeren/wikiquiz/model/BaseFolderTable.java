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
 * Clase que representa la variante base de la tabla de datos FOLDER_TABLE_NAME  "folder".
 * 
 * Además, esta clase proporciona métodos para consultar y crear objetos sobre la tabla "folder".
 *
 */
public abstract class BaseFolderTable extends BaseTable {
    
    
    
	
	// Constantes con los nombres de los atributos de la clase Folder mapeados a la tabla "folder"
    /**
     * Nombre de objeto de la tabla "folder" de la base de datos SQLite
     */
     public static final String FOLDER_SQL_TABLE_NAME = "folder";
    /**
     * Nombre de propiedad para la columna "id" de la tabla "folder" de la base de datos SQLite
     */
     public static final String FOLDER_SQL_COLUMN_OID = "id";
    /**
     * Nombre de propiedad para la columna "parent_oid" de la tabla "folder" de la base de datos SQLite
     */
     public static final String FOLDER_SQL_COLUMN_PARENT_OID = "parent_oid";
    /**
     * Nombre de propiedad para la columna "name" de la tabla "folder" de la base de datos SQLite
     */
     public static final String FOLDER_SQL_COLUMN_NAME = "name";
    /**
     * Nombre de propiedad para la columna "additional_info" de la tabla "folder" de la base de datos SQLite
     */
     public static final String FOLDER_SQL_COLUMN_ADDITIONAL_INFO = "additional_info";
    /**
     * Nombre de propiedad para la columna "sort_order" de la tabla "folder" de la base de datos SQLite
     */
     public static final String FOLDER_SQL_COLUMN_SORT_ORDER = "sort_order";
    /**
     * Nombre de propiedad para la columna "icon" de la tabla "folder" de la base de datos SQLite
     */
     public static final String FOLDER_SQL_COLUMN_ICON = "icon";
    /**
     * Nombre de propiedad para la columna "icon_size" de la tabla "folder" de la base de datos SQLite
     */
     public static final String FOLDER_SQL_COLUMN_ICON_SIZE = "icon_size";
    /**
     * Nombre de propiedad para la columna "image_size" de la tabla "folder" de la base de datos SQLite
     */
     public static final String FOLDER_SQL_COLUMN_IMAGE_SIZE = "image_size";
    /**
     * Nombre de propiedad para la columna "global_version" de la tabla "folder" de la base de datos SQLite
     */
     public static final String FOLDER_SQL_COLUMN_GLOBAL_VERSION = "global_version";
    /**
     * Nombre de propiedad para la columna "color" de la tabla "folder" de la base de datos SQLite
     */
     public static final String FOLDER_SQL_COLUMN_COLOR = "color";
    /**
     * Nombre de propiedad para la columna "image" de la tabla "folder" de la base de datos SQLite
     */
     public static final String FOLDER_SQL_COLUMN_IMAGE = "image";
    /**
     * Nombre de propiedad para la columna "advanced_view_mode" de la tabla "folder" de la base de datos SQLite
     */
     public static final String FOLDER_SQL_COLUMN_ADVANCED_VIEW_MODE = "advanced_view_mode";
    /**
     * Nombre de propiedad para la columna "status" de la tabla "folder" de la base de datos SQLite
     */
     public static final String FOLDER_SQL_COLUMN_STATUS = "status";
    /**
     * Nombre de propiedad para la columna "useralta" de la tabla "folder" de la base de datos SQLite
     */
     public static final String FOLDER_SQL_COLUMN_USERALTA = "useralta";
    /**
     * Nombre de propiedad para la columna "usermod" de la tabla "folder" de la base de datos SQLite
     */
     public static final String FOLDER_SQL_COLUMN_USERMOD = "usermod";
    /**
     * Nombre de propiedad para la columna "userbaja" de la tabla "folder" de la base de datos SQLite
     */
     public static final String FOLDER_SQL_COLUMN_USERBAJA = "userbaja";
    /**
     * Nombre de propiedad para la columna "fechaalta" de la tabla "folder" de la base de datos SQLite
     */
     public static final String FOLDER_SQL_COLUMN_FECHAALTA = "fechaalta";
    /**
     * Nombre de propiedad para la columna "fechamod" de la tabla "folder" de la base de datos SQLite
     */
     public static final String FOLDER_SQL_COLUMN_FECHAMOD = "fechamod";
    /**
     * Nombre de propiedad para la columna "fechabaja" de la tabla "folder" de la base de datos SQLite
     */
     public static final String FOLDER_SQL_COLUMN_FECHABAJA = "fechabaja";
    /**
     * Nombre de propiedad para la columna "sin_version" de la tabla "folder" de la base de datos SQLite
     */
     public static final String FOLDER_SQL_COLUMN_SIN_VERSION = "sin_version";
	
	
	
	
	// Constantes con los nombres de las relaciones de la entidad Folder con otras entidades
    /**
     * Nombre de la relación con la entidad FolderVisualMode
     */
     public static final String FOLDER_VISUAL_MODE_RELATIONSHIP_NAME = "visual_mode";
    /**
     * Nombre de la relación con la entidad Folder
     */
     public static final String FOLDER_FOLDER_PARENT_RELATIONSHIP_NAME = "folder_parent";
    /**
     * Nombre de la relación con la entidad Document
     */
     public static final String FOLDER_DOCUMENT_CHILDREN_RELATIONSHIP_NAME = "document_children";
    /**
     * Nombre de la relación con la entidad Folder
     */
     public static final String FOLDER_FOLDER_CHILDREN_RELATIONSHIP_NAME = "folder_children";
    
	
	// Constantes que mapean atributos de la clase con nombres de la entidad Folder
    /**
     * Nombre de atributo de la clase Folder que mapea a la columna oid
     */
     public static final String FOLDER_PROPERTY_OID = "oid";
    /**
     * Nombre de atributo de la clase Folder que mapea a la columna parent_oid
     */
     public static final String FOLDER_PROPERTY_PARENT_OID = "parent_oid";
    /**
     * Nombre de atributo de la clase Folder que mapea a la columna name
     */
     public static final String FOLDER_PROPERTY_NAME = "name";
    /**
     * Nombre de atributo de la clase Folder que mapea a la columna additional_info
     */
     public static final String FOLDER_PROPERTY_ADDITIONAL_INFO = "additional_info";
    /**
     * Nombre de atributo de la clase Folder que mapea a la columna sort_order
     */
     public static final String FOLDER_PROPERTY_SORT_ORDER = "sort_order";
    /**
     * Nombre de atributo de la clase Folder que mapea a la columna icon
     */
     public static final String FOLDER_PROPERTY_ICON = "icon";
    /**
     * Nombre de atributo de la clase Folder que mapea a la columna icon_size
     */
     public static final String FOLDER_PROPERTY_ICON_SIZE = "icon_size";
    /**
     * Nombre de atributo de la clase Folder que mapea a la columna image_size
     */
     public static final String FOLDER_PROPERTY_IMAGE_SIZE = "image_size";
    /**
     * Nombre de atributo de la clase Folder que mapea a la columna global_version
     */
     public static final String FOLDER_PROPERTY_GLOBAL_VERSION = "global_version";
    /**
     * Nombre de atributo de la clase Folder que mapea a la columna color
     */
     public static final String FOLDER_PROPERTY_COLOR = "color";
    /**
     * Nombre de atributo de la clase Folder que mapea a la columna image
     */
     public static final String FOLDER_PROPERTY_IMAGE = "image";
    /**
     * Nombre de atributo de la clase Folder que mapea a la columna advanced_view_mode
     */
     public static final String FOLDER_PROPERTY_ADVANCED_VIEW_MODE = "advanced_view_mode";
    /**
     * Nombre de atributo de la clase Folder que mapea a la columna status
     */
     public static final String FOLDER_PROPERTY_STATUS = "status";
    /**
     * Nombre de atributo de la clase Folder que mapea a la columna useralta
     */
     public static final String FOLDER_PROPERTY_USERALTA = "useralta";
    /**
     * Nombre de atributo de la clase Folder que mapea a la columna usermod
     */
     public static final String FOLDER_PROPERTY_USERMOD = "usermod";
    /**
     * Nombre de atributo de la clase Folder que mapea a la columna userbaja
     */
     public static final String FOLDER_PROPERTY_USERBAJA = "userbaja";
    /**
     * Nombre de atributo de la clase Folder que mapea a la columna fechaalta
     */
     public static final String FOLDER_PROPERTY_FECHAALTA = "fechaalta";
    /**
     * Nombre de atributo de la clase Folder que mapea a la columna fechamod
     */
     public static final String FOLDER_PROPERTY_FECHAMOD = "fechamod";
    /**
     * Nombre de atributo de la clase Folder que mapea a la columna fechabaja
     */
     public static final String FOLDER_PROPERTY_FECHABAJA = "fechabaja";
    /**
     * Nombre de atributo de la clase Folder que mapea a la columna sin_version
     */
     public static final String FOLDER_PROPERTY_SIN_VERSION = "sin_version";
    
    
    
    /**
     * Nombre de objeto de la entidad Folder
     */
    public static final String FOLDER_TABLE_NAME = "Folder";
    
    
    
    
    //Referencias a las columnas de la tabla
    /**
     * <b>DatabaseColumn</b> correspondiente a la columna <b>name</b> para la entidad <b>Folder</b>
     */
    public DatabaseColumn columnName;
    /**
     * <b>DatabaseColumn</b> correspondiente a la columna <b>additional_info</b> para la entidad <b>Folder</b>
     */
    public DatabaseColumn columnAdditionalInfo;
    /**
     * <b>DatabaseColumn</b> correspondiente a la columna <b>sort_order</b> para la entidad <b>Folder</b>
     */
    public DatabaseColumn columnSortOrder;
    /**
     * <b>DatabaseColumn</b> correspondiente a la columna <b>advanced_view_mode</b> para la entidad <b>Folder</b>
     */
    public DatabaseColumn columnAdvancedViewMode;
    /**
     * <b>DatabaseColumn</b> correspondiente a la columna <b>id</b> para la entidad <b>Folder</b>
     */
    public DatabaseColumn columnOid;
    /**
     * <b>DatabaseColumn</b> correspondiente a la columna <b>parent_oid</b> para la entidad <b>Folder</b>
     */
    public DatabaseColumn columnParentOid;
    /**
     * <b>DatabaseColumn</b> correspondiente a la columna <b>icon</b> para la entidad <b>Folder</b>
     */
    public DatabaseColumn columnIcon;
    /**
     * <b>DatabaseColumn</b> correspondiente a la columna <b>icon_size</b> para la entidad <b>Folder</b>
     */
    public DatabaseColumn columnIconSize;
    /**
     * <b>DatabaseColumn</b> correspondiente a la columna <b>image_size</b> para la entidad <b>Folder</b>
     */
    public DatabaseColumn columnImageSize;
    /**
     * <b>DatabaseColumn</b> correspondiente a la columna <b>global_version</b> para la entidad <b>Folder</b>
     */
    public DatabaseColumn columnGlobalVersion;
    /**
     * <b>DatabaseColumn</b> correspondiente a la columna <b>color</b> para la entidad <b>Folder</b>
     */
    public DatabaseColumn columnColor;
    /**
     * <b>DatabaseColumn</b> correspondiente a la columna <b>image</b> para la entidad <b>Folder</b>
     */
    public DatabaseColumn columnImage;
    /**
     * <b>DatabaseColumn</b> correspondiente a la columna <b>status</b> para la entidad <b>Folder</b>
     */
    public DatabaseColumn columnStatus;
    /**
     * <b>DatabaseColumn</b> correspondiente a la columna <b>useralta</b> para la entidad <b>Folder</b>
     */
    public DatabaseColumn columnUseralta;
    /**
     * <b>DatabaseColumn</b> correspondiente a la columna <b>usermod</b> para la entidad <b>Folder</b>
     */
    public DatabaseColumn columnUsermod;
    /**
     * <b>DatabaseColumn</b> correspondiente a la columna <b>userbaja</b> para la entidad <b>Folder</b>
     */
    public DatabaseColumn columnUserbaja;
    /**
     * <b>DatabaseColumn</b> correspondiente a la columna <b>fechaalta</b> para la entidad <b>Folder</b>
     */
    public DatabaseColumn columnFechaalta;
    /**
     * <b>DatabaseColumn</b> correspondiente a la columna <b>fechamod</b> para la entidad <b>Folder</b>
     */
    public DatabaseColumn columnFechamod;
    /**
     * <b>DatabaseColumn</b> correspondiente a la columna <b>fechabaja</b> para la entidad <b>Folder</b>
     */
    public DatabaseColumn columnFechabaja;
    /**
     * <b>DatabaseColumn</b> correspondiente a la columna <b>sin_version</b> para la entidad <b>Folder</b>
     */
    public DatabaseColumn columnSinVersion;
    
    
    
    
    //Definición de las relaciones con otras entidades
    
    /**
      * <b>TableRelationship</b> correspondiente a la relación <b>folder_children</b> con la entidad <b>Folder</b>
      */
      protected TableRelationship folder_childrenRelationship;
    /**
      * <b>TableRelationship</b> correspondiente a la relación <b>document_children</b> con la entidad <b>Document</b>
      */
      protected TableRelationship document_childrenRelationship;
    /**
      * <b>TableRelationship</b> correspondiente a la relación <b>visual_mode</b> con la entidad <b>FolderVisualMode</b>
      */
      protected TableRelationship visual_modeRelationship;
    /**
      * <b>TableRelationship</b> correspondiente a la relación <b>folder_parent</b> con la entidad <b>Folder</b>
      */
      protected TableRelationship folder_parentRelationship;
    
    
    
	
	/**
	 * Constructor de la clase.
	 * Inicialmente, actualiza la versión de la base de datos
	 */
    public BaseFolderTable() {
		// Actualizar la versión
		super();
		// The table as a whole is declared at schema version 9. The icon_size, image_size and
		// advanced_view_mode columns below set their own later versions (10 and 14), so they are
		// tagged as newer than the rest of the table. Any new column added later should carry its
		// own version in the same way.
		setDatabaseSchemaVersion(9l);
		
		
		
		name = FOLDER_TABLE_NAME;
		sqlTableName = FOLDER_SQL_TABLE_NAME;
		
		
		
		// The label and the read-write sync mode are set after the names, on the same object that
		// the base constructor prepared.
		this.label = "Folder";
		this.syncMode = TableSyncMode.TableSyncModeReadWrite;

		
		
	}

	/* (non-Javadoc)
	 * @see com.zenmeren.mdf.BaseTable#createNewObject()
	 */
	@Override
	public Folder createNewObject() {
		// Each call returns a new, empty Folder. The build methods then fill it from a cursor.
		return new Folder();
	}
	
	/* (non-Javadoc)
	 * @see com.zenmeren.mdf.BaseTable#initRelationships()
	 */
	@Override
	public void initRelationships() {
		
        
		// The folder_children link uses this table as both the primary-key and the foreign-key
		// side, so folders form a tree inside the same "folder" table.
		folder_childrenRelationship = new TableRelationship();
		folder_childrenRelationship.setForeignKeyTable(FolderTable.getCurrent());
		folder_childrenRelationship.setPrimaryKeyTable(FolderTable.getCurrent());
		
		folder_childrenRelationship.setName(FOLDER_FOLDER_CHILDREN_RELATIONSHIP_NAME);
        folder_childrenRelationship.setInverseName(FOLDER_FOLDER_PARENT_RELATIONSHIP_NAME);
        folder_childrenRelationship.setType(TableRelationshipType.OneToMany);
        // Every relationship here uses CascadeTypeNoAction, so deleting a folder through these
        // links never deletes its children, documents or visual mode.
        folder_childrenRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        
        folder_childrenRelationship.addPrimaryKeyColumn(this.columnOid);
        folder_childrenRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase) database).folderTable.columnOid);
       
        addRelationship(folder_childrenRelationship);
		
		// The document_children link has this table as the primary-key side and the document table
		// as the foreign-key side. It is one-to-many, so a single folder can hold many documents.
		document_childrenRelationship = new TableRelationship();
		document_childrenRelationship.setForeignKeyTable(DocumentTable.getCurrent());
		document_childrenRelationship.setPrimaryKeyTable(FolderTable.getCurrent());
		
		document_childrenRelationship.setName(FOLDER_DOCUMENT_CHILDREN_RELATIONSHIP_NAME);
        document_childrenRelationship.setInverseName(FOLDER_FOLDER_PARENT_RELATIONSHIP_NAME);
        document_childrenRelationship.setType(TableRelationshipType.OneToMany);
        document_childrenRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        
        document_childrenRelationship.addPrimaryKeyColumn(this.columnOid);
        document_childrenRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase) database).documentTable.columnOid);
       
        addRelationship(document_childrenRelationship);
		
		// The visual_mode link is one-to-one with the folder visual mode table. Its inverse is
		// given by the literal name "folder" rather than by one of this class's constants.
		visual_modeRelationship = new TableRelationship();
		visual_modeRelationship.setForeignKeyTable(FolderVisualModeTable.getCurrent());
		visual_modeRelationship.setPrimaryKeyTable(FolderTable.getCurrent());
		
		visual_modeRelationship.setName(FOLDER_VISUAL_MODE_RELATIONSHIP_NAME);
        visual_modeRelationship.setInverseName("folder");
        visual_modeRelationship.setType(TableRelationshipType.OneToOne);
        visual_modeRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        
        visual_modeRelationship.addPrimaryKeyColumn(this.columnOid);
        visual_modeRelationship.addForeignKeyColumn(((BaseWikiQuizDatabase) database).folderVisualModeTable.columnOid);
       
        addRelationship(visual_modeRelationship);
		
		// Unlike the other three links, this one is many-to-one: the column order is reversed,
		// with the other folder's key as the primary key and this table's key as the foreign key.
		folder_parentRelationship = new TableRelationship();
		folder_parentRelationship.setForeignKeyTable(FolderTable.getCurrent());
		folder_parentRelationship.setPrimaryKeyTable(FolderTable.getCurrent());
		
		folder_parentRelationship.setName(FOLDER_FOLDER_PARENT_RELATIONSHIP_NAME);
        folder_parentRelationship.setInverseName(FOLDER_FOLDER_PARENT_RELATIONSHIP_NAME);
        folder_parentRelationship.setType(TableRelationshipType.ManyToOne);
        folder_parentRelationship.setCascadeType(CascadeType.CascadeTypeNoAction);
        
        folder_parentRelationship.addPrimaryKeyColumn(((BaseWikiQuizDatabase) database).folderTable.columnOid);
        folder_parentRelationship.addForeignKeyColumn(this.columnOid);
       
        addRelationship(folder_parentRelationship);
		
        
	}
	
	/**
     * Devuelve el objeto que representa la relación hacia la clase Folder
     * @return Objeto <b>TableRelationship</b>
     */
    public TableRelationship getFolderChildrenRelationship() {
    	return folder_childrenRelationship; 
    }
    /**
     * Devuelve el objeto que representa la relación hacia la clase Document
     * @return Objeto <b>TableRelationship</b>
     */
    public TableRelationship getDocumentChildrenRelationship() {
    	return document_childrenRelationship; 
    }
    /**
     * Devuelve el objeto que representa la relación hacia la clase FolderVisualMode
     * @return Objeto <b>TableRelationship</b>
     */
    public TableRelationship getVisualModeRelationship() {
    	return visual_modeRelationship; 
    }
    /**
     * Devuelve el objeto que representa la relación hacia la clase Folder
     * @return Objeto <b>TableRelationship</b>
     */
    public TableRelationship getFolderParentRelationship() {
    	return folder_parentRelationship; 
    }
	
	
	

	/**
	 * Crea las columnas de la tabla "folder"
	 */
	@Override
	public void initColumns() {
	

        columnOid = new DatabaseColumn();
        columnOid.setSqlName(FOLDER_SQL_COLUMN_OID);
        columnOid.setPropertyName(FOLDER_PROPERTY_OID);
        
        
        columnOid.setLabel("Oid");
        columnOid.setDbType(DatabaseColumnType.PKInteger);
        columnOid.setDbTypeString("PKINT");
        columnOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnOid.setPk(true);
        columnOid.setNullable(false);
        // The primary key is non-null and autoincrement, so new rows get their id from SQLite and
        // callers need not supply one.
        columnOid.setAutoincrement(true);
        
        
        
        addColumn(columnOid);
        

        columnParentOid = new DatabaseColumn();
        columnParentOid.setSqlName(FOLDER_SQL_COLUMN_PARENT_OID);
        columnParentOid.setPropertyName(FOLDER_PROPERTY_PARENT_OID);
        
        
        columnParentOid.setLabel("Parent_oid");
        columnParentOid.setDbType(DatabaseColumnType.Integer);
        columnParentOid.setDbTypeString("INTEGER");
        columnParentOid.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnParentOid.setPk(false);
        columnParentOid.setAutoincrement(false);
        // parent_oid is nullable, so a folder may have no parent value.
        columnParentOid.setNullable(true);
        columnParentOid.setAutoincrement(false);
        
        
        
        addColumn(columnParentOid);
        

        columnName = new DatabaseColumn();
        columnName.setSqlName(FOLDER_SQL_COLUMN_NAME);
        columnName.setPropertyName(FOLDER_PROPERTY_NAME);
        
        
        columnName.setLabel("Name");
        columnName.setDbType(DatabaseColumnType.Varchar);
        columnName.setDbTypeString("VARCHAR");
        columnName.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnName.setPk(false);
        columnName.setAutoincrement(false);
        columnName.setNullable(true);
        columnName.setAutoincrement(false);
        
        
        
        addColumn(columnName);
        

        columnAdditionalInfo = new DatabaseColumn();
        columnAdditionalInfo.setSqlName(FOLDER_SQL_COLUMN_ADDITIONAL_INFO);
        columnAdditionalInfo.setPropertyName(FOLDER_PROPERTY_ADDITIONAL_INFO);
        
        
        columnAdditionalInfo.setLabel("Additional_info");
        columnAdditionalInfo.setDbType(DatabaseColumnType.Varchar);
        columnAdditionalInfo.setDbTypeString("VARCHAR");
        columnAdditionalInfo.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnAdditionalInfo.setPk(false);
        columnAdditionalInfo.setAutoincrement(false);
        columnAdditionalInfo.setNullable(true);
        columnAdditionalInfo.setAutoincrement(false);
        
        
        
        addColumn(columnAdditionalInfo);
        

        columnSortOrder = new DatabaseColumn();
        columnSortOrder.setSqlName(FOLDER_SQL_COLUMN_SORT_ORDER);
        columnSortOrder.setPropertyName(FOLDER_PROPERTY_SORT_ORDER);
        
        
        columnSortOrder.setLabel("Sort_order");
        columnSortOrder.setDbType(DatabaseColumnType.Integer);
        columnSortOrder.setDbTypeString("INTEGER");
        columnSortOrder.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnSortOrder.setPk(false);
        columnSortOrder.setAutoincrement(false);
        columnSortOrder.setNullable(true);
        columnSortOrder.setAutoincrement(false);
        
        
        
        addColumn(columnSortOrder);
        

        columnIcon = new DatabaseColumn();
        columnIcon.setSqlName(FOLDER_SQL_COLUMN_ICON);
        columnIcon.setPropertyName(FOLDER_PROPERTY_ICON);
        
        
        columnIcon.setLabel("Icon");
        columnIcon.setDbType(DatabaseColumnType.Varchar);
        columnIcon.setDbTypeString("VARCHAR");
        columnIcon.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnIcon.setPk(false);
        columnIcon.setAutoincrement(false);
        columnIcon.setNullable(true);
        columnIcon.setAutoincrement(false);
        
        
        
        addColumn(columnIcon);
        

        columnIconSize = new DatabaseColumn();
        // This column is tagged with schema version 10, later than the table's version 9.
        columnIconSize.setDatabaseSchemaVersion(10l);
        columnIconSize.setSqlName(FOLDER_SQL_COLUMN_ICON_SIZE);
        columnIconSize.setPropertyName(FOLDER_PROPERTY_ICON_SIZE);
        
        
        columnIconSize.setLabel("Icon_size");
        columnIconSize.setDbType(DatabaseColumnType.Integer);
        columnIconSize.setDbTypeString("INTEGER");
        columnIconSize.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnIconSize.setPk(false);
        columnIconSize.setAutoincrement(false);
        columnIconSize.setNullable(true);
        columnIconSize.setAutoincrement(false);
        
        
        
        addColumn(columnIconSize);
        

        columnImageSize = new DatabaseColumn();
        // Like icon_size, this column is tagged with schema version 10 instead of the table's
        // version 9.
        columnImageSize.setDatabaseSchemaVersion(10l);
        columnImageSize.setSqlName(FOLDER_SQL_COLUMN_IMAGE_SIZE);
        columnImageSize.setPropertyName(FOLDER_PROPERTY_IMAGE_SIZE);
        
        
        columnImageSize.setLabel("Image_size");
        columnImageSize.setDbType(DatabaseColumnType.Integer);
        columnImageSize.setDbTypeString("INTEGER");
        columnImageSize.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnImageSize.setPk(false);
        columnImageSize.setAutoincrement(false);
        columnImageSize.setNullable(true);
        columnImageSize.setAutoincrement(false);
        
        
        
        addColumn(columnImageSize);
        

        columnGlobalVersion = new DatabaseColumn();
        columnGlobalVersion.setSqlName(FOLDER_SQL_COLUMN_GLOBAL_VERSION);
        columnGlobalVersion.setPropertyName(FOLDER_PROPERTY_GLOBAL_VERSION);
        
        
        columnGlobalVersion.setLabel("Global_version");
        columnGlobalVersion.setDbType(DatabaseColumnType.Integer);
        columnGlobalVersion.setDbTypeString("INTEGER");
        columnGlobalVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnGlobalVersion.setPk(false);
        columnGlobalVersion.setAutoincrement(false);
        columnGlobalVersion.setNullable(true);
        columnGlobalVersion.setAutoincrement(false);
        
        
        
        addColumn(columnGlobalVersion);
        

        columnColor = new DatabaseColumn();
        columnColor.setSqlName(FOLDER_SQL_COLUMN_COLOR);
        columnColor.setPropertyName(FOLDER_PROPERTY_COLOR);
        
        
        columnColor.setLabel("Color");
        // The logical type is Color, but the value is stored in SQLite as a Varchar.
        columnColor.setDbType(DatabaseColumnType.Color);
        columnColor.setDbTypeString("COLOR");
        columnColor.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnColor.setPk(false);
        columnColor.setAutoincrement(false);
        columnColor.setNullable(true);
        columnColor.setAutoincrement(false);
        
        
        
        addColumn(columnColor);
        

        columnImage = new DatabaseColumn();
        columnImage.setSqlName(FOLDER_SQL_COLUMN_IMAGE);
        columnImage.setPropertyName(FOLDER_PROPERTY_IMAGE);
        
        
        columnImage.setLabel("Image");
        columnImage.setDbType(DatabaseColumnType.Varchar);
        columnImage.setDbTypeString("VARCHAR");
        columnImage.setSqliteType(SqliteDatabaseColumnType.Varchar);
        columnImage.setPk(false);
        columnImage.setAutoincrement(false);
        columnImage.setNullable(true);
        columnImage.setAutoincrement(false);
        
        
        
        addColumn(columnImage);
        

        columnAdvancedViewMode = new DatabaseColumn();
        // This is the newest column here, tagged with schema version 14. It holds a Boolean that
        // is stored with the SQLite Bool type.
        columnAdvancedViewMode.setDatabaseSchemaVersion(14l);
        columnAdvancedViewMode.setSqlName(FOLDER_SQL_COLUMN_ADVANCED_VIEW_MODE);
        columnAdvancedViewMode.setPropertyName(FOLDER_PROPERTY_ADVANCED_VIEW_MODE);
        
        
        columnAdvancedViewMode.setLabel("Advanced_view_mode");
        columnAdvancedViewMode.setDbType(DatabaseColumnType.Boolean);
        columnAdvancedViewMode.setDbTypeString("BOOLEAN");
        columnAdvancedViewMode.setSqliteType(SqliteDatabaseColumnType.Bool);
        columnAdvancedViewMode.setPk(false);
        columnAdvancedViewMode.setAutoincrement(false);
        columnAdvancedViewMode.setNullable(true);
        columnAdvancedViewMode.setAutoincrement(false);
        
        
        
        addColumn(columnAdvancedViewMode);
        

        columnStatus = new DatabaseColumn();
        columnStatus.setSqlName(FOLDER_SQL_COLUMN_STATUS);
        columnStatus.setPropertyName(FOLDER_PROPERTY_STATUS);
        
        
        columnStatus.setLabel("Estado registro");
        // The status column is stored as a Char. The queries in this class treat the value "D" as
        // a deleted record and leave those rows out.
        columnStatus.setDbType(DatabaseColumnType.Char);
        columnStatus.setDbTypeString("STATUS");
        columnStatus.setSqliteType(SqliteDatabaseColumnType.Char);
        columnStatus.setPk(false);
        columnStatus.setAutoincrement(false);
        columnStatus.setNullable(true);
        columnStatus.setAutoincrement(false);
        
        
        
        addColumn(columnStatus);
        

        columnUseralta = new DatabaseColumn();
        columnUseralta.setSqlName(FOLDER_SQL_COLUMN_USERALTA);
        columnUseralta.setPropertyName(FOLDER_PROPERTY_USERALTA);
        
        
        columnUseralta.setLabel("Usuario alta");
        // The user audit columns have the logical type PKInteger, but they are not primary keys
        // (setPk false). They are stored as plain SQLite integers.
        columnUseralta.setDbType(DatabaseColumnType.PKInteger);
        columnUseralta.setDbTypeString("USER_ALTA");
        columnUseralta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUseralta.setPk(false);
        columnUseralta.setAutoincrement(false);
        columnUseralta.setNullable(true);
        columnUseralta.setAutoincrement(false);
        
        
        
        addColumn(columnUseralta);
        

        columnUsermod = new DatabaseColumn();
        columnUsermod.setSqlName(FOLDER_SQL_COLUMN_USERMOD);
        columnUsermod.setPropertyName(FOLDER_PROPERTY_USERMOD);
        
        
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
        columnUserbaja.setSqlName(FOLDER_SQL_COLUMN_USERBAJA);
        columnUserbaja.setPropertyName(FOLDER_PROPERTY_USERBAJA);
        
        
        columnUserbaja.setLabel("Usuario baja");
        columnUserbaja.setDbType(DatabaseColumnType.PKInteger);
        columnUserbaja.setDbTypeString("USER_BAJA");
        columnUserbaja.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnUserbaja.setPk(false);
        columnUserbaja.setAutoincrement(false);
        columnUserbaja.setNullable(true);
        columnUserbaja.setAutoincrement(false);
        
        
        
        addColumn(columnUserbaja);
        

        columnFechaalta = new DatabaseColumn();
        columnFechaalta.setSqlName(FOLDER_SQL_COLUMN_FECHAALTA);
        columnFechaalta.setPropertyName(FOLDER_PROPERTY_FECHAALTA);
        
        
        columnFechaalta.setLabel("Fecha alta");
        // The creation, modification and deletion dates are stored as SQLite integers. Their
        // logical meaning comes only from the type strings CREATION_DATE, MODIFICATION_DATE and
        // DELETION_DATE.
        columnFechaalta.setDbType(DatabaseColumnType.Integer);
        columnFechaalta.setDbTypeString("CREATION_DATE");
        columnFechaalta.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnFechaalta.setPk(false);
        columnFechaalta.setAutoincrement(false);
        columnFechaalta.setNullable(true);
        columnFechaalta.setAutoincrement(false);
        
        
        
        addColumn(columnFechaalta);
        

        columnFechamod = new DatabaseColumn();
        columnFechamod.setSqlName(FOLDER_SQL_COLUMN_FECHAMOD);
        columnFechamod.setPropertyName(FOLDER_PROPERTY_FECHAMOD);
        
        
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
        columnFechabaja.setSqlName(FOLDER_SQL_COLUMN_FECHABAJA);
        columnFechabaja.setPropertyName(FOLDER_PROPERTY_FECHABAJA);
        
        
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
        columnSinVersion.setSqlName(FOLDER_SQL_COLUMN_SIN_VERSION);
        columnSinVersion.setPropertyName(FOLDER_PROPERTY_SIN_VERSION);
        
        
        columnSinVersion.setLabel("Versión registro");
        // The record version is kept as an integer. It is registered below as the table's
        // versionColumn.
        columnSinVersion.setDbType(DatabaseColumnType.Integer);
        columnSinVersion.setDbTypeString("VERSION");
        columnSinVersion.setSqliteType(SqliteDatabaseColumnType.Integer);
        columnSinVersion.setPk(false);
        columnSinVersion.setAutoincrement(false);
        columnSinVersion.setNullable(true);
        columnSinVersion.setAutoincrement(false);
        
        
        
        addColumn(columnSinVersion);
        

        // These assignments give the base class the columns it uses for versioning, audit dates
        // and record status. findOneWithColumn and findWithColumn build their SQL from
        // getStatusColumn(), so statusColumn must be set here before either of them runs.
        versionColumn = columnSinVersion;
        createdAtColumn = columnFechaalta;
        modifiedAtColumn = columnFechamod;
        deletedAtColumn = columnFechabaja;
        statusColumn = columnStatus;
        
        
    }
	
	
    /**
     * Crea un objeto entidad de tipo Folder y lo rellena con los datos de la consulta
     * @param cursor Objeto <b>Cursor</b> proporcionado por el adaptador de BD tras ejecutar una consulta en bruto (sql)
     * @return Objeto que representa la entidad generado con los datos de la consulta o <b>null</b> si la consulta no tiene la clave primaria de la tabla
     */
    @Override
	public Folder buildObjectFromNativeQueryCursor(Cursor cursor) {
		// If the cursor lacks this table's primary key, no object is built and null is returned.
		// Callers that loop over rows can therefore receive null entries.
		if (!cursorHasPrimaryKeyAndAlias(cursor)) {
			return null;
		}
		Folder nuevoObjeto = createNewObject();
		fillObjectWithNativeQueryCursor(nuevoObjeto, cursor);
		return nuevoObjeto;
	}
    
    /**
     * Crea un objeto entidad de tipo Folder y lo rellena con los datos de la consulta
     * @param cursor Objeto <b>Cursor</b> proporcionado por el adaptador de BD tras ejecutar una consulta en bruto (sql)
     * @param alias Alias configurado para la tabla en la sentencia sql
     * @return Objeto que representa la entidad generado con los datos de la consulta o <b>null</b> si la consulta no contiene las columnas necesarias
     */
	@Override
	public Folder buildObjectFromNativeQueryCursorAndAlias(Cursor cursor, String alias) {
		// This is the same check as the version without an alias, but the key column is looked up
		// under the given alias. A missing key again gives null.
		if (!cursorHasPrimaryKeyAndAlias(cursor, alias)) {
			return null;
		}
		Folder nuevoObjeto = createNewObject();
		fillObjectWithNativeQueryCursor(nuevoObjeto, cursor, alias);
		return nuevoObjeto;
	}
	
	/**
     * Busca un registro de tipo Folder cuyo valor en un campo sea igual a un valor proporcionado
     * @param column Objeto <b>DatabaseColumn</b>. Contiene la referencia a la <b>DatabaseColumn</b> de la tabla "folder"
     * @param value Valor que debe tener en el campo correspondiente el objeto a buscar
     * @return Objeto <b>Folder</b> que satisface la condición o <b>null</b> si ninguno la cumple
     */
    public Folder findOneWithColumn(DatabaseColumn column, Object value) {
		// Se excluyen los registros con estado "D" (borrados)
		Cursor cursor = database.executeSelect(
				String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart()), 
				new String[] { value.toString() });
		try {
			// Only the first row, in getOrderByPart() order, is read; any further matches are
			// ignored. Even when a row exists, the result can still be null if that row lacks the
			// primary key.
			if (cursor.moveToNext()) {
				return buildObjectFromNativeQueryCursor(cursor);
			}
			
			// When no row matches, or every match has status "D", the result is null.
			return null;
			
		} finally {
			// The cursor is always closed in finally, including on the early return inside the try
			// block.
			if (cursor != null) {
				cursor.close();
			}
		}
	}
    
    /**
     * Busca registros de tipo Folder cuyo valor en un campo sea igual a un valor proporcionado
     * @param column Objeto <b>DatabaseColumn</b>. Contiene la referencia a la <b>DatabaseColumn</b> de la tabla "folder"
     * @param value Valor que debe tener en el campo correspondiente el objeto a buscar
     * @return Objeto <b>ArrayList<Folder></b> que contiene los objetos <b>Folder</b> cuyo valor coincide con el proporcionado, o <b>null</b> si se produce un error al leer los resultados
     */
    public ArrayList<Folder> findWithColumn(DatabaseColumn column, Object value) {
		// The column name and table name are placed straight into the SQL text; only the value is
		// bound as a parameter. As in findOneWithColumn, a null value fails on toString().
		ArrayList<Folder> arrayAEntidades = new ArrayList<Folder>();		
		Cursor cursor = database.executeSelect(
			String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.sqlTableName, column.getSqlName(), getStatusColumn().getSqlName(), "D", getOrderByPart()), 
			new String[] { value.toString() });		
		try {
			while (cursor.moveToNext()) {
				// A row without a primary key adds a null element rather than being skipped, so
				// the list size equals the number of rows read.
				arrayAEntidades.add(buildObjectFromNativeQueryCursor(cursor));
			}			
		} catch (Exception e) {
			// Any exception while reading discards the rows already built and returns null, not a
			// partial list. Callers must therefore tell null apart from an empty list, which means
			// no matches.
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return arrayAEntidades;
	}
    
    /**
     * Busca registros de tipo Folder utilizando sentencias SQL
     * @param sql String que contiene la sentencia SQL
     * @return Objeto <b>ArrayList<Folder></b> que contiene los objetos <b>Folder</b> que satisfacen la sentencia, o <b>null</b> si se produce un error al leer los resultados
     */
    public ArrayList<Folder> findWithNativeSql(String sql) {
		// The SQL is run exactly as given, with no bound parameters and no status filter, so rows
		// with status "D" are returned unless the query itself excludes them.
		ArrayList<Folder> arrayAEntidades = new ArrayList<Folder>();		
		Cursor cursor = database.executeSelect(sql);		
		try {
			while (cursor.moveToNext()) {
				// Rows that do not contain the table's primary key become null elements in the
				// list.
				arrayAEntidades.add(buildObjectFromNativeQueryCursor(cursor));
			}			
		} catch (Exception e) {
			// As in findWithColumn, any read error returns null instead of the rows collected so
			// far.
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return arrayAEntidades;
	}

    /**
     * Busca los objetos de tipo Folder de acuerdo con un criterio proporcionado
     * @param criteria Objeto <b>Criteria</b> con las condiciones que deben verificar los objetos seleccionados
     * @return <b>ArrayList<Folder></b> con las entidades que satisfacen la condición
     */
	public ArrayList<Folder> findWithCriteria(Criteria criteria) {
			
		// The list is filled by the base class from the criteria. No matches give an empty list,
		// never null.
		ArrayList<Folder> arrayAEntidades = new ArrayList<Folder>();
		
		fillArrayObjectsWithCriteria(criteria, arrayAEntidades);
		
		return arrayAEntidades;
		
	}
	
	/**
     * Busca de manera diferida los objetos Folder de acuerdo con un criterio proporcionado
     * @param criteria Objeto <b>Criteria</b> con las condiciones que deben verificar los objetos seleccionados
     * @return Lista <b>MDFCriteriaLazyArrayList</b> con las entidades <b>Folder</b> que satisfacen la condición
     */
	public MDFCriteriaLazyArrayList<Folder> findWithCriteriaLazy(Criteria criteria) {
		// No query runs here. The returned list keeps the criteria and this table, and loads
		// entities through them.
		return new MDFCriteriaLazyArrayList<Folder>(criteria, this);    	
	}
	
	
    /**
     * Devuelve todos los objetos de tipo Folder procedentes de la base de datos
     * @return <b>ArrayList<Folder></b>
     */
    public ArrayList<Folder> findAll() {
		ArrayList<Folder> arrayAEntidades = new ArrayList<Folder>();
		// A new Criteria built only from this table adds no conditions of its own, so every row
		// that fillArrayObjectsWithCriteria returns for a plain criteria ends up in the list.
		fillArrayObjectsWithCriteria(new Criteria(this), arrayAEntidades);
		return arrayAEntidades;
	}

    /**
     * Busca un objeto de tipo Folder de acuerdo con un criterio proporcionado
     * @param criteria Objeto <b>Criteria</b> con las condiciones que deben verificar los objetos seleccionados
     * @return Entidad <b>Folder</b> que satisface la condición o <b>null</b> si ninguno la cumple
     */
    public Folder findOneWithCriteria(Criteria criteria) {		
		// Every match is loaded before the first one is taken, so a broad criteria costs as much
		// as a full findWithCriteria call.
		ArrayList<Folder> arrayAEntidades = new ArrayList<Folder>();		
		fillArrayObjectsWithCriteria(criteria, arrayAEntidades);
		
		// An empty result gives null. With several matches, only the element at index 0 is
		// returned, in whatever order the criteria produced.
		if (arrayAEntidades.size() > 0) {
			return arrayAEntidades.get(0); 
		}
		
		return null;
	}
 

}
