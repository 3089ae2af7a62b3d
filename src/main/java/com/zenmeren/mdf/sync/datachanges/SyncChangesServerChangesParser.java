/*
 * Reads the server's XML reply to a sync as a SAX stream and applies it to the local database
 * while parsing. A depth counter tells which element is being read. The root decides whether the
 * reply is data, conflicts or an error; second-level elements are rows or the keyChanges wrapper;
 * third-level elements are column values or single key changes. Rows are written when their
 * element closes, conflicts are collected instead, and key remappings are applied to primary and
 * foreign keys after the document ends. Once the result turns to an error, every later callback
 * does nothing.
 */
package com.zenmeren.mdf.sync.datachanges;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.webservice.BaseServiceHandler;
import com.zenmeren.mdf.BaseDatabase;
import com.zenmeren.mdf.BaseTable;
import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.DatabaseColumn;
import com.zenmeren.mdf.TableRelationship;
import com.zenmeren.mdf.sync.datachanges.SyncChangesServerChangesParserResult.ResultType;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class SyncChangesServerChangesParser extends BaseServiceHandler {

	/**
	 * Character data gathered since the last closing tag; it is cleared at every endElement.
	 */
	private StringBuilder text = new StringBuilder();
	private String currentAction;
	/**
	 * Row object being filled. It is reused via reset when consecutive rows belong to the same
	 * table and replaced otherwise.
	 */
	private BaseTableObject currentTableObj;
	private ArrayList<SyncConflict> conflicts;
	private ArrayList<SyncServerKeyChange> keyChanges;
	private BaseDatabase database;
	/**
	 * Current element depth, with the root at 1. It is incremented in startElement and decremented
	 * in endElement, and both steps are skipped once an error is set.
	 */
	private int level;

	private static final Object NODE_DATA = "data";
	private static final String NODE_CONFLICTS = "conflicts";
	private static final String NODE_KEY_CHANGE = "keyChange";
	private static final String NODE_KEY_CHANGES = "keyChanges";
	private static final String NODE_RESULT = "result";
	private static final Object ACTION_INSERT = "insert";
	private static final Object ACTION_UPDATE = "update";
	private static final Object ACTION_DELETE = "delete";

	private static final String ATTR_DATA_LAST_SYNC = "lastsync";
	private static final String ATTR_DATA_SYNC_TOKEN = "syncToken";
	private static final String ATTR_RESULT_CODE = "resultCode";
	private static final String ATTR_RESULT_CODE_AUTH_ERROR = "AUTH_ERROR";
	private static final String ATTR_ACTION = "act";
	private static final String ATTR_VERSION = "version";
	private static final String ATTR_TABLE_NAME = "table";
	private static final String ATTR_OLD_PK = "oldPk";
	private static final String ATTR_NEW_PK = "newPk";

	private SyncChangesServerChangesParserResult result;

	public SyncChangesServerChangesParser(BaseDatabase database) {
		super();
		this.database = database;
	}

	public SyncChangesServerChangesParserResult parseServerInfo(InputStream i) {
		InputSource is;
		SAXParserFactory factory;
		XMLReader reader;
		DefaultHandler handler;

		// Cleared so a failed parse never returns the result of an earlier call on this same
		// parser.
		result = null;
		factory = SAXParserFactory.newInstance();
		// Namespace awareness stays disabled so qName carries the plain node names the handlers
		// compare against.
		factory.setNamespaceAware(false);
		try {
			reader = factory.newSAXParser().getXMLReader();
			// Desactivamos entidades externas si el parser lo permite
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// El parser no soporta estas opciones
			}
			handler = this;
			reader.setContentHandler(handler);
			is = new InputSource(i);
			// The parser calls back into this object. Any exception thrown by a callback ends the
			// parse and lands in the catch below, for example a NumberFormatException from a bad
			// lastsync or oldPk.
			reader.parse(is);
		} catch (Exception e) {
			e.printStackTrace();
			result = SyncChangesServerChangesParserResult.errorResult(e
					.getMessage());
		}

		// After a parse that raised nothing, this is the result that startDocument created.
		return result;
	}

	@Override
	public void startDocument() throws SAXException {
		// A fresh result starts as UNKNOWN and changes only when the root element is read.
		result = new SyncChangesServerChangesParserResult();
		result.setResultType(ResultType.UNKNOWN);
		level = 0;
		result.setNumChangesReceived(0);
		// Reseteamos el listado de cambios de claves
		keyChanges = new ArrayList<SyncServerKeyChange>();
		result.setKeyChanges(keyChanges);
	}

	@Override
	public void endDocument() throws SAXException {
		// Key changes are applied for every outcome except the two error types, so a conflicts
		// reply or an unrecognised root still remaps keys.
		if (result.getResultType() == ResultType.AUTH_ERROR
				|| result.getResultType() == ResultType.ERROR) {
			return;
		}
		// Aplicamos los cambios de claves al terminar el documento
		manageKeyChanges();
	}

	/**
	 * Se recorre el listado de keyChanges y se actualiza la información local
	 * modificando los PKs de los objetos indicados y las claves externas
	 * que apuntan a ellos.
	 */
	@SuppressWarnings("rawtypes")
	private void manageKeyChanges() {
		// Each change first rewrites the row's primary key from oldPK to newPK, then every foreign
		// key column pointing at that table. For example, a change from -3 to 120 sets the key -3
		// to 120 and sets 120 in each referencing column that holds -3. Only the first key column
		// of the table and of each relationship is used.
		for (SyncServerKeyChange keyChange : keyChanges) {
			BaseTable table = database
					.getTableBySqlName(keyChange.tableName);

			DatabaseColumn tablePKColumn = table
					.getPrimaryKeysColumns().get(0);

			String updatePKSql = String.format(
					"UPDATE %s SET %s = ? WHERE %s = ?",
					table.getSqlTableName(), tablePKColumn.getSqlName(),
					tablePKColumn.getSqlName());

			database.executeUpdate(
					updatePKSql,
					new Object[] { keyChange.newPK,
							keyChange.oldPK });

			// Actualizamos todas las claves externas asociadas a esta clave
			Iterator<TableRelationship> itFkRels = table
					.getPrimaryKeyRelationships().iterator();
			while (itFkRels.hasNext()) {
				TableRelationship rel = itFkRels.next();
				DatabaseColumn fkCol = rel.getForeignKeyColumns().get(0);

				String updateFKSql = String.format(
						"UPDATE %s SET %s = ? WHERE %s = ?", rel
								.getForeignKeyTable().getSqlTableName(), fkCol
								.getSqlName(), fkCol.getSqlName());
				database.executeUpdate(updateFKSql,
						new Object[] { keyChange.newPK, keyChange.oldPK });
			}
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Returning before level++ keeps the depth unchanged; endElement also returns before
		// level--, so the counter stays balanced.
		if (result.getResultType() == ResultType.AUTH_ERROR
				|| result.getResultType() == ResultType.ERROR) {
			return;
		}
		level++;
		if (level == 1) {
			if (qName.equals(NODE_DATA)) {
				result.setSyncToken(attributes.getValue(ATTR_DATA_SYNC_TOKEN));
				// Long.parseLong throws on a missing or non-numeric lastsync attribute, and that
				// ends the whole parse as an error result.
				result.setLastSync(Long.parseLong(attributes
						.getValue(ATTR_DATA_LAST_SYNC)));
				result.setResultType(ResultType.SUCCESS);
			} else if (qName.equals(NODE_CONFLICTS)) {
				conflicts = new ArrayList<SyncConflict>();
				result.setConflicts(conflicts);
				result.setResultType(ResultType.CONFLICTS_FOUND);
			} else if (qName.equals(NODE_RESULT)) {
				// Any resultCode other than AUTH_ERROR becomes a generic error.
				if (attributes.getValue(ATTR_RESULT_CODE).equals(
						ATTR_RESULT_CODE_AUTH_ERROR)) {
					result.setResultType(ResultType.AUTH_ERROR);
				} else {
					result.setResultType(ResultType.ERROR);
					result.setErrorMessage("NODE RESULT - Error");
				}
			}
		} else if (level == 2) {
			if (result.getResultType() == ResultType.SUCCESS) {
				// The keyChanges wrapper is only a container; its children are read at level 3.
				if (qName.equals(NODE_KEY_CHANGES)) {

				} else {
					// Counted as soon as the row opens, before its table is even looked up.
					result.addChange();
					BaseTable table = database
							.getTableBySqlName(qName);
					if (table == null) {
						result.setResultType(ResultType.ERROR);
						result.setErrorMessage("baseTable nula (" + qName
								+ ")");
					} else {
						// A new object is created only when the table changes; a row of the same
						// table as the previous one calls reset on the existing object instead.
						if (currentTableObj == null
								|| currentTableObj.getTable() != table) {
							currentTableObj = table.createNewObject();
						} else {
							currentTableObj.reset();
						}
						String version = attributes.getValue(ATTR_VERSION);
						if (version != null && version.length() > 0) {
							// The version arrives as an attribute rather than a child element, so
							// it is set here before any column value is read.
							currentTableObj.setValue(table.getVersionColumn(),
									Integer.parseInt(version));
						}
						// The act attribute decides in endElement whether the row is inserted,
						// updated or soft-deleted.
						currentAction = attributes.getValue(ATTR_ACTION);
					}
				}
			} else if (result.getResultType() == ResultType.CONFLICTS_FOUND) {
				BaseTable table = database
						.getTableBySqlName(qName);
				if (table == null) {
					result.setResultType(ResultType.ERROR);
					result.setErrorMessage("CONFLICTSFOUND - baseTable nula ("
							+ qName + ")");
				} else {
					if (currentTableObj == null
							|| currentTableObj.getTable() != table) {
						currentTableObj = table.createNewObject();
					} else {
						currentTableObj.reset();
					}
				}
			}
		} else if (level == 3) {
			// Key changes are recorded whatever the reply type; they are applied only in
			// endDocument.
			if (qName.equals(NODE_KEY_CHANGE)) {
				SyncServerKeyChange keyChange = new SyncServerKeyChange();
				keyChange.tableName = attributes.getValue(ATTR_TABLE_NAME);
				keyChange.oldPK = Long
						.parseLong(attributes.getValue(ATTR_OLD_PK));
				keyChange.newPK = Long
						.parseLong(attributes.getValue(ATTR_NEW_PK));
				keyChanges.add(keyChange);
			} else {
				// No hacemos nada
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (result.getResultType() == ResultType.AUTH_ERROR
				|| result.getResultType() == ResultType.ERROR) {
			return;
		}
		// Trimming drops the indentation gathered since the previous closing tag, because text is
		// cleared only there.
		String elemText = text.toString().trim();

		if (result.getResultType() == ResultType.SUCCESS) {
			if (level == 3) {
				if (qName.equals(NODE_KEY_CHANGE)) {
					// No hacemos nada
				} else {
					// Data rows map element names through each column's sync name. Unknown names
					// are logged and skipped rather than failing the run.
					DatabaseColumn column = currentTableObj.getTable()
							.getColumnBySyncName(qName);
					if (column == null) {
						LogUtils.w("No se ha encontrado columna con syncName: "
								+ qName);
					} else {
						currentTableObj.setXMLStringValue(column, elemText);
					}
				}
			} else if (level == 2) {
				if (qName.equals(NODE_KEY_CHANGES)) {
					// No hacemos nada
				} else {
					// Each action falls back to the other kind of write when the first does not
					// fit. A failed insert becomes an update if the row exists. An update or
					// delete of a row not yet stored becomes an insert. A delete of an existing
					// row is a soft delete stamped with the incoming deletedAt value.
					if (currentAction.equals(ACTION_INSERT)) {
						fixTableObjectBeforeInsertingOrUpdating();
						if (currentTableObj.rawInsert().isSuccess() == false) {
							if (currentTableObj.rawExistsInDatabase()) {
								if (currentTableObj.rawUpdate().isSuccess() == false) {
									result.setResultType(ResultType.ERROR);
									result.setErrorMessage("INSERT - Error actualizando objeto existente");
								}
							} else {
								result.setResultType(ResultType.ERROR);
								result.setErrorMessage("INSERT - Error, el objeto no existe en la BBDD");
							}
						}
					} else if (currentAction.equals(ACTION_UPDATE)) {
						fixTableObjectBeforeInsertingOrUpdating();
						if (currentTableObj.rawExistsInDatabase() == false) {
							if (currentTableObj.rawInsert().isSuccess() == false) {
								result.setResultType(ResultType.ERROR);
								result.setErrorMessage("UPDATE - Error insertando objeto");
							}
						} else {
							if (currentTableObj.rawUpdate().isSuccess() == false) {
								result.setResultType(ResultType.ERROR);
								result.setErrorMessage("UPDATE - Error actualizando objeto existente");
							}
						}
					} else if (currentAction.equals(ACTION_DELETE)) {
						fixTableObjectBeforeInsertingOrUpdating();
						if (currentTableObj.rawExistsInDatabase() == false) {
							if (currentTableObj.rawInsert().isSuccess() == false) {
								result.setResultType(ResultType.ERROR);
								result.setErrorMessage("DELETE - Error insertando objeto");
							}
						} else {
							if (currentTableObj.softDeleteFromSync(
									currentTableObj.getLongValue(currentTableObj
											.getTable().getDeletedAtColumn()))
									.isSuccess() == false) {
								result.setResultType(ResultType.ERROR);
								result.setErrorMessage("DELETE - Error borrando objeto");
							}
						}
					} else {
						result.setResultType(ResultType.ERROR);
						result.setErrorMessage("Acción inesperada"
								+ currentAction);
					}
				}
			}
		} else if (result.getResultType() == ResultType.CONFLICTS_FOUND) {
			if (level == 3) {
				// Conflict rows name their children by SQL column name, not by sync name.
				DatabaseColumn column = currentTableObj.getTable()
						.getColumnBySqlName(qName);
				currentTableObj.setXMLStringValue(column, elemText);
			} else if (level == 2) {
				// Pairs the server's version of the row with the one currently stored locally.
				BaseTableObject previousValue = currentTableObj
						.getCurrentDatabaseObject();
				SyncConflict c = new SyncConflict(currentTableObj,
						previousValue);
				conflicts.add(c);
				// The conflict keeps this object, so the next row gets a new one.
				currentTableObj = null;
			}
		}

		level--;
		text.setLength(0);
	}

	// Arreglamos problemas antes de insertar nuevos registros
	private void fixTableObjectBeforeInsertingOrUpdating() {
		// Intentamos arreglar posibles fechas futuras enviadas desde el
		// servidor
		fixFutureDatesWithLastSync(currentTableObj, result.getLastSync());
		// File paths are restored after the dates are clamped, and both steps happen before the
		// caller writes the row.
		preserveLocalFilePaths(currentTableObj);
	}

	@SuppressWarnings("rawtypes")
	private void preserveLocalFilePaths(BaseTableObject obj) {
		// For every file column, the stored local file path is kept only when the incoming logical
		// path equals the stored one. For example, if both are img/1 the local path is copied
		// over. If the server sends img/2, the local column stays as the incoming row has it.
		Collection<DatabaseColumn> cols = obj.getTable()
				.getColumnsFilesToSync();
		Iterator<DatabaseColumn> it = cols.iterator();
		while (it.hasNext()) {
			DatabaseColumn col = it.next();
			String path = obj.getStringValue(col);
			// Si no hay una ruta lógica asociada, nos la saltamos
			if (path != null) {

				// Obtenemos el objeto actual de la bbdd
				BaseTableObject previousDatabaseValue = currentTableObj
						.getCurrentDatabaseObject();
				if (previousDatabaseValue != null) {
					String localPath = previousDatabaseValue
							.getStringValue(col.getLocalFileColumn());

					String previousLogicPath = previousDatabaseValue
							.getStringValue(col);
					// Si coinciden, quiere decir que es el mismo valor que
					// antes, y por tanto
					// recuperamos el metadato que apunta a fichero local
					if (path.equals(previousLogicPath)) {
						obj.setValue(col.getLocalFileColumn(), localPath);
					}
				}
			}
		}
	}

	private void fixFutureDatesWithLastSync(BaseTableObject obj, Long lastSync) {
		DatabaseColumn col = obj.getTable().getCreatedAtColumn();
		Long dateValue = obj.getLongValue(col);
		// lastSync is never null here, because rows are written only under SUCCESS, which is set
		// only after the root's lastsync parsed. Each of the three stamps at or after it is pulled
		// to lastSync minus one. With lastSync 5000, a value of 5000 or 7000 becomes 4999, while
		// 4999 stays. A strict greater-than test against lastSync, as the send query uses, then no
		// longer matches these stamps.
		if (dateValue != null && dateValue >= lastSync) {
			obj.setValue(col, lastSync - 1);
		}
		// Arreglamos fecha de última modificación
		col = obj.getTable().getModifiedAtColumn();
		dateValue = obj.getLongValue(col);
		if (dateValue != null && dateValue >= lastSync) {
			obj.setValue(col, lastSync - 1);
		}
		// Arreglamos fecha de último borrado
		col = obj.getTable().getDeletedAtColumn();
		dateValue = obj.getLongValue(col);
		if (dateValue != null && dateValue >= lastSync) {
			obj.setValue(col, lastSync - 1);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (result.getResultType() == ResultType.AUTH_ERROR
				|| result.getResultType() == ResultType.ERROR) {
			return;
		}
		// SAX may split one text node over several calls, so pieces are appended rather than
		// replaced.
		text.append(new String(ch, start, length));
	}

}
