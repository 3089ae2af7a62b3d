package com.zenmeren.mdf;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.ParcelableUtils;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 *
 * Nota: si se hace un unlink (enviar el objetobasetableobject a otra base de datos por ejemplo), la estructura
 * relaccional del objeto hay que recrearla
 * Nota2: si se cambia una relación inversa del tipo oneToMany a null (eliminando el pk del related object), al salvar se salvará
 * en el save up con updated y la tabla de detalle se quedará intacta. Habria que implementar un softdelete de
 * los registros relacionados a la relación oneToMany, y si se les pone pk es que son nuevos y se les hace un insert
 */
public abstract class BaseTableObject implements Parcelable {
	protected BaseTable table;
	//si el objeto ya ha sido guardado en la bd y se puede usar el valor del pk para actualizar
	private boolean linked;
	//guarda los campos que han sido modificados
	protected HashMap<String, Object> changedFields = new HashMap<String, Object>();
	//guarda los campos de relaciones que han sido modificados
	protected HashMap<String, Object> changedRelationships = new HashMap<String, Object>();
	//si se guardaran los campos modificados o no
	protected boolean checkSimpleFieldChanges;
	//si se guardaran las relaciones modificadas o no
	protected boolean checkRelationshipFieldChanges;
	//propiedad que almacena los valores del objeto
	protected HashMap<DatabaseColumn, Object> valuesByColumn = new HashMap<DatabaseColumn, Object>();
	//propiedad que almacena los objetos relacionados
	protected HashMap<TableRelationship, Object> valuesByRelationship = new HashMap<TableRelationship, Object>();
	//indica si esta activado el borrado en cascada para este objeto
	//anula el valor por defecto de la tabla
	private Boolean enabledCascade;

	public BaseTableObject(BaseTable table) {
		this.table = table;
	}

	public void reset() {
		this.valuesByColumn.clear();
		this.valuesByRelationship.clear();
		this.linked = false;

		if (changedFields != null){
			this.changedFields.clear();
		}

		if (changedRelationships != null){
			this.changedRelationships.clear();
		}

	}

	public BaseTable getTable() {
		return table;
	}

	public void setTable(BaseTable table) {
		this.table = table;
	}

	/**
	 * obtiene el pk del objeto; si la tabla tiene varias columnas pk devuelve una lista con sus valores
	 */
	public Object getPk() {


		if (table.getPrimaryKeysColumns().size() == 1) {
			return getValue(table.getPrimaryKeysColumns().get(0));
		} else {
			ArrayList<Object> pks = new ArrayList<Object>();

			for (DatabaseColumn column : table.getPrimaryKeysColumns()) {
				pks.add(getValue(column));
			}

			return pks;
		}
	}

	public boolean isCheckSimpleFieldChanges() {
		return checkSimpleFieldChanges;
	}


	public void setCheckSimpleFieldChanges(boolean checkSimpleFieldChanges) {
		this.checkSimpleFieldChanges = checkSimpleFieldChanges;
	}


	public boolean isCheckRelationshipFieldChanges() {
		return checkRelationshipFieldChanges;
	}


	public void setCheckRelationshipFieldChanges(boolean checkRelationshipFieldChanges) {
		this.checkRelationshipFieldChanges = checkRelationshipFieldChanges;
	}

	public HashMap<String, Object> getChangedFields() {
		return changedFields;
	}

	public void setChangedFields(HashMap<String, Object> changedFields) {
		this.changedFields = changedFields;
	}

	public HashMap<String, Object> getChangedRelationships() {
		return changedRelationships;
	}

	public void setChangedRelationships(HashMap<String, Object> changedRelationships) {
		this.changedRelationships = changedRelationships;
	}

	//utilidades
	public void addChangedRelationshipField(String fieldName, Object value) {
		if (changedRelationships == null) {
			changedRelationships = new HashMap<String, Object>();
		}

		changedRelationships.put(fieldName, value);
	}

	public void removeChangedRelationshipField(String fieldName) {
		if (changedRelationships != null) {
			changedRelationships.remove(fieldName);
		}

	}

	public QueryResult save() {
		return save(getCurrentTimestamp());
	}

