/*
 * Describes what a partial sync asks for: a list of module filters and a list of table filters,
 * both created empty so callers can append at once. PartialSyncChangesSendMessageCreator writes
 * one node per filter. PartialSyncChangesWebService stores the server's new lastSync for each
 * filter after a successful sync.
 */
package com.zenmeren.mdf.sync.datachanges.partialsync;

import com.zenmeren.mdf.BaseTable;

import java.util.ArrayList;

public class PartialSyncChangesRequest {
	
	private Long lastSync;
	private ArrayList<PartialSyncFilterModule> filterModules = new ArrayList<PartialSyncFilterModule>();
	private ArrayList<PartialSyncFilterTable> filterTables = new ArrayList<PartialSyncFilterTable>();

	public Long getLastSync() {
		return lastSync;
	}

	public void setLastSync(Long lastSync) {
		this.lastSync = lastSync;
	}

	public ArrayList<PartialSyncFilterModule> getFilterModules() {
		return filterModules;
	}

	public void setFilterModules(ArrayList<PartialSyncFilterModule> filterModules) {
		this.filterModules = filterModules;
	}

	public ArrayList<PartialSyncFilterTable> getFilterTables() {
		return filterTables;
	}

	public void setFilterTables(ArrayList<PartialSyncFilterTable> filterTables) {
		this.filterTables = filterTables;
	}
	
	/**
	 * Duplicates are not checked, so adding the same id twice sends two module nodes.
	 */
	public void addFilterModuleWithId(String moduleId) {
		PartialSyncFilterModule filterModule = new PartialSyncFilterModule();
		filterModule.setModuleId(moduleId);
		filterModules.add(filterModule);
	}
	
	public void addFilterTableWithTable(BaseTable table) {
		PartialSyncFilterTable filterTable = new PartialSyncFilterTable();
		filterTable.setTable(table);
		filterTables.add(filterTable);
	}

}
