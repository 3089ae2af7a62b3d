/*
 * Decides whether a database synchronization must run and relays the sync engine's callbacks to an
 * optional listener. start compares the database's last sync and last local change timestamps. It
 * syncs at once when no sync has happened or local data is newer; otherwise it asks the
 * last-change web service, whose asynchronous reply arrives in
 * lastChangeObtainedWithCurrentTimestamp. Remote checks are throttled by a counter kept on the
 * DatabaseSyncManager unless forceRemoteUpdate is set. Engine events are either forwarded to the
 * listener or only logged, and every forward is skipped when no listener is set.
 */
package com.zenmeren.mdf.sync.synchronizationmanager.operation;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.mdf.sync.DatabaseSyncManager;
import com.zenmeren.mdf.sync.IDatabaseSyncManagerListener;
import com.zenmeren.mdf.sync.datachanges.SyncConflict;
import com.zenmeren.mdf.sync.lastchange.ILastChangeListener;

import java.util.ArrayList;

public class SynchronizationOperation implements IDatabaseSyncManagerListener, ILastChangeListener {
	/**
	 * Receiver of result and progress events; may be null, in which case events are only logged.
	 */
	private ISynchronizationOperationListener m_syncOperationListener;
	private DatabaseSyncManager m_DatabaseSyncManager;
	/**
	 * When true and no local change is pending, start queries the server directly without reading
	 * or bumping the throttle counter.
	 */
	private boolean forceRemoteUpdate;
	
	public SynchronizationOperation(DatabaseSyncManager databaseSyncManager){
		super();
		m_DatabaseSyncManager = databaseSyncManager;
	}
	
	/**
	 * Returns a fresh operation that shares the same DatabaseSyncManager but has no listener and
	 * forceRemoteUpdate false; this instance is left unchanged.
	 */
	public SynchronizationOperation init(){
		return new SynchronizationOperation(m_DatabaseSyncManager);
	}
	
	/*
	 * 
	 * Getter & Setter
	 * 
	 */
	
	/**
	 * @return the synchronizationOperationListener
	 */
	public ISynchronizationOperationListener getSynchronizationOperationListener() {
		return m_syncOperationListener;
	}

	/**
	 * @param synchronizationOperationListener the synchronizationOperationListener to set
	 */
	public void setSynchronizationOperationListener(ISynchronizationOperationListener synchronizationOperationListener) {
		this.m_syncOperationListener = synchronizationOperationListener;
	}

	/*
	 * 
	 * Public Methods
	 * 
	 */
	
	public void start(){
		LogUtils.d("SynchronizationOperation --> SynchronizationOperation.start()");
		// Both timestamps may be null; a null lastSync is treated as never synced and starts a
		// sync straight away.
		Long lastSync = m_DatabaseSyncManager.getDatabase().getLastSync();
		Long lastLocalSyncChange = m_DatabaseSyncManager.getDatabase().getLastLocalSyncChange();
		
		if (lastSync == null) {
			LogUtils.d(String.format("SynchronizationOperation --> Iniciando sincronización por databaseSync null"));
			doStartSynchronization();
		} else if (lastLocalSyncChange != null && lastLocalSyncChange > lastSync) {
			LogUtils.d(String.format("SynchronizationOperation --> Iniciando sincronización por cambios locales Database Sync %s Local sync %s", lastSync, lastLocalSyncChange));
			doStartSynchronization();
		} else if (forceRemoteUpdate) {
			LogUtils.d(String.format("SynchronizationOperation --> Iniciando sincronización remota Sync %s Local sync %s", lastSync, lastLocalSyncChange));
			m_DatabaseSyncManager.getLastChangeWebService().getLastChangeAsync(this, m_DatabaseSyncManager.getDatabase().getCulture());
		} else {
			// The counter gates remote checks: the server is asked only when it is 0, and any
			// other value reports onSyncNotDoneBecauseNoLocalChanges instead.
			if (m_DatabaseSyncManager.getNumCurrentChecksLocalChangesBeforeCheckingRemote() == 0){
				LogUtils.d(String.format("SynchronizationOperation --> Iniciando sincronización remota Sync %s Local sync %s", lastSync, lastLocalSyncChange));
				m_DatabaseSyncManager.getLastChangeWebService().getLastChangeAsync(this, m_DatabaseSyncManager.getDatabase().getCulture());
			} else {
				LogUtils.d(String.format("SynchronizationOperation --> No se hace sync porque no hay cambios locales. Num current checks local before checking remote: %d", m_DatabaseSyncManager.getNumCurrentChecksLocalChangesBeforeCheckingRemote()));
				if(m_syncOperationListener!=null) m_syncOperationListener.onSyncNotDoneBecauseNoLocalChanges(this);
			}
			
			// Incremented after either branch, so a check made at 0 is followed by skipped checks
			// until the counter is back at 0.
			m_DatabaseSyncManager.increaseNumCurrentChecksLocalChangesBeforeCheckingRemote();
		}
	}
	