	/**
	 * salva el objeto sin cambiar el timestamp de salvado
	 */
	public QueryResult saveWithoutChangingTimestamp() {
		String status = getStringValue(table.getStatusColumn());

		if(status.equals("A")) {
			return save(getLongValue(table.getCreatedAtColumn()));
		} else if(status.equals("M")) {
			return save(getLongValue(table.getModifiedAtColumn()));
		} else if(status.equals("D")) {
			return save(getLongValue(table.getDeletedAtColumn()));
		} else {
			return null;
		}
	}


	public QueryResult saveFullGraphWithTransaction(Long timestamp) {
		return saveFullGraphWithTransaction(timestamp, true);
	}


	public QueryResult saveFullGraph() {
		return saveFullGraph(getCurrentTimestamp());
	}

	public QueryResult saveFullGraph(Long timestamp) {
		//simplemente llamar al fullgraph con trasaccion
		return saveFullGraphWithTransaction(timestamp, true);
	}

	/**
	 * salva el objeto completo junto con sus relaciones modificadas
	 *
	 * @return el resultado de la operacion
	 */
	public QueryResult saveFullGraphWithTransaction(Long timestamp, boolean useTransaction) {
		QueryResult out = null;

		try {
			if (useTransaction) {
				table.getDatabase().beginTransaction();
			}

			// Captured before doSave, because a successful insert links the object and isNew()
			// would then be false.
			boolean isNew = this.isNew();
			out = saveDirectRelationships(timestamp);

			//si ha ido bien guarda el propio objeto
			if (out.isSuccess()) {
				out = doSave(timestamp);

				//establece las foraneas y el valor de la relacion si ha ido bien, si ocurre un error interno en el save del objeto no se establecen
				if (out.isSuccess()) {

					// Foreign keys on related objects are only pushed after an insert, when our
					// autoincrement pk first exists.
					if (isNew) {
						establishForeignKeys();
					}

					out = saveInverseRelationships(timestamp);

					//si ha ido bien el salvado del iverseRelations se puede vaciar la lista, si ocurre un error interno en el save se deja por si se pueden guardar mas tarde
					if (out.isSuccess() && changedRelationships != null) {
						changedRelationships.clear();
					}
				}
			}
		} catch (Exception e) {
			LogUtils.e(e);

			// Any exception rolls back only when this call owns the transaction; nested calls with
			// useTransaction false leave it to the outermost caller.
			if (useTransaction && table.getDatabase().isTransactionOpened()) {
				table.getDatabase().rollback();
			}

			return QueryResult.createErrorResultWithMessage(e.getMessage());
		}

		//se hace el commit si exito en las operaciones
		if (useTransaction) {
			// A null result or a failed one rolls back instead of committing.
			if (out != null && out.isSuccess()) {
				table.getDatabase().commit();
			} else {
				if (table.getDatabase().isTransactionOpened()) {
					table.getDatabase().rollback();
				}
			}
		}

		return out;
	}

	/**
	 * metodo para salvar las relaciones inversas, las que tienen nuestra tabla como primaria y sus tabalas son secundarias (esto se utiliza
	 * cuando una propiedad de un objeto oneone, onemany o manymany ha sido cambiado)
	 */
	protected QueryResult saveInverseRelationships(Long timestamp) {
		if (changedRelationships == null) {
			return QueryResult.createSuccessResult();
		}

		//salva los objetos relacionados con el ojeto en este momento
		for (String changedRelationshipName : changedRelationships.keySet()) {
			Object changedRelationshipValue = changedRelationships.get(changedRelationshipName);
			TableRelationship changedRelationship = table.getRelationshipByName(changedRelationshipName);

			// Only one-to-many relations where this table is the primary side are handled here;
			// many-to-one parents are handled earlier in saveDirectRelationships.
			if (changedRelationship.getType().equals(TableRelationshipType.OneToMany) && changedRelationship.getPrimaryKeyTable() == table) {
				//salvado de relacion onemany inversa guardando los objetos relacionada
				QueryResult result = saveRelatedManyRelationships(changedRelationship, (ArrayList) changedRelationshipValue, timestamp);
				if (!result.isSuccess()) {
					return QueryResult.createErrorResultWithMessage("Error inesperado");
				}
			}
		}

		//TODO salvar las manytomany relaciones
		return QueryResult.createSuccessResult();
	}

