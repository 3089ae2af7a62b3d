/*
 * Callbacks the audio and video managers use to report loading, readiness (init), completion and
 * errors to their owner; they call only those four.
 */
package com.zenmeren.wikiquiz.play.multimedia;

public interface OnMultimediaManager {

    public void load();
    public void init();
    public void complete();
    public void error();
    public void savePosition(int duration);

    public void play();
    public void pause();

    public void fullScreen(boolean allowFullScreen);
    public void dismissPreview();
    public void dismissProgressWheel(boolean withBar);
    public void finishPartialMediaReading(int percent);

}
