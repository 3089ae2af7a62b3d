/*
 * Pairs a database record with one of its file columns for download: the remote URL is read from
 * the column and the local path is derived from it once, in the constructor.
 */
package com.zenmeren.mdf.sync.files;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.DatabaseColumn;
import com.zenmeren.mdf.MDFFileManager;
import com.zenmeren.mdf.QueryResult;

public class FileDownloadItem {
	
	private BaseTableObject record;
	private DatabaseColumn column;
	
	private String remotePath;
	private String localPath;
	
	public FileDownloadItem(BaseTableObject record, DatabaseColumn column) {
		this.record = record;		
		this.column = column;
		
		this.remotePath = record.getStringValue(column);
		// setRemotePath does not recompute this, so the two paths stay in step only when both are
		// set together.
		this.localPath =  MDFFileManager.getInstance().getFileForMDFUrl(this.remotePath).getAbsolutePath();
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

	public String getRemotePath() {
		return remotePath;
	}

	public void setRemotePath(String remotePath) {
		this.remotePath = remotePath;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public Object getRecordValue() {
		return this.record.getValue(column);
	}

	public Object getRecordLocalFileValue() {
		return this.record.getValue(column.getLocalFileColumn());
	}

	/**
	 * Writes the path into the column's paired local-file column and saves; the returned
	 * QueryResult tells callers whether the save succeeded.
	 */
	public QueryResult setRecordLocalFileValueAndSave(String localPath) {
		record.setValue(column.getLocalFileColumn(), localPath);
		return record.saveWithoutChangingTimestamp();
	}
	
}