	/**
	 * metodo para salvar las relaciones directas, donde nosotros somos la secundaria en una relación y unmanytoone, o oneone y debemos procesarlo antes
	 * que al objeto para establecer la pk de la relación y que pueda ser guardado
	 */
	protected QueryResult saveDirectRelationships(Long timestamp) {
		if (changedRelationships == null) {
			return QueryResult.createSuccessResult();
		}

		//salva los objetos relacionados con el ojeto en este momento
		for (String changedRelationshipName : changedRelationships.keySet()) {
			Object changedRelationshipValue = changedRelationships.get(changedRelationshipName);
			TableRelationship changedRelationship = table.getRelationshipByName(changedRelationshipName);

			// Only many-to-one relations pointing to another table are saved before this object.
			if (changedRelationship.getType().equals(TableRelationshipType.ManyToOne) && changedRelationship.getPrimaryKeyTable() != table) {
				//salvado de relacion manytoone directa guardando el objeto relacionado
				QueryResult result = saveRelatedOneRelationships(changedRelationship, (BaseTableObject) changedRelationshipValue, timestamp);
				if (!result.isSuccess()) {
					return QueryResult.createErrorResultWithMessage("Error inesperado");
				}
			}
		}

		return QueryResult.createSuccessResult();
	}

	private QueryResult saveRelatedManyRelationships(TableRelationship changedRelationship, ArrayList relatedValues, Long timestamp) {
		if (changedRelationship.getPrimaryKeyColumns().size() > 1) {
			throw new RuntimeException("Not supported yet");
		}

		//obtiene la columna foránea que apunta a nuestra tabla y la columna primaria de la tabla relacionada
		DatabaseColumn primaryKeyColumn = changedRelationship.getForeignKeyColumns().get(0);
		DatabaseColumn foreignKeyColumn = changedRelationship.foreignKeyTable.getPrimaryKeysColumns().get(0);
		//proceso "orphan removal"
		//obtiene el array de objetos a salvar y su pk, si no tienen pk lo obvia TODO lanzar una exception?
		ArrayList<String> primaryKeys = new ArrayList<String>();

		// Children without a pk are new and are left out of the keep list, so they cannot protect
		// an existing row from the soft delete below.
		for (Object relatedValue : relatedValues) {
			Object primaryKey = ((BaseTableObject) relatedValue).getPk();

			if (primaryKey != null) {
				primaryKeys.add(primaryKey.toString());
			}
		}

		//hace un softdelete de los elementos donde la foranea sea el pk del objeto y la primaria no sea ninguna de las guardadas
		Criteria crit = new Criteria(changedRelationship.foreignKeyTable);
		crit.addWhereEquals(primaryKeyColumn, getPk());
		crit.addWhereNotInListString(foreignKeyColumn, primaryKeys);
		table.softDeleteWithCriteria(crit);

		//salva los objetos de la relación con el valor de la primary key en la foranea que corresponda
		for (Object relatedValue : relatedValues) {
			//si tienen relaciones indicadas en changedrelationship eliminarla porque ha sido procesada, si están vacias las pone el valor del pk actual que queremos guardar
			//en todos
			BaseTableObject obj = (BaseTableObject) relatedValue;

			// The back reference is dropped before saving the child so the child does not save
			// this parent again and recurse.
			if (obj.getChangedRelationships() != null) {
				obj.removeChangedRelationshipField(changedRelationship.getInverseName());
			}

			// An existing foreign key value is kept; only empty ones are filled with our pk.
			if (obj.getValue(primaryKeyColumn) == null) {
				obj.setValue(primaryKeyColumn, getPk());
			}

			//ya hemos puesto el valor en el objeto correspondiente y ya que tiene que ir en la base de datos el objeto directamente lo salvamos para vaciar los cambios
			QueryResult result = obj.saveFullGraphWithTransaction(timestamp, false);

			//si se ha producido un error se pone el changedRelationship por si se puede volver a salvar mas adelante y se devuelve un error
			if (!result.isSuccess()) {
				// On failure the back reference is put back on the child so a later save can retry
				// it.
				obj.addChangedRelationshipField(changedRelationship.getInverseName(), this);
				return QueryResult.createErrorResultWithMessage("Error inesperado al guardar las relaciones");
			}
		}

		return QueryResult.createSuccessResult();
	}

