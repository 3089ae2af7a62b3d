/*
 * Gives upload code what it needs from its host: photo and video managers, with a separate photo
 * manager for the upload icon, the file and icon paths plus a way to clear the icon path, service
 * launches with a request and parser, a folder-list service call, and a spinner to show and
 * dismiss.
 */
package com.zenmeren.wikiquiz.docs.callbacks;

import com.zenmeren.wikiquiz.utils.WikiQuizPhotoManager;
import com.zenmeren.wikiquiz.utils.WikiQuizVideoManager;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;
import com.zenmeren.wikiquiz.webservices.base.BaseRequest;

public interface UploadDocumentCallback {
    WikiQuizPhotoManager getPhotoManagerUploadIcon();

    void launchGetFoldersService();

    void launchService(BaseRequest request, BaseParser parser);

    String getFileToUpload();

    WikiQuizVideoManager getWikiQuizVideoManager();

    WikiQuizPhotoManager getWikiQuizPhotoManager();

    /**
     * Same signature as ImageDetailActivity.showSpinner.
     */
    void showSpinner(String text, int backgroundColor);

    String getIconPathFile();

    void removeIconPathFile();

    void stopVideos();

    void dismissSpinner();
}
