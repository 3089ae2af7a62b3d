/*
 * Plays one video from a URL into a SurfaceView with a single MediaPlayer, sizes the view to keep
 * the video's aspect ratio, and keeps a progress bar, seek bar and play/pause icon in step with
 * playback. load registers this object as the SurfaceHolder callback and starts asynchronous
 * preparation. surfaceCreated and surfaceChanged attach the display. onPrepared fits the view,
 * starts playback, sets mPrepared and calls the owner's init. While the video plays, a
 * self-reposting updater refreshes the bars every 41 ms. mScreenPaused, set by onPause, makes a
 * preparation that finishes while the screen is away wait for onResume.
 */
package com.zenmeren.wikiquiz.play.multimedia;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.R;

import java.io.IOException;

/**
 * A simple MediaController using android SurfaceView component.
 */
public class VideoManager implements SurfaceHolder.Callback,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {

    private static final long VIDEO_PROGRESS_UPDATE_MILLISECONDS = 41;

    /**
     * Media Player.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Indicate if the player is prepared and video can be played.
     */
    private boolean mPrepared;

    /**
     * Url of the video.
     */
    private String urlVideo;

    /**
     * Handler for post update of ProgressBar.
     */
    private Handler mHandler;

    /**
     * ProgressBar controller control.
     */
    private ProgressBar mProgressBar;

    private SeekBar mSeekBar;

    /**
     * When false, seeks and taps are ignored, the plain ProgressBar replaces the seek bar, and
     * onResume restarts playback by itself. onCompletion sets it back to true.
     */
    private boolean mControllable;

    private View mViewFakeSeekBar;

    private ImageView mImageControl;

    /**
     * Here paused only controls the icon fade. Deferring the start depends on mScreenPaused, not
     * on this flag.
     */
    private boolean paused;

    /**
     * True between onPause and onResume, and cleared again by load. While it is set, onPrepared
     * defers the start.
     */
    private boolean mScreenPaused;

    /**
     * Set when preparation finished while the screen was paused. onResume consumes it.
     */
    private boolean mStartPending;

    /**
     * SurfaceView.
     */
    private SurfaceView mSurfaceView;

    /**
     * Interface to communicate with owner.
     */
    private OnMultimediaManager mCallback;

    /**
     * Each instance owns the MediaPlayer created here until onDestroy. The Handler binds to the
     * constructing thread's Looper, so the updater and the fade run on that thread.
     */
    public VideoManager(){
        //Video
        urlVideo = "";

        //MediaPlayer
        mMediaPlayer = new MediaPlayer();
        mPrepared = false;

        //Handlers
        mHandler = new Handler();

        //ProgressBar Controls
        mControllable = true;

        //Play/Pause
        paused = false;
    }

    public void setUrlVideo(String urlVideo){
        this.urlVideo = urlVideo;
    }

    public void setOnMultimediaManager(OnMultimediaManager observer){
        mCallback = observer;
    }

    public void setProgressBar(ProgressBar progressBar){
        mProgressBar = progressBar;
    }

