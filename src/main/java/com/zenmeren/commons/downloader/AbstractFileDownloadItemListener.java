/*
 * Gives every IFileDownloadItemListener callback an empty body, so a subclass overrides only the
 * events it handles. FileDownloadManager extends it to track item completion, errors and byte
 * progress.
 */
package com.zenmeren.commons.downloader;

public class AbstractFileDownloadItemListener implements IFileDownloadItemListener {

    public void downloadItemStarted(FileDownloadItem fileDownloadItem) {
    }

    public void downloadItemProcessChanged(FileDownloadItem fileDownloadItem,
            Long bytesTransferred, Long bytesTotal) {
    }

    public void downloadItemFinished(FileDownloadItem fileDownloadItem) {
    }

    public void downloadItemFinishedWithChecksumError(
            FileDownloadItem fileDownloadItem) {
    }

    public void downloadItemFinishedWithError(FileDownloadItem fileDownloadItem, String error) {
    }

}