	private QueryResult saveRelatedOneRelationships(TableRelationship changedRelationship, BaseTableObject relatedObject, Long timestamp) {
		if (changedRelationship.getPrimaryKeyColumns().size() > 1) {
			throw new RuntimeException("Not supported yet");
		}

		//obtiene la columna foránea de la relación (la de nuestra tabla)
		DatabaseColumn primaryKeyColumn = changedRelationship.getForeignKeyColumns().get(0);

		if (relatedObject != null) {
			//si tiene relaciones indicadas en changedrelationship eliminarla porque ha sido procesada
			Object inverseValue = relatedObject.getChangedRelationships() != null ? relatedObject.getChangedRelationships().get(changedRelationship.getInverseName()) : null;
			relatedObject.removeChangedRelationshipField(changedRelationship.getInverseName());
			//salvamos el objeto
			QueryResult result = relatedObject.saveFullGraphWithTransaction(timestamp, false);

			//si se ha producido un error se pone el changedRelationship por si se puede volver a salvar mas adelante y se devuelve un error
			if (!result.isSuccess()) {
				if (inverseValue != null) {
					relatedObject.addChangedRelationshipField(changedRelationship.getInverseName(), inverseValue);
				}
				return QueryResult.createErrorResultWithMessage("Error inesperado al guardar las relaciones (2)");
			}

			//si el objeto ha sido guardado se actualiza la foranea de nuestro objeto para tener el valor del pk de la relación guardada
			if (getValue(primaryKeyColumn) == null) {
				this.setValue(primaryKeyColumn, relatedObject.getPk());
			}
		} else {
			// A null related object clears our foreign key, detaching the relation on save.
			setValue(primaryKeyColumn, null);
		}

		return QueryResult.createSuccessResult();
	}

	/**
	 * establecemos los valores pk en las foriegn key cuando el propio objeto ha sido guardado
	 */
	private void establishForeignKeys() {

		// Runs only right after an insert, so the value read from the primary side is the freshly
		// generated pk.
		if (changedRelationships == null) {
			return;
		}

		for (String changedRelationshipName : changedRelationships.keySet()) {
			Object changedRelationshipValue = changedRelationships.get(changedRelationshipName);
			TableRelationship changedRelationship = table.getRelationshipByName(changedRelationshipName);

			// One-to-one relations are not handled here.
			if (changedRelationship.getType().equals(TableRelationshipType.OneToMany)) {
				if (changedRelationship.getPrimaryKeyTable() == table) {
					this.establishForeignKeyToRelationship(changedRelationship, (ArrayList) changedRelationshipValue);
				}
			} else if (changedRelationship.getType().equals(TableRelationshipType.ManyToOne)) {
				if (changedRelationship.getPrimaryKeyTable() != table && changedRelationshipValue instanceof ArrayList) {
					// A single related object of a many-to-one entry already gave its pk to our
					// foreign key in saveRelatedOneRelationships; only list values are handled here.
					this.establishForeignKeyToRelationship(changedRelationship, (ArrayList) changedRelationshipValue);
				}
			}

			//TODO onetoone hay que mirar en ambas direcciones
		}
	}


	/**
	 * establecemos una foraneas
	 */

	private void establishForeignKeyToRelationship(TableRelationship changedRelationship, ArrayList changedRelationshipValues) {

		if (changedRelationship.getPrimaryKeyColumns().size() > 1) {
			throw new RuntimeException("Not supported yet");
		}

		//obtiene la columna primaria de la relación (la de nuestra tabla) y la columna foránea de la relación
		DatabaseColumn foreignKeyColumn = changedRelationship.getForeignKeyColumns().get(0);
		DatabaseColumn primaryKeyColumn = changedRelationship.getPrimaryKeyColumns().get(0);
		//obtiene el valor de la columna primaria
		Object primaryKeyValue = getValue(primaryKeyColumn);

		//establece el valor de la primary key en la foranea correspondiente
		for (Object changedRelationshipValue : changedRelationshipValues) {
			((BaseTableObject) changedRelationshipValue).setValue(foreignKeyColumn, primaryKeyValue);
		}
	}