    public void setSeekBar(SeekBar seekBar){
        mSeekBar = seekBar;
        // The seek is applied only when tracking stops, and only while the video is prepared and
        // controllable.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mPrepared && mMediaPlayer != null && mControllable){
                    mMediaPlayer.seekTo(seekBar.getProgress());
                }
            }
        });
    }

    /**
     * mProgressBar, mSeekBar and mViewFakeSeekBar are used without null checks, so their setters
     * must run first.
     */
    public void setControllable(boolean controllable){
        mControllable = controllable;
        if (!controllable) {
            mProgressBar.setVisibility(View.VISIBLE);
            mSeekBar.setVisibility(View.GONE);
            mViewFakeSeekBar.setVisibility(View.GONE);
        }else{
            mProgressBar.setVisibility(View.GONE);
            mSeekBar.setVisibility(View.VISIBLE);
            mViewFakeSeekBar.setVisibility(View.VISIBLE);
        }
    }

    public boolean isControllable(){
        return mControllable;
    }

    public void setImageControl(ImageView imageControll){
        mImageControl = imageControll;
        mImageControl.setAlpha(0f);
    }

    public void setSurfaceView(SurfaceView surfaceView){
        mSurfaceView = surfaceView;
        // A tap on the video toggles between play and pause once it is prepared and controllable.
        mSurfaceView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (mPrepared && mMediaPlayer != null && mControllable){
                    if (mMediaPlayer.isPlaying()){
                        VideoManager.this.pause();
                    }else{
                        VideoManager.this.play();
                    }
                }
            }
        });
    }

    public void setViewFakeSeekBar(View view){
        mViewFakeSeekBar = view;
    }

    /**
     * Throws IllegalStateException if setSurfaceView was not called. Because the holder callback
     * is registered here, the display is attached when the surface exists, which can happen before
     * or after preparation finishes.
     */
    public void load(){
        if (mSurfaceView == null){
            throw new IllegalStateException("Not surface View.");
        }
        mSurfaceView.getHolder().addCallback(this);

        // A pause before this load belongs to the previous video; the owner also pauses a video
        // when the user closes it.
        mScreenPaused = false;
        mStartPending = false;
        // With a null or empty URL, the callback is still registered and the flags are still
        // reset, but nothing is loaded.
        if (urlVideo != null && urlVideo.length() > 0){
            if (mCallback != null){
                mCallback.load();
            }
            try {
                mMediaPlayer.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
                mMediaPlayer.setDataSource(this.urlVideo);
                mMediaPlayer.setOnPreparedListener(this);
                mMediaPlayer.setOnCompletionListener(this);
                mMediaPlayer.setOnErrorListener(this);
                mMediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                if (mCallback != null){
                    mCallback.error();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
                if (mCallback != null){
                    mCallback.error();
                }
            }
        }
    }

    //region Control media

    public void play(){
        if (mPrepared && mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            // The view is refitted before every start, since the parent may have changed size
            // while playback was paused.
            handleAspectRatio();
            mMediaPlayer.start();
            paused = false;

            if (mMediaPlayer.getDuration() >= 0) {
                mHandler.post(mProgressUpdater);
            }

            if (mImageControl != null){
                mImageControl.setImageResource(R.drawable.ic_pause);
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        if (!paused) {
                            mImageControl.animate()
                                    .alpha(0f)
                                    .setDuration(100);
                        }
                    }
                }, 500);
            }
        }

    }

    public void pause(){
        // Any exception is swallowed, so pause can be called in any player state, including after
        // release. The icon shows play whenever the player is not playing, also before
        // preparation.
        try {
            if (mPrepared && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                paused = true;
            }
            if (mImageControl != null && mMediaPlayer != null && !mMediaPlayer.isPlaying()){
                mImageControl.setImageResource(R.drawable.ic_play);
                mImageControl.animate()
                        .alpha(0.9f)
                        .setDuration(100);
            }
        } catch (Exception e){}
    }

    public void stop(){
        try {
            if (mPrepared && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mPrepared = false;
            }
        } catch (Exception e){}
    }

    //endregion

    //region MediaPlayer Callbacks

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Paused while preparing: playback and init (whose owner plays) wait for onResume.
        if (mScreenPaused) {
            mStartPending = true;
            return;
        }
        // Sizing happens here because the video dimensions are known only once the player is
        // prepared.
        handleAspectRatio();

        mp.start();
        if (mMediaPlayer.getDuration() >= 0) {
            mHandler.post(mProgressUpdater);
        }
        // we can now enable seeking controls
        mPrepared = true;

        if (mCallback != null){
            mCallback.init();
        }

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mCallback != null){
            mCallback.complete();
        }

        if (mProgressBar != null) {
            mProgressBar.setProgress(0);
        }

        if (mSeekBar != null){
            mSeekBar.setProgress(0);
        }

        // After the owner hears complete, the bars reset to 0 and the player rewinds, so play can
        // restart the video from the start.
        mp.seekTo(0);
        // The video becomes controllable after one full play-through. These three views are used
        // without null checks.
        if (!mControllable){
            mProgressBar.setVisibility(View.GONE);
            mSeekBar.setVisibility(View.VISIBLE);
            mViewFakeSeekBar.setVisibility(View.VISIBLE);
            mControllable = true;
        }

        if (mImageControl != null){
            mImageControl.setImageResource(R.drawable.ic_play);
            mImageControl.animate()
                    .alpha(0.9f)
                    .setDuration(100);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mCallback != null){
            mCallback.error();
        }
        mPrepared = false;
        // Returning true stops MediaPlayer from also calling onCompletion.
        return true;
    }

    //endregion MediaPlayer Callbacks

    //region Updater progress bar

    private Runnable mProgressUpdater = new Runnable() {
        public void run() {
            // The updater stops rescheduling itself once playback is not running. play and
            // onPrepared post it again. Because max is the duration in ms, progress is the
            // position in ms.
            if (mPrepared && mMediaPlayer != null && mMediaPlayer.isPlaying()){
                if (mProgressBar != null) {
                    mProgressBar.setMax(mMediaPlayer.getDuration());
                    mProgressBar.setProgress(mMediaPlayer.getCurrentPosition());
                }
                if (mSeekBar != null){
                    mSeekBar.setMax(mMediaPlayer.getDuration());
                    mSeekBar.setProgress(mMediaPlayer.getCurrentPosition());
                }
                mHandler.postDelayed(this, VIDEO_PROGRESS_UPDATE_MILLISECONDS);
            }
        }
    };

    //endregion Updater progress bar

    //region Life Cycle

    public void onPause() {
        LogUtils.d("MEDIA_PLAYER", "Pause VideoPlayerFragment");
        // Setting the flag before pause means an onPrepared that arrives while the screen is away
        // defers the start.
        mScreenPaused = true;
        pause();
        System.gc();
    }

    public void onResume() {
        // As in AudioManager: a non-controllable video resumes by itself, the user has no control
        // to restart it.
        mScreenPaused = false;
        if (mStartPending){
            mStartPending = false;
            // Calling onPrepared again sizes the view, starts playback and reports init now that
            // the screen is back.
            onPrepared(mMediaPlayer);
        }
        if (!mControllable){
            // After a deferred start, play sees the video already playing and does nothing, so the
            // video never starts twice.
            play();
        }
    }

    /**
     * Both the player and the surface are released, so the instance cannot play again.
     */
    public void onDestroy() {
        mPrepared = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        if (mSurfaceView != null) {
            mSurfaceView.getHolder().getSurface().release();
        }

    }

    //endregion Life Cycle

    //region SurfaceHolder Callbacks

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            // A call on a released or invalid player throws IllegalStateException, which is only
            // printed.
            mMediaPlayer.setDisplay(holder);
            handleAspectRatio();
        } catch (IllegalStateException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // mSurfaceView's holder is the same holder that load registered this callback on.
            mMediaPlayer.setDisplay(mSurfaceView.getHolder());
        } catch (IllegalStateException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Returns the player to its idle state, which setDataSource in load needs before a new URL can
     * be loaded.
     */
    public void reset(){
        if (mMediaPlayer != null){
            mMediaPlayer.reset();
        }
    }

    /**
     * Fits the video inside the parent view without distortion. The side that would overflow first
     * is clamped to the parent, and the other side follows from the video's proportion.
     */
    public void handleAspectRatio() {
        int width = ((View) mSurfaceView.getParent()).getWidth();
        int height = ((View) mSurfaceView.getParent()).getHeight();

        float videoWidth = mMediaPlayer.getVideoWidth();
        float videoHeight = mMediaPlayer.getVideoHeight();
        float videoProportion =  videoWidth / videoHeight;

        float screenWidth = (float) width;
        float screenHeight = (float) height;

        ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
        // The smaller of the two scale factors wins. For a 1080x1920 parent and a 1920x1080 video,
        // 0.5625 < 1.78, so the else branch gives 1080x607. For a 1920x1080 parent and a 640x480
        // video, 3.0 > 2.25, so this branch gives 1440x1080.
        if(screenWidth/videoWidth > screenHeight/videoHeight) {
            lp.width  = (int)(screenHeight * videoProportion);
            lp.height = height;
        } else {
            lp.width = width;
            lp.height = (int)(screenWidth / videoProportion);
        }

        mSurfaceView.setLayoutParams(lp);
    }

    //endregion SurfaceHolder Callbacks

}
