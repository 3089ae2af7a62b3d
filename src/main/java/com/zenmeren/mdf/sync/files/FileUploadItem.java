/*
 * Pairs a database record with the file column to upload: the local path comes from the column's
 * local-file column and the remote URL from the column itself, both read from the record on each
 * call.
 */
package com.zenmeren.mdf.sync.files;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.DatabaseColumn;
import com.zenmeren.mdf.QueryResult;

public class FileUploadItem {
	
	private BaseTableObject record;
	private DatabaseColumn column;
	
	public FileUploadItem(BaseTableObject record, DatabaseColumn column) {
		this.record = record;
		this.column = column;
	}

	public BaseTableObject getRecord() {
		return record;
	}

	public void setRecord(BaseTableObject record) {
		this.record = record;
	}

	public DatabaseColumn getColumn() {
		return column;
	}

	public void setColumn(DatabaseColumn columnFile) {
		this.column = columnFile;
	}
	
	public String getLocalFilePath() {		
		return record.getStringValue(column.getLocalFileColumn());
	}
	
	public String getRemoteUrl() {
		return record.getStringValue(column);
	}
	
	/**
	 * Stores url in the remote column and saves; once that column is non-empty, the row no longer
	 * matches the upload query in DatabaseSyncFilesManager.
	 */
	public QueryResult setRemoteUrlValueAndSave(String url) {
		record.setValue(column, url);
		return record.saveWithoutChangingTimestamp();
	}

}
