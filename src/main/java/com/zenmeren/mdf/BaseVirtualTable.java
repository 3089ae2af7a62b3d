package com.zenmeren.mdf;

import android.database.Cursor;

import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;

/**
 * Clase que se utiliza como tabla para representar tablas virtuales que se usan
 * para búsquedas, tablas que se crean con el sistema fts3. Se añade una tabla
 * de origen BaseTable, con la que la tabla virtual queda enlazada.
 * 
 */
public abstract class BaseVirtualTable extends BaseTable {
	protected BaseTable sourceTable;
	protected TableRelationship sourceObjectRelationship;

	public static final String SOURCE_OBJECT_RELATIONSHIP_NAME = "sourceObject";
	public static final String VIRTUAL_OBJECT_RELATIONSHIP_NAME = "virtualObject";

	/**
	 * Registers itself on the source table, so each source table links to just one virtual table,
	 * the last one built.
	 */
	public BaseVirtualTable(BaseTable sourceTable) {
		this.tableSqlManager = new BaseVirtualTableSqlManager(this);

		this.sourceTable = sourceTable;
		this.sourceTable.setVirtualTable(this);
	}

	/**
	 * Virtual rows are never built as objects; both factory methods return null.
	 */
	@Override
	public BaseTableObject createNewObject() {
		return null;
	}

	@Override
	public BaseTableObject buildObjectFromNativeQueryCursorAndAlias(
			Cursor pCursor, String alias) {
		return null;
	}

	/**
	 * Método para eliminar totalmente un objecto de la tabla
	 */
	public void deleteObject(BaseTableObject pObject) {
		tableSqlManager.hardDeleteObject(pObject);
	}

	/**
	 * Método para insertar un objeto directamente en la DB
	 * 
	 * @param pBaseTableObject
	 */
	public void insertObject(BaseTableObject pBaseTableObject) {
		tableSqlManager.rawInsertObject(pBaseTableObject);
	}

	/**
	 * Método para actualizar un objeto directamente en la DB
	 * 
	 * @param pBaseTableObject
	 */
	public void updateObject(BaseTableObject pBaseTableObject) {
		tableSqlManager.rawUpdateObject(pBaseTableObject);
	}

	/*
	 * Método que permite borrar los objetos de la virtual table creando un join
	 * con la tabla origen
	 */
	public void deleteWithOriginalCriteria(Criteria criteria) {
		// Works on a copy, so the caller's criteria is left unchanged.
		Criteria hardDeleteCriteria = new Criteria(criteria);
		hardDeleteCriteria.setFrom(this);
		// The join through sourceObjectRelationship lets the criteria filter on columns of the
		// source table; this needs the relationship to have been set.
		hardDeleteCriteria.addInnerJoin(sourceObjectRelationship);
		tableSqlManager.hardDeleteWithCriteria(hardDeleteCriteria);
	}

	/**
	 * Runs a full-text MATCH for value and returns the first selected column as Longs. Null cells
	 * stay in the list as null entries, and any failure returns null instead of throwing.
	 */
	public ArrayList<Long> findAllValuesOfColumnThatMatchAsLongList(
			DatabaseColumn column, String value) {
		Criteria criteria = new Criteria(this);
		criteria.clearSelectColumns();
		criteria.addSelect(column);
		criteria.addWhereMatch(this, value);
		ArrayList<Long> listResult = new ArrayList<Long>();
		Cursor cursor = this.database.executeSelect(criteria.buildSelect());
		try {
			while (cursor.moveToNext()) {
				Long long1 = null;
				if (!cursor.isNull(0))
					long1 = cursor.getLong(0);
				listResult.add(long1);
			}

		} catch (Exception e) {
			return null;
		} finally {
			// Any exception thrown by executeSelect itself happens outside the try and reaches the
			// caller.
			if (cursor != null) {
				cursor.close();
			}
		}
		return listResult;
	}

	public TableRelationship getSourceObjectRelationship() {
		return sourceObjectRelationship;
	}
}
