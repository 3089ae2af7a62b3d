/*
 * Default IFileDownloadManagerListener in which every callback does nothing, except downloadError,
 * which logs the message through LogUtils.
 */
package com.zenmeren.commons.downloader;

import com.zenmeren.commons.utils.LogUtils;

public class AbstractFileDownloadManagerListener implements IFileDownloadManagerListener {

    public void downloadStarted(int numItems) {
    }

    public void downloadProcessChanged(int numFinished) {
    }

    public void downloadProgressChanged(long bytesTransferred, long bytesTotal) {
    }

    public void downloadFinished() {
    }

    public void downloadFinishedWithNumErrors(int numErrors) {
    }

    public void downloadStopped() {
    }

    /**
     * FileDownloadManager reports size-calculation failures here. Without an override, those
     * errors are only logged.
     */
    public void downloadError(String error) {
      LogUtils.e(error);
    }

  public void downloadItemSuccess(FileDownloadItem downloadItem) {
  }

  public void downloadItemError(FileDownloadItem downloadItem) {
  }

}
