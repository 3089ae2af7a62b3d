/*
 * A single download task sends these callbacks to its owner: its start, progress in bytes, and
 * then success, an error with a message, or a checksum error.
 */
package com.zenmeren.mdf.sync.files;

public interface IFileDownloadItemListener {
	public void downloadItemStarted(FileDownloadItem fileDownloadItem);
	public void downloadItemFinished(FileDownloadItem fileDownloadItem);
	public void downloadItemFinishedWithError(FileDownloadItem fileDownloadItem, String message);
	public void downloadItemFinishedWithChecksumError(FileDownloadItem fileDownloadItem);
	public void downloadItemProcessChanged(FileDownloadItem fileDownloadItem, Long bytesTransferred, Long totalBytes);
}