	/**
	 * With relationship tracking on, the full graph is saved in its own transaction; otherwise
	 * only this row is inserted or updated.
	 */
	public QueryResult save(Long timestamp) {
		if (checkRelationshipFieldChanges) {
			return saveFullGraph(timestamp);
		} else {
			return doSave(timestamp);
		}
	}

	public QueryResult insert() {
		return insert(getCurrentTimestamp());
	}

	//insercion raw en la BD
	public QueryResult rawInsert() {
		QueryResult result = table.rawInsertObject(this);
		if (result.isSuccess()){
			if (getTable().getVirtualTable() != null) {
				getTable().getVirtualTable().insertObject(this);
			}
		}

		return result;
	}

	//virtual
	public QueryResult insert(Long timestamp) {
		return doInsert(timestamp);
	}

	public QueryResult softDelete() {
		return softDelete(getCurrentTimestamp());
	}

	public QueryResult softDeleteWithCascade(){
		return softDeleteWithCascade(getCurrentTimestamp());

	}

	//virtual
	public QueryResult softDelete(Long timestamp) {
		if (isEnabledCascade()) {
			return softDeleteWithCascade(timestamp);
		} else {
			return doSoftDelete(timestamp);
		}
	}

	//virtual
	public QueryResult softDeleteFromSync(Long timestamp) {
		if (isEnabledCascade()) {
			return softDeleteWithCascadeFromSync(timestamp);
		} else {
			return doSoftDelete(timestamp);
		}
	}

	public QueryResult softDeleteWithCascade(Long timestamp) {
		return getTable().getDatabase().getCascadeManager().softDeleteWithCascade(this, timestamp);
	}

	public QueryResult softDeleteWithCascadeFromSync(Long timestamp) {
		return getTable().getDatabase().getCascadeManager().softDeleteWithCascadeWithOnlyNotSyncColumns(this, timestamp);
	}

	//virtual
	//las clases pueden cambiar este hard-delete por un soft-delete
	public QueryResult hardDelete() {
		if (isEnabledCascade()) {
			return hardDeleteWithCascade();
		} else {
			return doHardDelete();
		}
	}

	public QueryResult hardDeleteWithCascade() {
		return hardDeleteWithCascade(getCurrentTimestamp());
	}

	public QueryResult hardDeleteWithCascade(Long timestamp) {
		return getTable().getDatabase().getCascadeManager().hardDeleteWithCascade(this, timestamp);
	}

	public QueryResult delete() {
		return delete(getCurrentTimestamp());
	}

	//virtual
	public QueryResult delete(Long timestamp) {
		// A table with a deletedAt column is always soft deleted; without it the row is physically
		// removed.
		if (table.getDeletedAtColumn() != null) {
			return softDelete(timestamp);
		} else {
			return hardDelete();
		}
	}

	public QueryResult deleteWithCascade(){
		return deleteWithCascade(getCurrentTimestamp());
	}

	public QueryResult deleteWithCascade(Long timestamp){
		if (table.getDeletedAtColumn() != null) {
			return softDeleteWithCascade(timestamp);
		} else {
			return hardDeleteWithCascade(timestamp);
		}
	}


	public QueryResult update() {
		return update(getCurrentTimestamp());
	}

	public QueryResult rawUpdate() {
		QueryResult result = table.rawUpdateObject(this);
		if (result.isSuccess()){
			if (getTable().getVirtualTable() != null) {
				getTable().getVirtualTable().updateObject(this);

			}
		}

		return result;
	}

	//virtual
	public QueryResult update(Long timestamp) {
		return table.updateObject(this, timestamp);
	}

	//inserta si el objeto es nuevo, si no lo actualiza
	public QueryResult doSave(Long timestamp) {
		// Updates only when the object has a pk and is linked; otherwise it is inserted, even if a
		// row with that pk already exists.
		if (!this.isNew()) {
			return doUpdate(timestamp);
		}

		return doInsert(timestamp);
	}

	public QueryResult doInsert(Long timestamp) {
		QueryResult out = null;

		preInsert();

		out = table.insertObject(this, timestamp);

		if (out.isSuccess()) {
			postInsert(timestamp);
		}

		return out;
	}

