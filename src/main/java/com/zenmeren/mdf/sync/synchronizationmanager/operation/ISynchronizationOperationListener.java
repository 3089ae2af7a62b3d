/*
 * Callback contract through which a SynchronizationOperation reports outcomes to its listener, and
 * every method takes that operation as its first argument. The data-sync callbacks cover start,
 * up-to-date, success, error, conflicts and auth failure. The file-sync callbacks report counts
 * and completion for each direction. A final group signals overall completion or that no sync ran.
 */
package com.zenmeren.mdf.sync.synchronizationmanager.operation;

import com.zenmeren.mdf.sync.datachanges.SyncConflict;

import java.util.ArrayList;

public interface ISynchronizationOperationListener {
	public void onDidStartSynchronization(SynchronizationOperation syncOperation);
	/**
	 * Raised when the remote last-change query fails; errorText is the error text that query
	 * reported.
	 */
	public void onFailtRetrieveSyncTimestamp(SynchronizationOperation syncOperation, String errorText);;
	public void onDataIsUpToDate(SynchronizationOperation syncOperation);;
	public void onDataSyncSuccess(SynchronizationOperation syncOperation, int uploadCount, int downloadCount);
	public void onDataSyncError(SynchronizationOperation syncOperation, String errorText);
	public void onDataSyncFinishedWithConflicts(SynchronizationOperation syncOperation, ArrayList<SyncConflict> conflicts);
	public void onDataSyncAuthError(SynchronizationOperation syncOperation);
	
	public void onFileSyncStarted(SynchronizationOperation syncOperation, int uploadCount, int downloadCount);
	public void onFileSyncDownloadStarted(SynchronizationOperation syncOperation, int downloadCount);
	public void onFileSyncUploadStarted(SynchronizationOperation syncOperation, int uploadCount);
	/**
	 * errorCount is the number of failed downloads; a download that finishes without errors goes
	 * to onDidFileSyncDownloadFinished instead.
	 */
	public void onFileSyncDownloadFinished(SynchronizationOperation syncOperation, int errorCount);
	public void onFileSyncUploadFinished(SynchronizationOperation syncOperation, int errorCount);
	/**
	 * The operation calls this only for a file-sync error, passing that error's text.
	 */
	public void onFileSyncFinished(SynchronizationOperation syncOperation, String errorText);
	
	public void onDidFinishSynchronization(SynchronizationOperation syncOperation);
	public void onDidFinishFileSynchronization(SynchronizationOperation syncOperation);
	public void onDidFileSyncDownloadFinished(SynchronizationOperation syncOperation);
	public void onDidFileSyncUploadFinished(SynchronizationOperation syncOperation);
	/**
	 * Called when start neither syncs nor queries the server because the throttle counter is not
	 * zero.
	 */
	public void onSyncNotDoneBecauseNoLocalChanges(SynchronizationOperation syncOperation);
}
