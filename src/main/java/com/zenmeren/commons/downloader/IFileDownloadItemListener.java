/*
 * Callbacks for one item's download: its start, its byte progress, and its end with success, a
 * checksum error or another error.
 */
package com.zenmeren.commons.downloader;

public  interface IFileDownloadItemListener {

    void downloadItemStarted(FileDownloadItem fileDownloadItem);

    void downloadItemProcessChanged(FileDownloadItem fileDownloadItem, Long bytesTransferred, Long bytesTotal);

    void downloadItemFinished(FileDownloadItem fileDownloadItem);

    /**
     * FileDownloadManager handles this the same way as any other error and retries while retries
     * remain.
     */
    void downloadItemFinishedWithChecksumError(FileDownloadItem fileDownloadItem);

    void downloadItemFinishedWithError(FileDownloadItem fileDownloadItem, String error);
}
