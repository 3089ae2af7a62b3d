/*
 * No-op implementation of IFileDownloadItemListener: every callback has an empty body, so a
 * subclass such as FileDownloadManager overrides only the per-item download events it needs.
 */
package com.zenmeren.mdf.sync.files;

public class AbstractFileDownloadItemListener implements
		IFileDownloadItemListener {

	@Override
	public void downloadItemStarted(FileDownloadItem item) {
	}

	@Override
	public void downloadItemFinishedWithError(FileDownloadItem item, String error) {
	}

	@Override
	public void downloadItemFinishedWithChecksumError(FileDownloadItem item) {
	}

	@Override
	public void downloadItemProcessChanged(FileDownloadItem item,
			Long bytesDownloaded, Long totalBytes) {
	}

	@Override
	public void downloadItemFinished(FileDownloadItem item) {
	}

}
