/*
 * Implements every IDatabaseSyncManagerListener callback with an empty body, so a subclass
 * overrides only the events it cares about and silently ignores the rest. Events for data sync,
 * ack, file upload and file download all do nothing here unless they are overridden. Because each
 * default is a no-op, an anonymous subclass can be passed straight to
 * DatabaseSyncManager.startSync.
 */
package com.zenmeren.mdf.sync;

import com.zenmeren.mdf.sync.datachanges.SyncConflict;

import java.util.ArrayList;

public abstract class AbstractDatabaseSyncManagerListener implements IDatabaseSyncManagerListener {
	@Override
	public void dataSyncStarted() {
	}

	@Override
	public void retrievingTimestamp() {
	}

	@Override
	public void retrievedTimestamp() {
	}

	@Override
	public void sendingAck() {
	}

	@Override
	public void dataReceived() {
	}

	@Override
	public void dataSent() {
	}

	@Override
	public void ackReceived() {
	}

	@Override
	public void dataSyncSuccess(int numChangesSent, int numChangesReceived) {
	}

	@Override
	public void dataSyncAuthError() {
	}

	@Override
	public void dataSyncError(String errorMessage) {
	}

	@Override
	public void syncFileFinished() {
	}

	@Override
	public void syncFileNoFilesFound() {
	}

	@Override
	public void syncFileUploadStarted(int numFiles) {
	}

	@Override
	public void syncFileUploadFinished() {
	}

	/**
	 * Both upload progress overloads are empty, this one with a single value and the one with
	 * current and total lengths; a subclass must override whichever overload the sender uses.
	 */
	@Override
	public void syncFileUploadProcessChanged(int process) {
	}

	@Override
	public void syncFileError(String errorMessage) {
	}

    @Override
    public void syncFileFinishedWithErrors(int numFilesSent,
            int numFilesToSend) {
    }

    @Override
    public void dataSyncStopped() {
    }

    @Override
    public void syncFileUploadFinishedWithErrors(int numFilesToUpload) {

    }

    @Override
    public void syncFileUploadProcessChanged(long progress, long totalLength) {

    }

    @Override
    public void syncFileDownloadStarted(int numFilesDownloading) {

    }

    @Override
    public void syncFileDownloadFinished() {

    }

    /**
     * The same applies to download progress: the (long, long) form here and the (int) form below
     * both do nothing by default.
     */
    @Override
    public void syncFileDownloadProcessChanged(long progress, long totalLength) {

    }

    @Override
    public void syncFileDownloadProcessChanged(int progress) {

    }

    @Override
    public void syncFileDownloadFinishedWithErrors(int numFilesToDownload) {

    }

	/**
	 * Conflicts passed in are dropped unless a subclass overrides this.
	 */
	@Override
	public void dataSyncFinishedWithConflicts(ArrayList<SyncConflict> conflicts) {
	}
}
