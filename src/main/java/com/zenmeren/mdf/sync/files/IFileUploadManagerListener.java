/*
 * FileUploadManager reports these batch-level upload events to the application: per-item success
 * or error, progress by finished files or by bytes, and the batch end with or without an error
 * count.
 */
package com.zenmeren.mdf.sync.files;

public interface IFileUploadManagerListener { 
	public void uploadStarted(int numItems);
	
	public void uploadItemSuccess(FileUploadItem fileUploadItem);
	
	public void uploadProcessChanged(int numFilesFinished);
	
	public void uploadProcessChanged(long bytesTransferred, long totalBytes);
	
	public void uploadItemError(FileUploadItem fileUploadItem);
	
	public void uploadFinished();
	
	public void uploadFinishedWithNumErrors(int numErrorFiles);

	public void uploadStopped();
}