	/**
	 * Delegates to the manager's stopSync; no listener callback is raised here.
	 */
	public void cancel(){
		m_DatabaseSyncManager.stopSync();
	}
	
	/**
	 * The listener is told about the start before startSync runs, so it sees it ahead of any
	 * engine callback; this operation registers itself as the engine's listener.
	 */
	public void doStartSynchronization(){
		LogUtils.d("SynchronizationOperation --> doStartSynchronization");
		if(m_syncOperationListener!=null) m_syncOperationListener.onDidStartSynchronization(this);
		m_DatabaseSyncManager.startSync(this);
	}
	
	/*
	 * 
	 * ILastChangeListener & IDatabaseSyncManagerListener Interfaces
	 * 
	 */

	@Override
	public void lastChangeObtainedWithCurrentTimestamp(Long remoteLastChangeReturned, Long serverTimestamp) {
		LogUtils.d("SynchronizationOperation --> LastChangeObtained");
		LogUtils.d(String.format("LastChangeObtained %s", remoteLastChangeReturned));
		// Null timestamps read as 0 here, so a database that has never synced looks older than any
		// positive remote change.
		long databaseSyncTime = m_DatabaseSyncManager.getDatabase().getLastSync()==null?0:m_DatabaseSyncManager.getDatabase().getLastSync();
		long localChangeTime = m_DatabaseSyncManager.getDatabase().getLastLocalSyncChange()==null?0:m_DatabaseSyncManager.getDatabase().getLastLocalSyncChange();
		
		// The local timestamps are re-read on the reply, so local changes made while the query was
		// pending still trigger a sync.
		if (databaseSyncTime < localChangeTime) {
			doStartSynchronization();
		} else {
			long remoteLastChange = remoteLastChangeReturned!=null?remoteLastChangeReturned:0;
			// Example: last sync 2000 and remote change 2500 triggers a sync; a remote value of
			// 2000, or a null one, counts as up to date.
			if (databaseSyncTime < remoteLastChange) {
				doStartSynchronization();
			} else {
				// Storing the server timestamp rather than the remote change time moves lastSync
				// to the server clock, and the next start compares local changes against it.
				m_DatabaseSyncManager.getDatabase().setLastSync(serverTimestamp);
				if(m_syncOperationListener!=null) m_syncOperationListener.onDataIsUpToDate(this);
			}
		}
		
	}

	@Override
	public void errorObtainingLastChange(String error) {
		// A failed last-change query is reported as a timestamp retrieval failure, and no sync is
		// attempted.
		if(m_syncOperationListener!=null) m_syncOperationListener.onFailtRetrieveSyncTimestamp(this, error);
	}

	@Override
	public void authErrorObtainingLastChange() {
		// An auth failure on the last-change query reuses the data-sync auth callback.
		if(m_syncOperationListener!=null) m_syncOperationListener.onDataSyncAuthError(this);
	}

	/**
	 * Progress-stage events from here to dataSyncStopped are only logged, not forwarded.
	 */
	@Override
	public void dataSyncStarted() {
		LogUtils.d("SynchronizationOperation --> dataSyncStarted");
	}

	@Override
	public void retrievingTimestamp() {
		LogUtils.d("SynchronizationOperation --> retrievingTimestamp");
	}

	@Override
	public void retrievedTimestamp() {
		LogUtils.d("SynchronizationOperation --> retrievedTimestamp");
	}

	@Override
	public void dataSent() {
		LogUtils.d("SynchronizationOperation --> dataSent");
	}

	@Override
	public void dataReceived() {
		LogUtils.d("SynchronizationOperation --> dataReceived");
	}

	@Override
	public void sendingAck() {
		LogUtils.d("SynchronizationOperation --> sendingAck");
	}

	@Override
	public void ackReceived() {
		LogUtils.d("SynchronizationOperation --> ackReceived");
	}

	@Override
	public void dataSyncStopped() {
		LogUtils.d("SynchronizationOperation --> dataSyncStopped");
	}

	@Override
	public void dataSyncSuccess(int uploadCount, int downloadCount) {
		// Success raises two callbacks in order, the counts first and then
		// onDidFinishSynchronization; the error, auth and conflict outcomes raise only their own
		// callback.
		if(m_syncOperationListener!=null) m_syncOperationListener.onDataSyncSuccess(this, uploadCount, downloadCount);
		if(m_syncOperationListener!=null) m_syncOperationListener.onDidFinishSynchronization(this);
		LogUtils.d("SynchronizationOperation --> dataSyncSuccess");
	}

	@Override
	public void dataSyncError(String error) {
		if(m_syncOperationListener!=null) m_syncOperationListener.onDataSyncError(this, error);
		LogUtils.d("SynchronizationOperation --> dataSyncError");
	}

	@Override
	public void dataSyncAuthError() {
		if(m_syncOperationListener!=null) m_syncOperationListener.onDataSyncAuthError(this);
		LogUtils.d("SynchronizationOperation --> dataSyncAuthError");
	}

