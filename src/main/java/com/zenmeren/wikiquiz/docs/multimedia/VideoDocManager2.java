/*
 * Plays a video from a URL onto a SurfaceView through a MediaPlayer, serving as the backend for
 * the platform MediaController and reporting events to an OnMultimediaManager callback. load()
 * registers the surface callbacks, sets scale-to-fit scaling where the platform supports it, and
 * prepares the player asynchronously. The prepared listener calls onPrepared, which resizes the
 * surface, starts playback at once and marks the player prepared, then enables and shows the
 * controller on the handler's thread. After that, a tap on the surface toggles between play and
 * pause. The paused flag, shared between play, pause and a delayed task, decides whether the
 * control icon fades out.
 */
package com.zenmeren.wikiquiz.docs.multimedia;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.play.multimedia.OnMultimediaManager;

import java.io.IOException;

public class VideoDocManager2 implements MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener,
            MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
            SurfaceHolder.Callback, MediaController.MediaPlayerControl {

    // ------------------------------------------------------
    // PRIVATE FIELDS
    // ------------------------------------------------------

    private MediaPlayer mMediaPlayer;
    private MediaController mMediaController;
    private Handler mHandler;
    private SurfaceView mSurfaceView;
    private boolean mPrepared;
    /**
     * Set to false by play and to true by pause; the delayed fade in play() reads it to skip the
     * fade when the user has paused in the meantime.
     */
    private boolean paused;
    private OnMultimediaManager mCallback;
    private View mViewFakeSeekBar;
    /**
     * play() uses this only when it is non-null.
     */
    private ImageView mImageControl;
    private Boolean hasActiveHolder = false;
    private boolean mControllable;
    /**
     * 1000 / 41 gives about 24 progress ticks per second while playing.
     */
    private static final long VIDEO_PROGRESS_UPDATE_MILLISECONDS = 41L;

    private String urlVideo = "";

    // ------------------------------------------------------
    // CONSTRUCTORS
    // ------------------------------------------------------

    public VideoDocManager2(Context context,
            MediaPlayer mMediaPlayer,
            MediaController mMediaController){
        this.mMediaPlayer = mMediaPlayer;
        this.mMediaController = mMediaController;
        // Makes this object the controller's backend, so its buttons call start, pause, seekTo and
        // the other control methods below.
        this.mMediaController.setMediaPlayer(this);
        mPrepared = false;
        paused = false;
        mHandler = new Handler();
        mControllable = true;
    }

    // ------------------------------------------------------
    // SETTERS AND GETTERS
    // ------------------------------------------------------

    public void setUrlVideo(String urlVideo) {
        this.urlVideo = urlVideo;
    }

    public void setSurfaceView(SurfaceView mSurfaceView) {
        this.mSurfaceView = mSurfaceView;
        this.mSurfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the player is prepared, a tap pauses a playing video or resumes a paused
                // one, and shows the controller in both cases.
                if (mPrepared && mMediaPlayer != null && mControllable) {
                    if(mMediaPlayer.isPlaying()) {
                        pause();
                        mMediaController.show();
                    } else {
                        play();
                        mMediaController.show();
                    }
                }

            }
        });
    }

    public void setOnMultimediaManager(OnMultimediaManager mCallback) {
        this.mCallback = mCallback;
    }

    // ------------------------------------------------------
    // PUBLIC METHODS
    // ------------------------------------------------------

    public void load(){
        if (mSurfaceView == null){
            throw new IllegalStateException("Not surface View.");
        }
        mSurfaceView.getHolder().addCallback(this);

        // An empty or null URL leaves the player without a data source, so it is never prepared
        // and every gated control stays inert.
        if (urlVideo != null && urlVideo.length() > 0) {
            if (mCallback != null) {
                mCallback.load();
            }
            try {
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // If this throws IOException, the catch only logs it and mPrepared stays false.
                mMediaPlayer.setDataSource(urlVideo);
                // VIDEO_SCALING_MODE_SCALE_TO_FIT is only available from API 16, the Jelly Bean
                // release, so older devices keep the player's default scaling.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mMediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                }
                // This replaces onPrepared(this) as the listener, so it forwards to the class's
                // onPrepared, which sets mPrepared so that play(), pause(), seekTo() and taps
                // work, and then enables the controller.
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(final MediaPlayer mp) {
                        VideoDocManager2.this.onPrepared(mp);
                        // Posted to the handler so the controller is enabled and shown on the
                        // handler's thread, after onPrepared has set mPrepared.
                        mHandler.post(new Runnable(){
                            @Override
                            public void run() {
                                mMediaController.setEnabled(true);
                                mMediaController.show();
                            }
                        });
                    }
                });
                mMediaPlayer.setOnCompletionListener(this);
                mMediaPlayer.setOnErrorListener(this);

                // don't call prepare. use preparesync or prepare async. we will get mediaplayer error otherwise.
                mMediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void play(){
        // The isPlaying check keeps a second call from restarting playback; a duration of -1,
        // which MediaPlayer reports when the length is unknown, skips the progress loop.
        if (mPrepared && mMediaPlayer != null && !mMediaPlayer.isPlaying()){
            mMediaPlayer.start();
            paused = false;
            if (mMediaPlayer.getDuration() >= 0) {
                mHandler.post(mProgressUpdater);
            }
            if (mImageControl != null){
                mImageControl.setImageResource(R.drawable.ic_pause);
                // The icon switches to pause right away and fades 500 ms later, unless pause ran
                // in between; a pause at 300 ms leaves the icon visible.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!paused){
                            mImageControl.animate().alpha(0).setDuration(100);
                        }
                    }
                }, 500);
            }
        }
    }

    @Override
    public void pause(){
        try {
            // Only a playing player is paused; exceptions are silently dropped.
            if (mPrepared && mMediaPlayer != null && mMediaPlayer.isPlaying()){
                mMediaPlayer.pause();
                paused = true;
            }
        } catch (Exception e){
        }
    }

    public void stop(){
        try {
            // A paused player is not stopped and stays prepared; only a playing one is stopped and
            // marked unprepared.
            if (mPrepared && mMediaPlayer != null && mMediaPlayer.isPlaying()){
                mMediaPlayer.stop();
                mPrepared = false;
            }
        } catch (Exception e){
        }
    }

    // ------------------------------------------------------
    // MEDIAPLAYER LISTENERS
    // ------------------------------------------------------

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {}

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {}

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts as soon as preparation completes; there is no autoplay switch here.
        handleAspectRatio();
        mMediaPlayer.start();
        if (mMediaPlayer.getDuration() >= 0) {
            mHandler.post(mProgressUpdater);
        }
        mPrepared = true;
        if(mCallback != null) mCallback.init();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if(mCallback != null) mCallback.complete();
        // Rewinds to 0 so the next play starts from the beginning; the paused flag is left
        // unchanged.
        mMediaPlayer.seekTo(0);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion; clearing mPrepared disables play, pause, seeking and taps.
        if(mCallback != null) mCallback.error();
        mPrepared = false;
        return true;
    }

    // ------------------------------------------------------
    // ON LIFECYCLES
    // ------------------------------------------------------

    public void onPause() {
        LogUtils.d("MEDIA_PLAYER", "Pause VideoPlayerFragment");
        pause();
        // The controller is hidden so it is not left on screen while the host is paused.
        if (mMediaController != null) {
            mMediaController.hide();
        }
        System.gc();
    }

    public void onResume() {
        // When mControllable is true, nothing happens and the player stays paused.
        if(!mControllable)
            play();
    }


    public void onDestroy() {
        // mPrepared is cleared before release so gated controls stop calling into the player,
        // since any MediaPlayer call after release throws IllegalStateException.
        mPrepared = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }

        if (mSurfaceView != null){
            mSurfaceView.getHolder().getSurface().release();
        }
    }

    // ------------------------------------------------------
    // SURFACE HOLDER LISTENERS
    // ------------------------------------------------------

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            // Rebinds the display to the changed surface; unlike surfaceCreated, it uses the
            // holder passed in.
            mMediaPlayer.setDisplay(holder);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mMediaPlayer.setDisplay(mSurfaceView.getHolder());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {}

    // ------------------------------------------------------
    // OTHER METHODS
    // ------------------------------------------------------

    public void reset(){
        // Returns the player to its idle state; it needs a new data source and prepareAsync, as
        // load() does, before it can play again.
        if(mMediaPlayer != null) mMediaPlayer.reset();
    }

    /**
     * Resizes the surface to fit its current size while keeping the video aspect ratio.
     */
    public void handleAspectRatio(){
        // The surface's own size is the input, so each call works from the previous result: a
        // 1920x1080 surface with 640x480 video gives scales 3 and 2.25, so it becomes 1440x1080;
        // the next call sees equal scales, takes the else branch and keeps 1440x1080.
        int videoWidth = mSurfaceView.getWidth();
        int videoHeight = mSurfaceView.getHeight();
        float _videoWidth = (float) mMediaPlayer.getVideoWidth();
        float _videoHeight = (float)mMediaPlayer.getVideoHeight();
        float aspectRatio = _videoWidth / _videoHeight;

        float scaleWidth = (float) videoWidth / _videoWidth;
        float scaleHeight = (float) videoHeight / _videoHeight;

        ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
        if (scaleWidth > scaleHeight){
            lp.width = (int) ((float) videoHeight * aspectRatio);
            lp.height = videoHeight;
        } else {
            lp.width = videoWidth;
            lp.height = (int) ((float) videoWidth / aspectRatio);
        }
        mSurfaceView.setLayoutParams(lp);
    }

    // ------------------------------------------------------
    // MEDIACONTROLLER LISTENERS
    // ------------------------------------------------------

    @Override
    public void start() {
        if (!mPrepared || mMediaPlayer == null) return;
        handleAspectRatio();
        // The mPrepared check keeps a press from the controller before preparation, or after
        // an error, away from MediaPlayer.
        mMediaPlayer.start();
    }

    @Override
    public int getDuration() {
        return mMediaPlayer.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    @Override
    public void seekTo(int seek) {
        if (mPrepared && mMediaPlayer != null && mControllable) {
            mMediaPlayer.seekTo(seek);
        }
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Returns the share already played, not buffered: 45000 ms of a 90000 ms video gives 50.
        if ( mMediaPlayer.getDuration() != 0){
            return mMediaPlayer.getCurrentPosition() * 100 / mMediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        // Reports 0 instead of querying the player for its session.
        return 0;
    }

    // ------------------------------------------------------
    // RUNNABLES
    // ------------------------------------------------------

    private Runnable mProgressUpdater = new Runnable() {
        // Each tick only reposts itself while the player is playing, so the chain ends on the
        // first tick after a pause, stop or error.
        @Override
        public void run() {
            if (mPrepared && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mHandler.postDelayed(mProgressUpdater, VIDEO_PROGRESS_UPDATE_MILLISECONDS);
            }
        }
    };
}
