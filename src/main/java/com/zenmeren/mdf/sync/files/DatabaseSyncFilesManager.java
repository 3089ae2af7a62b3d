/*
 * Synchronizes the files attached to database rows. It queries each syncable table for rows whose
 * file still has to be downloaded or uploaded, wraps them as items, and hands them to a
 * FileDownloadManager and a FileUploadManager, listening to both. Downloads run first; when the
 * download manager reports completion, with or without errors, the pending upload list is started,
 * and manageFinishSync reports the overall result once both managers say they are finished. The
 * lists built by startFileSync are read by later callbacks, so startFileSync must run before any
 * of them fire.
 */
package com.zenmeren.mdf.sync.files;

import com.zenmeren.mdf.BaseDatabase;
import com.zenmeren.mdf.BaseTable;
import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.DatabaseColumn;
import com.zenmeren.mdf.sync.IDatabaseSyncManagerListener;

import java.io.File;
import java.util.ArrayList;

public class DatabaseSyncFilesManager implements
			IFileDownloadManagerListener, IFileUploadManagerListener {
	
	private BaseDatabase database;
	private String uploadServiceUrl;
	
	private FileDownloadManager fileDownloadManager;
	private FileUploadManager fileUploadManager;
	
	private ArrayList<FileDownloadItem> downloadItems;
	private ArrayList<FileUploadItem> uploadItems;
	
	private IDatabaseSyncManagerListener syncListener;
	
	public DatabaseSyncFilesManager(BaseDatabase database, String uploadServiceUrl, IDatabaseSyncManagerListener listener) {
		this.database = database;
		this.uploadServiceUrl = uploadServiceUrl;
		this.syncListener = listener;
		
		fileDownloadManager = new FileDownloadManager(this);
		// Both managers report back to this object, which is how uploads get chained after
		// downloads and how the final result is computed.
		fileUploadManager = new FileUploadManager(this.uploadServiceUrl, this);
	}
		
	public IDatabaseSyncManagerListener getSyncListener() {
		return syncListener;
	}

	public void setSyncListener(IDatabaseSyncManagerListener syncListener) {
		this.syncListener = syncListener;
	}

	/**
	 * Only one phase starts here: pending downloads go first and uploads wait for the download
	 * completion callback. Uploads start directly only when nothing needs downloading, and with
	 * both lists empty the listener just gets syncFileNoFilesFound.
	 */
	public void startFileSync() {
		downloadItems = getFileDownloadItems();
		uploadItems = getFileUploadItems();
					
		if (downloadItems.size() > 0 || uploadItems.size() > 0) {
			if (downloadItems.size() > 0) {
				startFileDownload();
			}
			else if (uploadItems.size() > 0) {
				startFileUpload();
			}
		}
		else
			syncListener.syncFileNoFilesFound();
	}
	
	private void startFileDownload() {
		syncListener.syncFileDownloadStarted(downloadItems.size());
		fileDownloadManager.downloadItems(downloadItems);
	}
	
	private void startFileUpload() {
		syncListener.syncFileUploadStarted(uploadItems.size());
		fileUploadManager.uploadItems(uploadItems);
	}
	
	private ArrayList<FileDownloadItem> getFileDownloadItems() {
		ArrayList<FileDownloadItem> fileItems = new ArrayList<FileDownloadItem>();
		ArrayList<BaseTableObject> remainingRecords = new ArrayList<BaseTableObject>();
		
		for (BaseTable table : database.getTables()) {
			if (!table.shouldBeDownloadedInSync())
				continue;
			for (DatabaseColumn column : table.getColumnsFilesToSync()) {
				if (!column.isAutoSyncDownloadFile())
					continue;
				
				String sqlWhere;
				if (column.getAutoSyncFileWhereSync() != null)
					sqlWhere = String.format(" AND %s", column.getAutoSyncFileWhereSync());
				else
					sqlWhere = "";
				
				// Picks rows whose remote column is non-empty, whose local-file column is NULL and
				// whose status is not 'D', plus the optional extra condition. For table T, column
				// doc, local column doc_local and status column st: SELECT * FROM T WHERE
				// COALESCE(doc,'') != '' AND doc_local IS NULL AND st != 'D' followed by the extra
				// condition.
				String nativeQuery = String.format("SELECT * FROM %s WHERE COALESCE(%s,'') != '' AND %s IS NULL AND %s != '%s' %s", 
						table.getSqlTableName(), 
						column.getSqlName(), 
						column.getLocalFileColumn().getSqlName(),
						table.getStatusColumn().getSqlName(), "D",
						sqlWhere);
				ArrayList<BaseTableObject> records = table.findObjectsWithNativeQuery(nativeQuery);
				
				for (BaseTableObject record : records) {
					if (!remainingRecords.contains(record))
						remainingRecords.add(record);
					
					FileDownloadItem fdi = new FileDownloadItem(record, column);
					
					// A file already present at the mapped local path is not fetched again; its
					// path is written into the local-file column, so the row stops matching the
					// query on the next sync.
					if (!new File(fdi.getLocalPath()).exists())
						fileItems.add(fdi);
					else
						fdi.setRecordLocalFileValueAndSave(fdi.getLocalPath());
				}
			}
		}
		
		return fileItems;
	}
	
	private ArrayList<FileUploadItem> getFileUploadItems() {
		ArrayList<FileUploadItem> fileItems = new ArrayList<FileUploadItem>();
		ArrayList<BaseTableObject> remainingRecords = new ArrayList<BaseTableObject>();
		
		for (BaseTable table : database.getTables()) {
			if (!table.shouldBeUploadedInSync())
				continue;
			for (DatabaseColumn column : table.getColumnsFilesToSync()) {				
				if (!column.isAutoSyncUploadFile())
					continue;
				
				// The reverse condition: remote column empty or NULL, local-file column set and
				// status not 'D'. These are rows with a local file and no remote URL yet, and no
				// extra per-column condition is appended.
				String nativeQuery = String.format("SELECT * FROM %s WHERE COALESCE(%s,'') = '' AND COALESCE(%s,'') != '' AND %s != '%s'", 
						table.getSqlTableName(), 
						column.getSqlName(), 
						column.getLocalFileColumn().getSqlName(),
						table.getStatusColumn().getSqlName(), "D");
				ArrayList<BaseTableObject> records = table.findObjectsWithNativeQuery(nativeQuery);
				
				for (BaseTableObject record : records) {
					if (!remainingRecords.contains(record))
						remainingRecords.add(record);

					FileUploadItem fui = new FileUploadItem(record, column);
					fileItems.add(fui);
				}
			}
		}
		return fileItems;
	}
	
	@Override
	public void uploadProcessChanged(int processedFiles) {
		syncListener.syncFileUploadProcessChanged(processedFiles);
	}

	@Override
	public void uploadProcessChanged(long bytesUploaded, long totalBytes) {
		syncListener.syncFileUploadProcessChanged(bytesUploaded, totalBytes);
	}
	
	@Override
	public void uploadItemSuccess(FileUploadItem fileDownloadItem) {	
	}

	@Override
	public void uploadItemError(FileUploadItem fileDownloadItem) {		
	}

	@Override
	public void uploadStarted(int numFiles) {		
	}

	@Override
	public void uploadStopped() {		
	}
	
	@Override
	public void uploadFinished() {
		syncListener.syncFileUploadFinished();
		manageFinishSync();
	}

	@Override
	public void uploadFinishedWithNumErrors(int numErrors) {		
		syncListener.syncFileUploadFinishedWithErrors(numErrors);
		manageFinishSync();
	}

	@Override
	public void downloadProcessChanged(int processedFiles) {
		syncListener.syncFileDownloadProcessChanged(processedFiles);
	}

	@Override
	public void downloadProcessChanged(long bytesDownloaded, long totalBytes) {
		syncListener.syncFileDownloadProcessChanged(bytesDownloaded, totalBytes);
	}

	@Override
	public void downloadItemSuccess(FileDownloadItem fileDownloadItem) {	
	}

	@Override
	public void downloadItemError(FileDownloadItem fileDownloadItem) {
	}

	@Override
	public void downloadStarted(int numFiles) {		
	}

	/**
	 * Uploads start only here, after every download has been accounted for, so the two phases
	 * never overlap; with nothing to upload the sync is closed at once.
	 */
	@Override
	public void downloadFinished() {
		syncListener.syncFileDownloadFinished();
							
		if (uploadItems.size() > 0) {
			startFileUpload();
		}
		else {
			manageFinishSync();
		}
	}

	@Override
	public void downloadStopped() {		
	}
	
	@Override
	public void downloadFinishedWithNumErrors(int numErrors) {
		syncListener.syncFileDownloadFinishedWithErrors(numErrors);
		
		if (uploadItems.size() > 0) {
			startFileUpload();
		}
		else {
			manageFinishSync();
		}
	}
	
	@Override
	public void downloadError(String errorMessage) {		
		// Forwards the message only, without calling manageFinishSync, so no overall finish event
		// follows from this path.
		syncListener.syncFileError(errorMessage);	
	}
	
	/**
	 * Reports only when both managers say they are finished; the download manager counts as
	 * finished if it was never given a list. For example, 2 failed downloads and 0 failed uploads
	 * give syncFileFinishedWithErrors(2, 0).
	 */
	private void manageFinishSync() {
		if (fileDownloadManager.hasFinished() && fileUploadManager.hasFinished()) {
			if (fileDownloadManager.getErrorDownloadedItems().size() > 0 || fileUploadManager.getErrorUploadedItems().size() > 0)
				syncListener.syncFileFinishedWithErrors(fileDownloadManager.getErrorDownloadedItems().size(), fileUploadManager.getErrorUploadedItems().size());
			else
				syncListener.syncFileFinished();
		}
	}

}