	@Override
	public void dataSyncFinishedWithConflicts(ArrayList<SyncConflict> conflicts) {
		if(m_syncOperationListener!=null) m_syncOperationListener.onDataSyncFinishedWithConflicts(this, conflicts);
		LogUtils.d("SynchronizationOperation --> dataSyncFinishedWithConflicts");
	}

	/**
	 * Forwards both file counts in a single onFileSyncStarted call.
	 */
	public void syncFileStarted(int uploadCount, int downloadCount) {
		if(m_syncOperationListener!=null) m_syncOperationListener.onFileSyncStarted(this, uploadCount, downloadCount);
		LogUtils.d("SynchronizationOperation --> syncFileStarted");
	}

	@Override
	public void syncFileDownloadStarted(int downloadCount) {
		if(m_syncOperationListener!=null) m_syncOperationListener.onFileSyncDownloadStarted(this, downloadCount);
		LogUtils.d("SynchronizationOperation --> syncFileDownloadStarted");
	}

	@Override
	public void syncFileUploadStarted(int uploadCount) {
		if(m_syncOperationListener!=null) m_syncOperationListener.onFileSyncUploadStarted(this, uploadCount);
		LogUtils.d("SynchronizationOperation --> syncFileUploadStarted");
	}

	@Override
	public void syncFileDownloadFinished() {
		// A clean download finish maps to onDidFileSyncDownloadFinished, while the WithErrors
		// variant maps to onFileSyncDownloadFinished with the error count.
		if(m_syncOperationListener!=null) m_syncOperationListener.onDidFileSyncDownloadFinished(this);
		LogUtils.d("SynchronizationOperation --> syncFileDownloadFinished");
	}

	@Override
	public void syncFileUploadFinished() {
		if(m_syncOperationListener!=null) m_syncOperationListener.onDidFileSyncUploadFinished(this);
		LogUtils.d("SynchronizationOperation --> syncFileUploadFinished");
	}

	@Override
	public void syncFileDownloadFinishedWithErrors(int errorCount) {
		if(m_syncOperationListener!=null) m_syncOperationListener.onFileSyncDownloadFinished(this, errorCount);
		LogUtils.d("SynchronizationOperation --> syncFileDownloadFinishedWithErrors");
	}

	@Override
	public void syncFileUploadFinishedWithErrors(int errorCount) {
		if(m_syncOperationListener!=null) m_syncOperationListener.onFileSyncUploadFinished(this, errorCount);
		LogUtils.d("SynchronizationOperation --> syncFileUploadFinishedWithErrors");
	}

	@Override
	public void syncFileDownloadProcessChanged(int progress) {
		// Both progress overloads, as a percentage or as byte counts, are only logged; the
		// listener interface has no progress callback.
		LogUtils.d("SynchronizationOperation --> syncFileDownloadProcessChanged");
	}

	@Override
	public void syncFileDownloadProcessChanged(long progressBytes, long totalBytes) {
		LogUtils.d("SynchronizationOperation --> syncFileDownloadProcessChanged");
	}

	@Override
	public void syncFileUploadProcessChanged(int progress) {
		LogUtils.d("SynchronizationOperation --> syncFileUploadProcessChanged");
	}

	@Override
	public void syncFileUploadProcessChanged(long progressBytes, long totalBytes) {
		LogUtils.d("SynchronizationOperation --> syncFileUploadProcessChanged");
	}

	@Override
	public void syncFileFinishedWithErrors(int downloadErrors,
			int uploadErrors) {
		// The combined error counts are only logged; the per-direction WithErrors callbacks carry
		// the counts to the listener.
		LogUtils.d("SynchronizationOperation --> syncFileFinishedWithErrors");
	}

	@Override
	public void syncFileFinished() {
		if(m_syncOperationListener!=null) m_syncOperationListener.onDidFinishFileSynchronization(this);
		LogUtils.d("SynchronizationOperation --> syncFileFinished");
	}

	@Override
	public void syncFileError(String errorSyncFiles) {
		// A file-sync error is delivered through onFileSyncFinished with the error text.
		if(m_syncOperationListener!=null) m_syncOperationListener.onFileSyncFinished(this, errorSyncFiles);
		LogUtils.d("SynchronizationOperation --> syncFileError");
	}

	@Override
	public void syncFileNoFilesFound() {
		// Finding no files is reported the same way as a finished file sync.
		if(m_syncOperationListener!=null) m_syncOperationListener.onDidFinishFileSynchronization(this);
		LogUtils.d("SynchronizationOperation --> syncFileNoFilesFound");		
	}

	/**
	 * Takes effect on the next call to start; it does not reset the throttle counter.
	 */
	public void setForceRemoteUpdate(boolean forceRemoteUpdate) {
		this.forceRemoteUpdate = forceRemoteUpdate;
	}

}
