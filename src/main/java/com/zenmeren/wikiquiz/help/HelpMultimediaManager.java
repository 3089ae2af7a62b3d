/*
 * Plays one help video into a texture view, creating a new MediaPlayer and TextureVideoManager on
 * each loadMultimedia call. The listener set on the TextureVideoManager starts playback on init,
 * stores the paused offset on savePosition and resets it on complete. HelpDialogCallback lets the
 * owning dialog hide its spinner and move to the next page. getCurrentPosition exposes the last
 * stored offset so the dialog can resume a page later, and onDestroy releases the manager and the
 * player.
 */
package com.zenmeren.wikiquiz.help;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.ProgressBar;

import com.zenmeren.wikiquiz.docs.multimedia.TextureVideoManager;
import com.zenmeren.wikiquiz.play.multimedia.OnMultimediaManager;

public class HelpMultimediaManager {
    private HelpDialogCallback callback;
    private Context mContext;
    private Handler mHandler;
    private TextureVideoManager mTextureVideoManager;
    private HelpVideoInterface helpVideoInterface;
    private MediaPlayer mp;
    /**
     * Last offset reported through savePosition; set to 0 when playback completes.
     */
    public int currentPosition;
    /**
     * Set on completion so the next savePosition keeps currentPosition at 0 instead of the end
     * offset; that call then clears it.
     */
    private boolean completed;

    public HelpMultimediaManager(Context context, Handler handler, HelpVideoInterface videoInterface){
        mContext = context;
        mHandler = handler;
        helpVideoInterface = videoInterface;
    }

    /**
     * pause is passed to TextureVideoManager inverted, and also decides whether completion
     * requests page + 1. videoPosition is the starting offset, and bg selects which texture view
     * is used.
     */
    public void loadMultimedia(final String multimediaVideo,final boolean typeLine
            , boolean pause, boolean playCompleted, int videoPosition, boolean bg, final int page){
        // The previous manager and player are torn down first, with any error only logged, so
        // reloading a page does not keep an old player.
        try{
            if(mTextureVideoManager != null)
                mTextureVideoManager.onDestroy();
            if(mp != null){
                mp.reset();
                mp.release();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        mp = null;
        mp = new MediaPlayer();

        mTextureVideoManager = new TextureVideoManager(mContext, mp, true, !pause, typeLine, videoPosition);
        mTextureVideoManager.setUrlVideo(multimediaVideo);
        if(!bg)
            mTextureVideoManager.setTextureView(helpVideoInterface.getMainVideoTextureView());
        else
            mTextureVideoManager.setTextureView(helpVideoInterface.getBgVideoTextureView());
        mTextureVideoManager.setOnMultimediaManager(new OnMultimediaManager() {
            @Override
            public void play() {
            }

            @Override
            public void pause() {
            }

            @Override
            public void load() {
            }

            @Override
            public void error() {
            }

            @Override
            public void complete() {
                currentPosition = 0;
                completed = true;

                // For example, page 2 completing with pause true requests page 3; the dialog
                // ignores a page past its list.
                if(pause && callback != null)
                    callback.jumpToNextPage(page + 1);
            }

            @Override
            public void finishPartialMediaReading(int position) {

            }

            @Override
            public void init() {
                // Playback starts only once the manager reports init after preload, and the
                // dialog's spinner is hidden at that point.
                mTextureVideoManager.play();
                if(callback != null)
                    callback.dismissSpinner();
            }

            @Override
            public void dismissProgressWheel(boolean dismiss) {
            }

            @Override
            public void fullScreen(boolean fullscreen) {
            }

            @Override
            public void savePosition(int currentPos) {
                try{
                    // An IllegalStateException from the player in this block is logged and the
                    // offset is left unchanged.
                    if(mp.isPlaying())
                        mp.pause();

                    if(!completed)
                        currentPosition = currentPos;

                    completed = false;
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void dismissPreview() {
            }
        });
        // Starts loading; the init event above follows through the listener.
        mTextureVideoManager.preload();
    }

    public void onResume() {
        if(mTextureVideoManager != null){
            mTextureVideoManager.onResume();
        }
    }

    public void onPause() {
        if(mTextureVideoManager != null)
            mTextureVideoManager.onPause();
    }

    public void onDestroy(){
        try{
            if(mTextureVideoManager != null)
                mTextureVideoManager.onDestroy();

            if(mp != null){
                mp.reset();
                mp.release();
                mp = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public int getCurrentPosition () {
        return currentPosition;
    }

    public void setCallback(HelpDialogCallback callback) {
        this.callback = callback;
    }

    public void setProgressBar(ProgressBar progressBar){
        if(mTextureVideoManager != null)
            mTextureVideoManager.setProgressBar(progressBar);
    }

    /**
     * Requires a prior loadMultimedia call, because the manager is used here without a null check.
     */
    public void showProgressBar(boolean show){
        mTextureVideoManager.showProgressBar(show);
    }

    /**
     * Implemented by HelpDialog to receive page-advance and spinner requests.
     */
    public interface HelpDialogCallback {
        void jumpToNextPage(int position);
        void dismissSpinner();
        void showSpinner();
    }
}
