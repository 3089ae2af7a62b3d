package com.zenmeren.mdf;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Borrado en cascada. Al borrar un objeto se recorren las relaciones en las que su tabla es la
 * primaria (BaseTable.getPrimaryKeyRelationships) y, segun el CascadeType de cada una, los
 * registros que le apuntan se borran (soft o hard, a su vez en cascada), se les pone la foranea a
 * null, o se impide el borrado (Restrict). Cada operacion se hace en una transaccion: si algo falla
 * no se borra nada.
 */
public class MDFCascadeManager {

	private BaseDatabase database;

	public MDFCascadeManager(BaseDatabase database) {
		this.database = database;
	}

	public QueryResult softDeleteWithCascade(BaseTableObject object, Long timestamp) {
		return deleteObjects(Collections.singletonList(object), timestamp, false, false);
	}

	/**
	 * Borrado que llega del servidor: el servidor ya ha borrado (y enviara) los registros
	 * relacionados que se sincronizan, asi que solo se sigue la cascada por las relaciones cuyas
	 * foraneas no se sincronizan.
	 */
	public QueryResult softDeleteWithCascadeWithOnlyNotSyncColumns(BaseTableObject object, Long timestamp) {
		return deleteObjects(Collections.singletonList(object), timestamp, false, true);
	}

	public QueryResult hardDeleteWithCascade(BaseTableObject object, Long timestamp) {
		return deleteObjects(Collections.singletonList(object), timestamp, true, false);
	}

	/**
	 * Soft delete en cascada de los registros que selecciona el criteria.
	 */
	public QueryResult softDeleteWithCascadeAndCriteria(BaseTable table, Criteria criteria, Long timestamp) {
		return deleteObjects(findObjectsWithCriteria(table, criteria), timestamp, false, false);
	}

	/**
	 * Hard delete en cascada de los registros que selecciona el criteria.
	 */
	public QueryResult hardDeleteWithCascadeAndCriteria(BaseTable table, Criteria criteria) {
		// No timestamp is given for hard deletes, so the database's current one is used.
		return deleteObjects(findObjectsWithCriteria(table, criteria), database.getCurrentTimestamp(), true, false);
	}

	private ArrayList<BaseTableObject> findObjectsWithCriteria(BaseTable table, Criteria criteria) {
		// El SQL del criteria se construye sobre su tabla origen
		BaseTable sourceTable = criteria.getSourceTable() != null ? criteria.getSourceTable() : table;
		return sourceTable.findObjectsWithCriteria(criteria);
	}

	private QueryResult deleteObjects(List<BaseTableObject> objects, Long timestamp, boolean hard,
			boolean onlyNotSyncColumns) {
		// Shared by every object of one call, so a record reached through several paths or a cycle
		// is processed only once.
		HashSet<BaseTableObject> visited = new HashSet<BaseTableObject>();
		database.beginTransaction();
		try {
			for (BaseTableObject object : objects) {
				QueryResult result = deleteObject(object, timestamp, hard, onlyNotSyncColumns, visited);
				if (!result.isSuccess()) {
					// The first failure undoes everything and the remaining objects are not
					// processed.
					database.rollback();
					return result;
				}
			}
		} catch (Exception e) {
			LogUtils.e(e);
			// Exceptions also undo the whole operation and come back as an error result with their
			// message.
			database.rollback();
			return QueryResult.createErrorResultWithMessage(e.getMessage());
		}
		database.commit();
		return QueryResult.createSuccessResult();
	}

	/**
	 * Procesa primero los registros dependientes y despues borra el objeto.
	 */
	private QueryResult deleteObject(BaseTableObject object, Long timestamp, boolean hard,
			boolean onlyNotSyncColumns, HashSet<BaseTableObject> visited) {
		// A record already handled in this operation counts as success, which stops cycles between
		// relationships.
		if (!visited.add(object)) {
			return QueryResult.createSuccessResult();
		}

		for (TableRelationship relationship : object.getTable().getPrimaryKeyRelationships()) {
			CascadeType cascadeType = relationship.getCascadeType();
			// A relationship without a cascade type is treated as no action.
			if (cascadeType == null || cascadeType == CascadeType.CascadeTypeNoAction) {
				continue;
			}
			// Any synced foreign key column skips the relationship, because the server sends those
			// changes itself.
			if (onlyNotSyncColumns && !hasOnlyNotSyncForeignKeyColumns(relationship)) {
				continue;
			}

			ArrayList<BaseTableObject> dependents = findDependents(object, relationship);
			for (BaseTableObject dependent : dependents) {
				if (visited.contains(dependent)) {
					continue;
				}

				QueryResult result;
				switch (cascadeType) {
					// A single dependent record makes the whole operation fail, and deleteObjects
					// then rolls it back.
					case CascadeTypeRestrict:
						return QueryResult.createErrorResultWithMessage(String.format(
								"No se puede borrar: hay registros de %s relacionados (%s)",
								relationship.getForeignKeyTable().getSqlTableName(), relationship.getName()));
					case CascadeTypeSetNull:
						for (DatabaseColumn foreignKeyColumn : relationship.getForeignKeyColumns()) {
							dependent.setValue(foreignKeyColumn, null);
						}
						// The cleared foreign key is saved as an update with the same timestamp as
						// the delete.
						result = dependent.doUpdate(timestamp);
						break;
					case CascadeTypeSoftDelete:
						// A dependent follows its relationship's cascade type, not the caller's
						// hard flag.
						result = deleteObject(dependent, timestamp, false, onlyNotSyncColumns, visited);
						break;
					case CascadeTypeHardDelete:
						result = deleteObject(dependent, timestamp, true, onlyNotSyncColumns, visited);
						break;
					default:
						result = QueryResult.createSuccessResult();
						break;
				}

				if (!result.isSuccess()) {
					return result;
				}
			}
		}

		// The object is deleted only after all its dependents were handled.
		if (hard) {
			return object.doHardDelete();
		} else {
			return object.doSoftDelete(timestamp);
		}
	}

	/**
	 * Registros (no borrados) de la tabla foranea cuyas foraneas valen el pk del objeto.
	 */
	private ArrayList<BaseTableObject> findDependents(BaseTableObject object, TableRelationship relationship) {
		BaseTable foreignKeyTable = relationship.getForeignKeyTable();
		Criteria criteria = new Criteria(foreignKeyTable);
		// Foreign and primary key columns are paired by index.
		for (int i = 0; i < relationship.getForeignKeyColumns().size(); i++) {
			DatabaseColumn foreignKeyColumn = relationship.getForeignKeyColumns().get(i);
			DatabaseColumn primaryKeyColumn = relationship.getPrimaryKeyColumns().get(i);
			Object value = object.getValue(primaryKeyColumn);
			// A null key value can't be referenced, so there are no dependents.
			if (value == null) {
				return new ArrayList<BaseTableObject>();
			}
			criteria.addWhereEquals(foreignKeyColumn, value);
		}
		return foreignKeyTable.findObjectsWithCriteria(criteria);
	}

	private boolean hasOnlyNotSyncForeignKeyColumns(TableRelationship relationship) {
		for (DatabaseColumn column : relationship.getForeignKeyColumns()) {
			// A relationship with no foreign key columns counts as having only non-synced ones.
			if (column.isSync()) {
				return false;
			}
		}
		return true;
	}
}