	public QueryResult doUpdate(Long timestamp) {

		preUpdate();

		QueryResult out = table.updateObject(this, timestamp);

		if (out.isSuccess()) {
			postUpdate(timestamp);
		}

		return out;
	}

	public QueryResult doSoftDelete(Long timestamp) {
		QueryResult out = null;

		preSoftDelete();

		out = table.softDeleteObject(this, timestamp);

		if (out.isSuccess()) {
			postSoftDelete(timestamp);
		}

		return out;
	}

	public QueryResult doHardDelete() {
		QueryResult out = null;

		preHardDelete();

		out = table.hardDeleteObject(this);

		if (out.isSuccess()) {
			postHardDelete();
		}

		return out;
	}

	protected void postUpdate(Long timestamp) {
		//ajusta el timestamp para que sea posterior al ultimo sync
		timestamp = fixTimestampWithLastSync(timestamp);

		//actualizamos los datos de auditoria
		setValue(table.getStatusColumn(), "M");
		setValue(table.getModifiedAtColumn(), timestamp);

		//si tiene una tabla virtual asociada se actualiza alli
		if (getTable().getVirtualTable() != null) {
			getTable().getVirtualTable().updateObject(this);
		}

		setLastLocalSyncChange(timestamp);
	}

	protected void preInsert() {
		//genera los pk autoincrementales antes de guardar el objeto
		insertAutogeneratedPrimaryKeys();
	}

	/**
	 * rellena los campos que tienen como valor el autoincrement
	 */
	private void insertAutogeneratedPrimaryKeys() {
		//primero rellenamos los primarykeysautoincrementables
		for (DatabaseColumn primaryKeyColumn : table.getPrimaryKeysColumns()) {
			// Only empty autoincrement pk columns get a new id, so a pk set by the caller is kept.
			if (primaryKeyColumn.isAutoincrement() && getValue(primaryKeyColumn) == null) {
				// The id is wrapped with this table so it can later be exported against the right
				// table.
				setValue(primaryKeyColumn, new MDFTableKey(Long.valueOf(table.getNewId()), table));
			}
		}
	}

	//si no ha habido ninguna excepcion en el insert cambia el valor de linked del objeto
	protected void postInsert(Long timestamp) {
		//ajusta el timestamp para que sea posterior al ultimo sync
		timestamp = fixTimestampWithLastSync(timestamp);

		// After linking, isNew() is false and later saves go through update.
		setLinked(true);

		//actualizamos los datos de auditoria
		setValue(table.getStatusColumn(), "A");
		setValue(table.getCreatedAtColumn(), timestamp);

		if (getTable().getVirtualTable() != null) {
			getTable().getVirtualTable().insertObject(this);
		}

		setLastLocalSyncChange(timestamp);
	}

	protected void postSoftDelete(Long timestamp) {
		//ajusta el timestamp para que sea posterior al ultimo sync
		timestamp = fixTimestampWithLastSync(timestamp);

		//actualizamos los datos de auditoria
		setValue(table.getStatusColumn(), "D");
		setValue(table.getDeletedAtColumn(), timestamp);

		if (getTable().getVirtualTable() != null) {
			getTable().getVirtualTable().deleteObject(this);
		}

		setLastLocalSyncChange(timestamp);
	}

	protected void preHardDelete() {
	}

	protected void preSoftDelete() {
	}

	protected void preUpdate() {
	}

	protected void postHardDelete() {
		//borra en vtable si la tiene

		if (getTable().getVirtualTable() != null) {
			getTable().getVirtualTable().deleteObject(this);
		}
	}


	private void setLastLocalSyncChange(Long timestamp) {
		// Read-only or unsynced tables do not mark the database as locally changed, so they never
		// trigger an upload.
		if (table.getSyncMode().equals(TableSyncMode.TableSyncModeRead) || table.getSyncMode().equals(TableSyncMode.TableSyncModeNone)) {
			return;
		}

		getTable().getDatabase().setLastLocalSyncChange(timestamp);
	}

	/**
	 * si el timestamp no es posterior al ultimo sync devuelve el timestamp del ultimo sync +1
	 */
	private Long fixTimestampWithLastSync(Long timestamp){
		Long lastSync = getTable().getDatabase().getLastSync();

		if(lastSync != null){
			// A null timestamp with a non-null lastSync throws on unboxing.
			if (lastSync >= timestamp){
				timestamp = lastSync + 1;
			}
		}

		return timestamp;
	}


