/*
 * Callbacks through which a synchronization run reports its progress and outcome, each receiving
 * the SynchronizationManager that raised it. They cover the start and end of a run, the outcome of
 * the data sync (no local changes, success with uploaded and received row counts, already up to
 * date, authentication error, error, conflicts), file upload and download progress with file
 * counts, and a failure to obtain the sync timestamp.
 */
package com.zenmeren.mdf.sync.synchronizationmanager;

import com.zenmeren.mdf.sync.datachanges.SyncConflict;

import java.util.ArrayList;

public interface ISynchronizationManagerListener {
	
	void didStartSynchronization(SynchronizationManager sender);
	
	void didFinishSinchronization(SynchronizationManager sender);
	
	void dataSyncNotDoneBecauseNoLocalChanges(SynchronizationManager sender);
	
	void dataSynSuccess(SynchronizationManager sender, int uploadedRows, int receivedRows);

	void dataIsUpToDate(SynchronizationManager sender);
	
	void dataSyncAuthError(SynchronizationManager sender);

	void dataSyncError(SynchronizationManager sender, String message);
	
	void dataSyncFinishedWithConflicts(SynchronizationManager sender, ArrayList<SyncConflict> conflicts);
	
	void fileSyncStarted(SynchronizationManager sender, int numFilesToUpload, int numFilesToDownload);
	
	void fileSyncUploadStarted(SynchronizationManager sender, int numFilesToUpload);
	
	void didFileSyncUploadFinished(SynchronizationManager sender);
	
	void fileSyncUploadFinishedWithErrors(SynchronizationManager sender, int numFiles);
	
	void fileSyncDownloadStarted(SynchronizationManager sender, int numFilesToDownload);
	
	void didFileSyncDownloadFinished(SynchronizationManager sender);
	
	void fileSyncDownloadFinishedWithErrors(SynchronizationManager sender, int numFiles);
	
	void fileSyncFinishedWithError(SynchronizationManager sender, String message);
	
	void failRetrieveSyncTimestamp(SynchronizationManager sender, String message);
	
}
