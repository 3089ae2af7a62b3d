/*
 * UploadFileCallable calls these while uploading one item; FileUploadManager overrides the
 * finishing and progress methods to track its batch.
 */
package com.zenmeren.mdf.sync.files;

public interface IFileUploadItemListener {
	public void uploadItemStarted(FileUploadItem fileUploadItem);
	
	public void uploadItemFinished(FileUploadItem fileUploadItem);
	
	public void uploadItemFinishedWithError(FileUploadItem fileUploadItem, String message);
	
	public void uploadItemFinishedWithChecksumError(FileUploadItem fileUploadItem);
	
	public void uploadItemProcessChanged(FileUploadItem fileUploadItem, Long bytesTransferred, Long totalBytes);
}