	public void linkIfExists() {
		Object pk = getPk();

		if (pk != null && this.getTable().findOneByPk(pk) != null) {
			setLinked(true);
		}
	}

	public boolean isLinked() {
		return linked;
	}

	public void setLinked(boolean linked) {
		this.linked = linked;
	}

	//algunos recursos necesitan saber si el objet es nuevo o se va a machacar
	public boolean isNew() {
		// An object is new when it has no pk or has never been stored or found in the database.
		return getPk() == null || !isLinked();
	}

	public Object getValue(DatabaseColumn column) {
		Object out = valuesByColumn.get(column);

		if (out == null) {
			return null;
		}

		// PKInteger values are stored as MDFTableKey and unwrapped here to the bare value.
		if (column.getDbType().equals(DatabaseColumnType.PKInteger)) {
			return ((MDFTableKey) out).getValue();
		} else {
			return out;
		}
	}

	/**
	 * devuelve el objeto relacionado
	 *
	 * @param relationship
	 * @return
	 */
	public BaseTableObject getValue(TableRelationship relationship) {
		return (BaseTableObject) valuesByRelationship.get(relationship);
	}

	/**
	 * devuelve el valor de una relacion que tiene muchos objetos como ArrayList
	 *
	 * @param relationship
	 * @return
	 */
	public ArrayList getValueAsArray(TableRelationship relationship) {
		return (ArrayList) valuesByRelationship.get(relationship);
	}

	public String getStringValue(DatabaseColumn column) {
		Object out = valuesByColumn.get(column);

		if (out == null) {
			return null;
		}

		if (out instanceof String) {
			return (String) out;
		} else {
			return out.toString();
		}
	}

	public Date getDateValue(DatabaseColumn column) {
		Object out = valuesByColumn.get(column);

		if (out == null) {
			return null;
		}

		return (Date) out;
	}

	public Long getLongValue(DatabaseColumn column) {
		Object out = valuesByColumn.get(column);

		//si el valor se guardo como integer se convierte a long
		if (out instanceof Integer) {
			// Values stored as Integer are widened; any other non-Long type throws
			// ClassCastException.
			return (long) (int) ((Integer) out);
		} else {
			return (Long) out;
		}
	}

	public void setStringValue(DatabaseColumn column, String value) {
		valuesByColumn.put(column, value);
	}

	public void setValue(DatabaseColumn column, Object value) {
		if (value == null) {
			valuesByColumn.put(column, null);
		} else {
			//las primary keys se deben almacenar compuestos con su tabla para poder luego exportarlos correctamente
			if (column.getDbType().equals(DatabaseColumnType.PKInteger)) {
				//las instancias MDFTableKey debe ser creadas con el valor y su tabla correspondiente

				if (value instanceof MDFTableKey) {
					valuesByColumn.put(column, value);
				} else {
					if (column.isPk()) {//si es pk se guarda con su propia tabla
						// A raw pk value must be a Long; an Integer here throws
						// ClassCastException.
						valuesByColumn.put(column, new MDFTableKey((Long) value, this.table));
					} else {//sino se guarda con la tabla de la que es clave foranea
						// A PKInteger column that is not a pk must be a foreign key in
						// foreignRelationshipsHash, otherwise r is null.
						TableRelationship r = this.table.foreignRelationshipsHash.get(column);
						valuesByColumn.put(column, new MDFTableKey((Long) value, r.getPrimaryKeyTable()));
					}
				}

			} else {
				valuesByColumn.put(column, value);
			}
		}
	}


	public void setXMLStringValue(DatabaseColumn column, String value) {
		valuesByColumn.put(column, table.prepareXmlValue(column, value));
	}

