/*
 * Reports how a download ended: cancelled for assets, cancelled for documents, or succeeded with a
 * progress-bar flag.
 */
package com.zenmeren.wikiquiz.docs.callbacks;

public interface OnProgressDownloadListener {
    void cancelDownloadAssets();

    void cancelDownloadDocuments();

    void successDownload(boolean showProgressBar);
}
