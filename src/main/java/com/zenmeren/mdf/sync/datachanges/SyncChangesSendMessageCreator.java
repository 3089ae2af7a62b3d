/*
 * Writes the client's pending changes into a file as one XML document and returns how many rows it
 * wrote. A single data root carries the app version, device, user, culture and last sync as
 * attributes. It is followed by an optional block of per-table last syncs, an optional block of
 * name/value sync parameters, and then one node per changed row of each uploading table. Each
 * table serializes its own rows from a database cursor, so BaseTable decides the shape of a row
 * node.
 */
package com.zenmeren.mdf.sync.datachanges;

import android.database.Cursor;

import com.zenmeren.commons.BaseApplication;
import com.zenmeren.commons.xml.SimpleXMLSerializer;
import com.zenmeren.mdf.BaseDatabase;
import com.zenmeren.mdf.BaseTable;
import com.zenmeren.mdf.TableSyncMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public class SyncChangesSendMessageCreator {

	public final static String NODE_LAST_SYNCS_TABLE = "lastSyncsTable";
	public final static String LAST_SYNCS_TABLE_ATTR_LAST_SYNC = "lastSync";

	public final static String NODE_SYNC_PARAMS = "mdf-sync-params";
	public final static String NODE_SYNC_PARAMS_PARAM = "mdf-sync-param";
	
	public final static String NODE_DATA = "data";
	
	public final static String ATTR_SYNC_PARAM_NAME = "name";
	public final static String ATTR_SYNC_PARAM_VALUE = "value";
	
	private static final String DATA_ATTR_LASTSYNC = "lastSync";
	private static final String DATA_ATTR_APP_VERSION = "appVersion";
	private static final String DATA_ATTR_DEVICE_ID = "deviceId";
	private static final String DATA_ATTR_USER = "user";
	private static final String DATA_ATTR_PASSWORD = "password";
	private static final String DATA_ATTR_USERNAME = "userName";
	private static final String DATA_ATTR_CULTURE = "culture";
	private static final String DATA_ATTR_PLATFORM = "platform";
	private static final String DATA_ATTR_PLATFORM_ANDROID = "android";

	@SuppressWarnings("rawtypes")
	public int createSendMessageForDatabaseInFileAndGetNumChanges(BaseDatabase database, File syncFile)
			throws Exception {

		FileOutputStream fos = new FileOutputStream(syncFile);
		
		Long lastSync = database.getLastSync();

		SimpleXMLSerializer xml = new SimpleXMLSerializer(fos, "UTF-8");
		xml.startDocument("UTF-8");
		xml.startNode(NODE_DATA);
		
		xml.addAttribute(DATA_ATTR_APP_VERSION, BaseApplication.getCurrent().getApplicationVersion());
		if (database.getDeviceId() != null){
			xml.addAttribute(DATA_ATTR_DEVICE_ID, database.getDeviceId());
		}
		if (lastSync != null){
			// Written only when a previous sync is recorded, so a first sync sends no lastSync
			// attribute.
			xml.addAttribute(DATA_ATTR_LASTSYNC, lastSync);
		}
		
		if (database.getUserPasswordProtected() != null){
			xml.addAttribute(DATA_ATTR_PASSWORD, database.getUserPasswordProtected());
		}

		if (database.getUserId() != null){
			xml.addAttribute(DATA_ATTR_USER, database.getUserId());
		}
		else{
			// A missing user id only omits the user attribute and prints a notice; the message is
			// still written.
			System.out.println("Usuario nulo en SyncChangesSendMessageCreator");
		}
		
		if (database.getUserName() != null) {
			xml.addAttribute(DATA_ATTR_USERNAME, database.getUserName());
		}
		
		if (database.getCulture() != null){
			xml.addAttribute(DATA_ATTR_CULTURE, database.getCulture());
		}
		
		xml.addAttribute(DATA_ATTR_PLATFORM, DATA_ATTR_PLATFORM_ANDROID);

		// Agregar LASTSYNCS
		HashMap<BaseTable, Long> lastSyncsByTable = database
				.getLastSyncsByTableWithDefaultLastSync(lastSync);
		// An empty map produces no lastSyncsTable node at all. Each entry becomes a child named
		// after the table's SQL name, carrying a lastSync attribute.
		if (lastSyncsByTable.size() > 0) {
			xml.startNode(NODE_LAST_SYNCS_TABLE);
			Iterator<Entry<BaseTable, Long>> it = lastSyncsByTable.entrySet()
					.iterator();
			while (it.hasNext()) {
				Entry<BaseTable, Long> entry = it.next();
				BaseTable entryTable = entry.getKey();
				xml.startNode(entryTable.getSqlTableName());
				xml.addAttribute(LAST_SYNCS_TABLE_ATTR_LAST_SYNC,
						entry.getValue());
				xml.closeNode();
			}
			xml.closeNode();
		}

		// Agregar parámetros de sync
		HashMap<String, String> params = database.getSyncParams();
		// The same rule holds for sync parameters: each pair becomes one mdf-sync-param node with
		// name and value attributes.
		if (params.size() > 0) {
			xml.startNode(NODE_SYNC_PARAMS);
			Iterator<Entry<String, String>> itparams = params.entrySet()
					.iterator();
			while (itparams.hasNext()) {
				Entry<String, String> entry = itparams.next();
				xml.startNode(NODE_SYNC_PARAMS_PARAM);
				xml.addAttribute(ATTR_SYNC_PARAM_NAME, entry.getKey());
				xml.addAttribute(ATTR_SYNC_PARAM_VALUE, entry.getValue());
				xml.closeNode();
			}
			xml.closeNode();
		}

		// Agregar datos
		int numChanges = 0;
		for (BaseTable table : database.getTables()) {
			// Tables in read-only or no-sync mode are skipped, so only tables that upload
			// contribute rows.
			if (table.getSyncMode().equals(TableSyncMode.TableSyncModeRead) == false
					&& table.getSyncMode().equals(TableSyncMode.TableSyncModeNone) == false) {

				// Picks rows created, modified or deleted after the database's last sync, plus any
				// row whose first primary key column is negative. For example, with a last sync of
				// 1000, a row modified at 1500 is sent, a row stamped 900 is not, and a row with
				// key -4 is sent whatever its stamps. Rows come out in descending key order.
				String sql = String
						.format("SELECT * FROM %s WHERE %s > %d OR %s > %d OR %s > %d OR %s < 0 ORDER BY %s DESC",
								table.getSqlTableName(),
								table.getCreatedAtColumn().getSqlName(),
								database.getLastSync(),
								table.getModifiedAtColumn().getSqlName(),
								database.getLastSync(),
								table.getDeletedAtColumn().getSqlName(),
								database.getLastSync(),
								table.getPrimaryKeysColumns().get(0)
										.getSqlName(),
								table.getPrimaryKeysColumns().get(0).getSqlName());
				Cursor cursor = database.executeSelect(sql);

				try {
					while (cursor.moveToNext()) {
						// Each row read adds one to the returned count and one node to the
						// document.
						numChanges++;
						table.createNodeInSerializerWithCursor(xml, cursor);
					}
				} catch (Exception e) {
					// Any failure while writing rows is rethrown unchecked; the finally block
					// still closes the cursor first.
					throw new RuntimeException(e);
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
		}

		xml.closeNode();

		xml.endDocument();

		fos.close();

		return numChanges;
	}

}