	//asigna un elemento de relacion
	public void setValue(TableRelationship relationship, Object relatedObject) {
		valuesByRelationship.put(relationship, relatedObject);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Columns are written in table column order with one slot per column, null included;
		// readFromParcel must read them in the same order and types.
		for (int j = 0; j < table.getColumns().size(); j++) {
			DatabaseColumn column = table.getColumns().get(j);

			switch (column.getDbType()) {
				case PKInteger:
					MDFTableKey key = (MDFTableKey) valuesByColumn.get(column);
					if (key != null) {
						ParcelableUtils.encodeLong(dest, key.getValue());
					} else {
						ParcelableUtils.encodeLong(dest, (Long) null);
					}
					break;
				case Integer:
				case Time:
					ParcelableUtils.encodeInteger(dest, (Integer) valuesByColumn.get(column));
					break;
				case Long:
					ParcelableUtils.encodeLong(dest, (Long) valuesByColumn.get(column));
					break;
				case Float:
					ParcelableUtils.encodeFloat(dest, (Float) valuesByColumn.get(column));
					break;
				case Real:
				case Double:
					ParcelableUtils.encodeDouble(dest, (Double) valuesByColumn.get(column));
					break;
				case Varchar:
				case Text:
				case Html:
				case Color:
				case Phone:
				case Url:
				case Email:
				case Password:
				case Image:
				case File:
				case LocalFile:
				case Audio:
					dest.writeString((String) valuesByColumn.get(column));
					break;
				case DateTime:
				case Date:
					ParcelableUtils.encodeDate(dest, (Date) valuesByColumn.get(column));
					break;
				case Boolean:
					ParcelableUtils.encodeBoolean(dest, (Boolean) valuesByColumn.get(column));
					break;

			}
		}
	}

	public void readFromParcel(Parcel source) {
		for (int j = 0; j < table.getColumns().size(); j++) {
			DatabaseColumn column = table.getColumns().get(j);

			switch (column.getDbType()) {
				case PKInteger:
					Long key = ParcelableUtils.decodeLong(source);
					if (key != null) {
						// setValue ties pk columns to this table and foreign keys to the
						// referenced table; a key column with no relationship keeps this table.
						if (column.isPk() || table.foreignRelationshipsHash.get(column) != null) {
							setValue(column, key);
						} else {
							valuesByColumn.put(column, new MDFTableKey(key, this.getTable()));
						}
					} else {
						valuesByColumn.put(column, null);
					}

					break;
				case Integer:
				case Time:
					valuesByColumn.put(column, ParcelableUtils.decodeInteger(source));
					break;
				case Long:
					valuesByColumn.put(column, ParcelableUtils.decodeLong(source));
					break;
				case Float:
					valuesByColumn.put(column, ParcelableUtils.decodeFloat(source));
					break;
				case Real:
				case Double:
					valuesByColumn.put(column, ParcelableUtils.decodeDouble(source));
					break;
				case Varchar:
				case Text:
				case Html:
				case Color:
				case Phone:
				case Url:
				case Email:
				case Password:
				case Image:
				case File:
				case LocalFile:
				case Audio:
					valuesByColumn.put(column, source.readString());
					break;
				case DateTime:
				case Date:
					valuesByColumn.put(column, ParcelableUtils.decodeDate(source));
					break;
				case Boolean:
					valuesByColumn.put(column, ParcelableUtils.decodeBoolean(source));
					break;

			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	protected long getCurrentTimestamp() {
		return table.getCurrentTimestamp();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		Object pk = getPk();
		// Hash depends only on the pk, so changing the pk of an object kept in a hash set or map
		// loses it there.
		result = prime * result + ((pk == null) ? 0 : pk.hashCode());

		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;

		Object pk = getPk();
		BaseTableObject other = (BaseTableObject) obj;

		// Two objects of the same class with no pk compare equal.
		if (pk == null) {
			if (other.getPk() != null)
				return false;
		} else if (!pk.equals(other.getPk()))
			return false;

		return true;
	}

	public BaseTableObject getCurrentDatabaseObject(){
		return getTable().findOneByPk(getPk());
	}

	public boolean existsInDatabase(){
		return getTable().existsOneByPk(getPk());
	}

	public boolean rawExistsInDatabase(){
		return getTable().rawExistsOneByPk(getPk());
	}


	private boolean isEnabledCascade() {
		/*		si el objeto tiene un valor propio de cascade, anula el valor por defecto de la tabla;
		* si es null se consulta el valor de la tabla
		* */

		if (enabledCascade != null) {
			return enabledCascade;
		} else {
			return getTable().isEnabledCascade();
		}
	}

}
