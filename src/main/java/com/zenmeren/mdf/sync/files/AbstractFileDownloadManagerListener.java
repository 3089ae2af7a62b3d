/*
 * No-op base for IFileDownloadManagerListener whose callbacks do nothing except downloadError,
 * which logs the message, so subclasses override only the manager-level events they care about.
 */
package com.zenmeren.mdf.sync.files;

import com.zenmeren.commons.utils.LogUtils;

public class AbstractFileDownloadManagerListener implements
		IFileDownloadManagerListener {

	@Override
	public void downloadStarted(int numFiles) {
	}

	@Override
	public void downloadFinished() {
	}

	@Override
	public void downloadItemSuccess(FileDownloadItem item) {
	}

	@Override
	public void downloadItemError(FileDownloadItem item) {
	}

	@Override
	public void downloadError(String errorMessage) {
		// Logged so a download failure is not silently dropped when a subclass leaves this
		// callback alone.
		LogUtils.e(errorMessage);
	}

	@Override
	public void downloadStopped() {
	}

	@Override
	public void downloadFinishedWithNumErrors(int numErrors) {
	}

	@Override
	public void downloadProcessChanged(long bytesDownloaded, long totalBytes) {
	}

	@Override
	public void downloadProcessChanged(int processedFiles) {
	}

}
