/*
 * Two argument-less hooks, one to begin a download and one to begin reading.
 */
package com.zenmeren.wikiquiz.docs.callbacks;

public interface DownloadDocumentationCallback {
    void initDownload();

    void startReading();
}
