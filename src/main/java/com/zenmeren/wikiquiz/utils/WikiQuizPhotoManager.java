/*
 * Concrete PhotoManager for this app, usable from an Activity or a Fragment. It supplies the
 * translated chooser labels and the /QuizFit gallery folder. Its own image callbacks only log.
 */
package com.zenmeren.wikiquiz.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.R;

public class WikiQuizPhotoManager extends PhotoManager implements PhotoManager.IOnImageRetrieved {

    /**
     * Folder name returned by getGaleriaRelativePath.
     */
    public static final String RELATIVE_PATH = "/QuizFit";

    private Activity activity;
    private Fragment fragment;

    private final IOnImageRetrieved listener;
    private String m_sFotoIconLocalPath;

    /**
     * Only the field for the given host is set; the other stays null.
     */
    public WikiQuizPhotoManager(@NonNull Activity activity, IOnImageRetrieved listener, Bundle savedInstanceState) {
        super(activity, listener, savedInstanceState);
        this.activity = activity;
        this.listener = listener;
    }

    public WikiQuizPhotoManager(@NonNull Fragment fragment, IOnImageRetrieved listener, Bundle savedInstanceState) {
        super(fragment, listener, savedInstanceState);
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public String getGalleryOptionString() {
        // The same translated labels as WikiQuizVideoManager uses.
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
    public void onGetImageFile(String imageFile) {
        LogUtils.d("on_get_image_file");
    }

    @Override
    public void onGetImageError() {
        LogUtils.d("on_get_image_error");
    }

    @Override
    public String getGaleriaRelativePath() {
        return WikiQuizPhotoManager.RELATIVE_PATH;
    }
}
