/*
 * Declares the contract for a documentation screen fragment. It gathers the documentation, click,
 * timer, progress-control, snap and download and erase spinner callbacks into one type, and adds a
 * call that starts downloading a document found in a folder.
 */
package com.zenmeren.wikiquiz.docs;

import android.view.View;

import com.zenmeren.wikiquiz.docs.callbacks.ControlProgressCallback;
import com.zenmeren.wikiquiz.docs.callbacks.DocumentationCallback;
import com.zenmeren.wikiquiz.docs.download.DownloadDocumentationManager;
import com.zenmeren.wikiquiz.docs.download.EraseDocumentationManager;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.model.Folder;
import com.zenmeren.wikiquiz.utils.SnapCallback;
import com.zenmeren.wikiquiz.utils.TimerCallback;

public interface DocFragmentInterface extends DocumentationCallback, View.OnClickListener, TimerCallback, ControlProgressCallback, SnapCallback, DownloadDocumentationManager.DownloadDocumentationSpinner, EraseDocumentationManager.EraseDocumentationSpinner {

    void startDownload(Document documento, Folder carpeta, DocumentActionBarManager documentActionBarManager);
    @Override
    void stopReading(Document doc);

}
