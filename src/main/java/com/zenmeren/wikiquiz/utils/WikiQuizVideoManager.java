/*
 * Concrete VideoManager for this app. It supplies translated chooser labels and two folders:
 * videos go to Movies/QuizFitVideo and thumbnails to QuizFitVideoThumbnail under the app's
 * external files path. Its listener methods only log.
 */
package com.zenmeren.wikiquiz.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.R;

public class WikiQuizVideoManager extends VideoManager implements VideoManager.IOnVideoRetrieved {
    public static final String RELATIVE_PATH = "/QuizFitVideo";
    /**
     * Appended by string concatenation in getThumbnailVideoDir, hence the leading slash.
     */
    public static final String RELATIVE_PATH_THUMBNAIL = "/QuizFitVideoThumbnail";

    /**
     * The labels are read inside the superclass constructor, before this body runs; they use only
     * the static I18nUtils, so nothing here must be initialised first.
     */
    public WikiQuizVideoManager(@NonNull Activity activity, IOnVideoRetrieved listener, Bundle savedInstanceState) {
        super(activity, listener, savedInstanceState);
    }

    @Override
    public String getGalleryOptionString() {
        return I18nUtils.getTranslatedResource(R.string.TR_CAMARA_GALERIA);
    }

    @Override
    public String getCameraOptionString() {
        return I18nUtils.getTranslatedResource(R.string.TR_CAMARA_FOTO);
    }

    @Override
    public String getChooseFromString() {
        return I18nUtils.getTranslatedResource(R.string.TR_SELECCIONAR_MULTIMEDIA_DE);
    }

    @Override
    public void onGetVideoFile(String videoFile,String videoThumbnail) {
        LogUtils.d("on_get_video_file");
    }

    @Override
    public void onGetVideoError() {
        LogUtils.d("on_get_video_error");
    }

    @Override
    public String getGaleriaRelativePath() {
        return WikiQuizVideoManager.RELATIVE_PATH;
    }

    @Override
    public String getThumbnailRelativePath() {
        return WikiQuizVideoManager.RELATIVE_PATH_THUMBNAIL;
    }
}
