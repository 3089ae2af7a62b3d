package com.zenmeren.mdf.sync;

import com.zenmeren.mdf.sync.datachanges.SyncConflict;

import java.util.ArrayList;

/**
 * Callbacks for full sync, called from the background task thread unless test mode runs it on the
 * caller's thread.
 */
public interface IDatabaseSyncManagerListener {

	/**
	 * Se ha comenzado la sincronización con el servidor
	 */
	public void dataSyncStarted();
	
	/**
	 * Se inicia la recepción del timestamp desde el servidor
	 */
	public void retrievingTimestamp();
	
	/**
	 * Se ha recibido el timestamp desde el servidor
	 */
	public void retrievedTimestamp();
	
	/**
	 * Esta enviando el ack al servidor
	 */
	public void sendingAck();
	
	/**
	 * Se ha recibido información del servidor
	 */
	public void dataReceived();
	
	/**
	 * Se ha enviado información al servidor
	 */
	public void dataSent();
	
	/**
	 * Se ha recibido el ack del servidor
	 */
	public void ackReceived();
	
	/**
	 * Called after commit and before any file sync starts.
	 */
	public void dataSyncSuccess(int numChangesSent, int numChangesReceived);
	
	/**
	 * Called after rollback, with a message prefixed by the failed step.
	 */
	public void dataSyncError(String errorMessage);
	
	public void dataSyncAuthError();

    /**
     * Called from stopSync, but only while a sync is marked running.
     */
    public void dataSyncStopped();
    
    public void dataSyncFinishedWithConflicts(ArrayList<SyncConflict> syncConflicts);

    // ENVIO DE FICHEROS
    
    public void syncFileUploadStarted(int numFiles);

    public void syncFileUploadProcessChanged(long current, long total);
    
    public void syncFileUploadFinished();

    public void syncFileUploadFinishedWithErrors(int numFiles);
    
    public void syncFileFinished();
    
    public void syncFileFinishedWithErrors(int numFilesOk, int numFilesError);

    public void syncFileUploadProcessChanged(int process);

    public void syncFileError(String errorMessage);

    public void syncFileNoFilesFound();

    // RECEPCION DE FICHEROS

    public void syncFileDownloadStarted(int numFilesDownloading);

    public void syncFileDownloadProcessChanged(long current, long total);

    public void syncFileDownloadProcessChanged(int process);

    public void syncFileDownloadFinished();

    public void syncFileDownloadFinishedWithErrors(int numFilesDownloading);
}
