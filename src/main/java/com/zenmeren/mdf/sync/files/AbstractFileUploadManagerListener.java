/*
 * No-op implementation of IFileUploadManagerListener: every callback, including both
 * uploadProcessChanged overloads for byte totals and file counts, has an empty body, so subclasses
 * override only what they need.
 */
package com.zenmeren.mdf.sync.files;

public class AbstractFileUploadManagerListener implements IFileUploadManagerListener {

	@Override
	public void uploadStarted(int numFiles) {
	}

	@Override
	public void uploadFinished() {
	}
	
	@Override
	public void uploadItemError(FileUploadItem item) {		
	}

	@Override
	public void uploadItemSuccess(FileUploadItem item) {
	}

	@Override
	public void uploadStopped() {
	}

	@Override
	public void uploadFinishedWithNumErrors(int numErros) {
	}

	@Override
	public void uploadProcessChanged(long bytesUploaded, long totalBytes) {
	}

	@Override
	public void uploadProcessChanged(int processedFiles) {
	}

}
