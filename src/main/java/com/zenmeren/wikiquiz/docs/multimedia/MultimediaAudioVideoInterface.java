/*
 * Views and actions a screen supplies so MultimediaDocumentManager can size the video containers,
 * toggle rotation and the layout, and hand playback to another screen.
 */
package com.zenmeren.wikiquiz.docs.multimedia;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.zenmeren.wikiquiz.model.Document;

/**
 * Interfaz que deben implementar todas aquellas que utilicen el MultimediaAudioVideo
 */

public interface MultimediaAudioVideoInterface {

    /**
     * When this returns null, the manager's full-screen request calls openVideoActivity instead of
     * resizing in place.
     */
    View getActivity();
    View getContainerVideoView();
    View getContainerHeader();
    SurfaceView getMultimediaVideo();
    TextureView getMultimediaVideoTextureView();
    ViewGroup getContainerMultimediaVideo();
    View getActivityMediaLayout();
    View getContainerVideo();
    ScrollView getScrollView();
    View getProgressWheel();
    void disableRotation();
    void showLayout();
    void hideLayout();
    void activateRotation();
    CustomMediaController getMediaControl();

    void openVideoActivity(Document document, int currentPosition);
}
