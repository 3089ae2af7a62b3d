/*
 * Writes the XML body of a partial sync request. A single data root carries the app version, an
 * android platform attribute, and the device, lastSync, password, user, user name and culture
 * attributes when they are set. Under it comes an mdf-sync-filter node with one child per
 * requested module or table. When the database has sync params, an mdf-sync-params node follows
 * that lists their name and value pairs. No local rows are written, and the returned count stays
 * 0.
 */
package com.zenmeren.mdf.sync.datachanges.partialsync;

import com.zenmeren.commons.BaseApplication;
import com.zenmeren.commons.xml.SimpleXMLSerializer;
import com.zenmeren.mdf.BaseDatabase;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class PartialSyncChangesSendMessageCreator {

	public static final String NODE_DATA = "data";
	private static final String DATA_ATTR_APP_VERSION = "appVersion";
	private static final String DATA_ATTR_DEVICE_ID = "deviceId";
	private static final String DATA_ATTR_LASTSYNC = "lastSync";
	private static final String DATA_ATTR_USER = "user";
	private static final String DATA_ATTR_USERNAME = "userName";
	private static final String DATA_ATTR_PASSWORD = "password";
	private static final String DATA_ATTR_PLATFORM = "platform";
	private static final String DATA_ATTR_PLATFORM_ANDROID = "android";
	private static final String DATA_ATTR_CULTURE = "culture";
	
	private static final String NODE_MDF_SYNC_FILTER = "mdf-sync-filter";
	private static final String NODE_FILTER_MODULE = "module";
	private static final String ATTR_FILTER_MODULE_ID = "id";
	private static final String ATTR_FILTER_MODULE_LAST_SYNC = "lastSync";
	private static final String NODE_FILTER_TABLE = "table";
	private static final String ATTR_FILTER_TABLE_NAME = "name";
	private static final String ATTR_FILTER_TABLE_LAST_SYNC = "lastSync";
	
	public static final String NODE_SYNC_PARAMS = "mdf-sync-params";
	public static final String NODE_SYNC_PARAMS_PARAM = "mdf-sync-param";
	public static final String ATTR_SYNC_PARAM_NAME = "name";
	public static final String ATTR_SYNC_PARAM_VALUE = "value";
	
	/**
	 * Exceptions from the serializer or the database propagate to the caller, and
	 * PartialSyncChangesWebService turns them into an error send result.
	 */
	public int createSendMessageForDatabase(PartialSyncChangesRequest partialSyncRequest, BaseDatabase database, OutputStream outputStream) throws Exception {
		int totalChanges = 0;
		SimpleXMLSerializer serializer = new SimpleXMLSerializer(outputStream, "UTF-8");
		// Document
		serializer.startDocument("UTF-8");
			// Data
			serializer.startNode(NODE_DATA);
			serializer.addAttribute(DATA_ATTR_APP_VERSION, BaseApplication.getCurrent().getApplicationVersion());
			// Optional attributes are written only when non-null, so a database with no lastSync
			// sends a root that has no lastSync attribute at all.
			if (database.getDeviceId() != null) {
				serializer.addAttribute(DATA_ATTR_DEVICE_ID, database.getDeviceId());
			}
			if (database.getLastSync() != null) {
				serializer.addAttribute(DATA_ATTR_LASTSYNC, database.getLastSync());
			}
			
			if (database.getUserPasswordProtected() != null) {
				serializer.addAttribute(DATA_ATTR_PASSWORD, database.getUserPasswordProtected());
			}
			
			// A null user is only printed to standard output; the request is still built, without
			// a user attribute.
			if (database.getUserId() != null) {
				serializer.addAttribute(DATA_ATTR_USER, database.getUserId());
			} else {
				// Esto no debería ocurrir nunca
				System.out.println("Usuario nulo en PartialSyncChangesSendMessageCreator");
			}
			
			if (database.getUserName() != null) {
				serializer.addAttribute(DATA_ATTR_USERNAME, database.getUserName());
			}
			
			if (database.getCulture() != null) {
				serializer.addAttribute(DATA_ATTR_CULTURE, database.getCulture());
			}
			
			// Lo añadimos siempre
			serializer.addAttribute(DATA_ATTR_PLATFORM, DATA_ATTR_PLATFORM_ANDROID);
			
				
			// Parámetros de los filtros
			serializer.startNode(NODE_MDF_SYNC_FILTER);
			// The filter node is opened even when both lists are empty, so the document always
			// contains an mdf-sync-filter element, possibly with no children.
			if (partialSyncRequest.getFilterModules().size() > 0) {
				for(PartialSyncFilterModule filterModule: partialSyncRequest.getFilterModules()) {
					
					serializer.startNode(NODE_FILTER_MODULE);
					serializer.addAttribute(ATTR_FILTER_MODULE_ID, filterModule.getModuleId());
					// Each module sends its own stored last sync rather than the database-wide
					// one, and a module with none stored is sent as 0.
					Long lastSyncForFilterModule = database.getLastSyncForPartialFilterModule(filterModule);
					if (lastSyncForFilterModule != null) {
						serializer.addAttribute(ATTR_FILTER_MODULE_LAST_SYNC, lastSyncForFilterModule);
					} else {
						serializer.addAttribute(ATTR_FILTER_MODULE_LAST_SYNC, 0);
					}
					serializer.closeNode();
					
				}				
			}
			
			if (partialSyncRequest.getFilterTables().size() > 0) {
				for(PartialSyncFilterTable filterTable: partialSyncRequest.getFilterTables()) {
					
					serializer.startNode(NODE_FILTER_TABLE);
					// Tables are identified by their SQL name and, like modules, fall back to 0
					// when no last sync is stored for them.
					serializer.addAttribute(ATTR_FILTER_TABLE_NAME, filterTable.getTable().getSqlTableName());
					Long lastSyncForFilterTable = database.getLastSyncForPartialFilterTable(filterTable);
					if (lastSyncForFilterTable != null) {
						serializer.addAttribute(ATTR_FILTER_TABLE_LAST_SYNC, lastSyncForFilterTable);
					} else {
						serializer.addAttribute(ATTR_FILTER_TABLE_LAST_SYNC, 0);
					}
					serializer.closeNode();
					
				}				
			}
			
			
			
			
			// The filter node is closed before the params node is written, so the params become a
			// sibling of the filter rather than its child.
			serializer.closeNode();
			
			
			// Parámetros de servidor
			HashMap<String, String> params = database.getSyncParams();
			// getSyncParams must not return null, because size() is called on it directly; an
			// empty map leaves out the whole params node.
			if (params.size() > 0) {
				serializer.startNode(PartialSyncChangesSendMessageCreator.NODE_SYNC_PARAMS);
				for (Map.Entry<String, String> e : params.entrySet()) {
					serializer.startNode(PartialSyncChangesSendMessageCreator.NODE_SYNC_PARAMS_PARAM);
					serializer.addAttribute(PartialSyncChangesSendMessageCreator.ATTR_SYNC_PARAM_NAME, e.getKey());
					serializer.addAttribute(PartialSyncChangesSendMessageCreator.ATTR_SYNC_PARAM_VALUE, e.getValue());
					serializer.closeNode();
				}
				serializer.closeNode();
			}
						
			
			
			
			
			// Closes the data root opened at the start.
			serializer.closeNode();
		serializer.endDocument();
		return totalChanges;
	}
	


}
