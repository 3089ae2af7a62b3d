/*
 * No-op implementation of IFileUploadItemListener: all five callbacks have empty bodies, so
 * subclasses override only the per-item upload events they need.
 */
package com.zenmeren.mdf.sync.files;

public class AbstractFileUploadItemListener implements IFileUploadItemListener {

	@Override
	public void uploadItemStarted(FileUploadItem item) {
	}

	@Override
	public void uploadItemFinished(FileUploadItem item) {
	}

	@Override
	public void uploadItemFinishedWithError(FileUploadItem item, String errorMessage) {
	}

	@Override
	public void uploadItemFinishedWithChecksumError(FileUploadItem item) {
	}

	@Override
	public void uploadItemProcessChanged(FileUploadItem item, Long bytesUploaded, Long totalBytes) {
	}

}
