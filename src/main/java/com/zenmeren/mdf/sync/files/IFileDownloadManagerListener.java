/*
 * These are batch-level download events for the application: start with a file count, per-file
 * success or error, progress by files finished or by bytes, and how the batch ended, stopped or
 * failed.
 */
package com.zenmeren.mdf.sync.files;

public interface IFileDownloadManagerListener {
	public void downloadStarted(int numFiles);
	public void downloadItemSuccess(FileDownloadItem fileDownloadItem);
	public void downloadProcessChanged(int numFilesFinished);
	public void downloadProcessChanged(long bytesTransferred, long totalBytes);
	public void downloadItemError(FileDownloadItem fileDownloadItem);
	public void downloadFinished();
	public void downloadFinishedWithNumErrors(int numErrorFiles);
	public void downloadStopped();
	public void downloadError(String message);
}
