/*
 * Same two-hook shape as DownloadDocumentationCallback, with startDownload in place of
 * initDownload.
 */
package com.zenmeren.wikiquiz.docs.callbacks;

public interface InitDownloadCallback {
    void startDownload();

    void startReading();
}
