/*
 * Plays a video from a URL onto a SurfaceView through a MediaPlayer, acts as the control backend
 * for a CustomMediaController, and reports playback events to an OnMultimediaManager callback.
 * Callers set the surface view, URL and callback, then call load(), which registers the surface
 * callbacks and prepares the player asynchronously. When preparation finishes, the listener built
 * in load() marks the player prepared and shows the controls; with autoplay it seeks to the saved
 * position and presses play through the controller. The mPrepared and mControllable flags gate
 * playback, seeking and taps. onPause, onResume and onDestroy mirror the host screen's lifecycle
 * and release the player at the end.
 */
package com.zenmeren.wikiquiz.docs.multimedia;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.play.multimedia.OnMultimediaManager;

import java.io.IOException;

public class VideoDocManager implements SurfaceHolder.Callback, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
            MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener,
            CustomMediaController.MediaPlayerControl {

    // ------------------------------------------------------
    // PRIVATE FIELDS
    // ------------------------------------------------------

    private final Context context;
    private final Document document;

    private MediaPlayer mMediaPlayer;
    private final CustomMediaController mMediaController;
    private OnMultimediaManager mCallback;
    private SurfaceView mSurfaceView;
    /**
     * Set to true only when preparation completes, and set back to false by stop, onError and
     * onDestroy; MediaPlayer throws IllegalStateException for most calls made outside its prepared
     * states, so every control path checks this flag first.
     */
    private boolean mPrepared;

    private Handler mHandler;
    /**
     * Start offset in milliseconds, applied only on the autoplay path once the player is prepared.
     */
    private int currentPosition;
    private boolean autoplay;
    private boolean isFullScreen;

    /**
     * Gates surface taps and seeking; onResume uses it to choose between resuming playback and
     * just showing the controller, and onCompletion sets it back to true.
     */
    private boolean mControllable;
    /**
     * 1000 / 41 gives about 24 progress ticks per second while playing.
     */
    private static final long VIDEO_PROGRESS_UPDATE_MILLISECONDS = 41L;

    /**
     * With the empty default, load() registers the surface callbacks but sets no data source and
     * never prepares the player.
     */
    private String urlVideo = "";

    private boolean isReading;

    // ------------------------------------------------------
    // CONSTRUCTORS
    // ------------------------------------------------------
    public VideoDocManager(Context context,
            MediaPlayer mMediaPlayer,
            CustomMediaController mMediaController,
            boolean isFullScreen,
            boolean autoplay,
            int currentPosition,
            Document document){
        this.mMediaPlayer = mMediaPlayer;
        this.mMediaController = mMediaController;
        // Makes this object the controller's backend, so the controller's buttons call back into
        // start, pause, seekTo and the other control methods below.
        this.mMediaController.setMediaPlayer(this);
        mPrepared = false;
        mHandler = new Handler();
        mControllable = true;
        this.currentPosition = currentPosition;
        this.isFullScreen = isFullScreen;
        this.autoplay = autoplay;
        this.document = document;
        this.context = context;
    }

    // ------------------------------------------------------
    // SETTERS AND GETTERS
    // ------------------------------------------------------

    public void setUrlVideo(String urlVideo) {
        this.urlVideo = urlVideo;
    }

    public void setOnMultimediaManager(OnMultimediaManager mCallback) {
        this.mCallback = mCallback;
    }

    public void setSurfaceView(SurfaceView mSurfaceView) {
        this.mSurfaceView = mSurfaceView;
        this.mSurfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap shows the controls only after preparation; before that, the tap does
                // nothing.
                if (mPrepared && mMediaPlayer != null && mControllable) {
                    mMediaController.showControls();
                    mMediaController.show(3000);
                }

            }
        });
    }

    // ------------------------------------------------------
    // PUBLIC METHODS
    // ------------------------------------------------------

    public void load(){
        if (mSurfaceView == null){
            throw new IllegalStateException("Not surface View.");
        }
        // Registered before preparation so that surfaceCreated and surfaceChanged can attach the
        // player's display as soon as the surface exists.
        mSurfaceView.getHolder().addCallback(this);

        if (urlVideo != null && urlVideo.length() > 0) {
            if (mCallback != null) {
                mCallback.load();
            }
            try {
                // The stream type has to be set before prepareAsync to take effect.
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // If this throws IOException, the catch below only logs it, mPrepared stays false,
                // and every gated control stays inert.
                mMediaPlayer.setDataSource(urlVideo);

                // This listener, not the class's own onPrepared, runs when preparation finishes,
                // so playback starts only through autoplay or the controller.
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(final MediaPlayer mp) {
                        // Posted to the handler's thread because the callback's UI work must not
                        // run on whatever thread MediaPlayer reports from. mCallback is
                        // null-checked here, as in load().
                        mHandler.post(new Runnable(){
                            @Override
                            public void run() {
                                // Control buffer progress
                                if (mCallback != null) mCallback.dismissProgressWheel(false);

                                mPrepared = true;
                                mMediaController.setEnabled(true);
                                mMediaController.show(0);
                                // Without autoplay, the controls wait for the user; with autoplay
                                // and currentPosition 15000, the player jumps to 15 s and the
                                // controller's play button starts it.
                                if(!autoplay){
                                    mMediaController.showControls();
                                } else {
                                    if (mCallback != null) mCallback.dismissPreview();
                                    mMediaController.showControls();
                                    mMediaPlayer.seekTo(currentPosition);
                                    mMediaController.clickPlay();
                                    mMediaController.showControls();
                                }
                            }
                        });
                    }
                });
                // Both listeners stay attached after this point, so completion and errors come
                // back to onCompletion and onError below.
                mMediaPlayer.setOnCompletionListener(this);
                mMediaPlayer.setOnErrorListener(this);

                // don't call prepare. use preparesync or prepare async. we will get media player error otherwise.
                mMediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void play(){
        // The isPlaying check keeps repeated calls from restarting playback; the surface is
        // resized first so the first frame has the right size.
        if (mPrepared && mMediaPlayer != null && !mMediaPlayer.isPlaying()){
            handleAspectRatio();
            mCallback.dismissProgressWheel(true);
            mMediaPlayer.start();
            mCallback.play();
            // MediaPlayer reports -1 when no duration is known, as with live streams, so the
            // progress loop is only started for media with a known length.
            if (mMediaPlayer.getDuration() >= 0) {
                mHandler.post(mProgressUpdater);
            }
        }
    }

    @Override
    public void pause(){
        try {
            // Only a playing player is paused; the paused position in milliseconds is then sent to
            // finishPartialMediaReading. Any exception is logged and swallowed.
            if (mPrepared && mMediaPlayer != null && mMediaPlayer.isPlaying()){
                mMediaPlayer.pause();
                mCallback.pause();
                mCallback.finishPartialMediaReading(mMediaPlayer.getCurrentPosition());
                mMediaController.setVisibilityPlayButton(View.VISIBLE);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void start() {
        // The controller calls this for its play action; unlike play(), it neither checks state
        // nor starts the progress loop.
        mCallback.dismissPreview();
        handleAspectRatio();
        mCallback.dismissProgressWheel(true);
        mMediaPlayer.start();
        mCallback.play();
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
            // After a seek, the position read back from the player is sent to
            // finishPartialMediaReading.
            mCallback.finishPartialMediaReading(mMediaPlayer.getCurrentPosition());
        }
    }

    @Override
    public boolean isPlaying() {
        try {
            // Exceptions, such as calls on a released player, are logged and reported as not
            // playing.
            return mMediaPlayer.isPlaying();
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isPrepared() {
        return mPrepared;
    }

    @Override
    public int getBufferPercentage() {
        // Returns the share already played, not buffered: 30000 ms into a 120000 ms video gives
        // 30000 * 100 / 120000 = 25.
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
    public boolean isFullScreen() {
        return isFullScreen;
    }

    @Override
    public void toggleFullScreen() {
        // The position is saved before the new mode is reported, so the host receives the playback
        // offset along with the mode change.
        isFullScreen = !isFullScreen;
        mCallback.savePosition(mMediaPlayer.getCurrentPosition());
        mCallback.fullScreen(isFullScreen);
    }

    public void stop(){
        try {
            // The controller is shown first; only a playing player is stopped and marked
            // unprepared, so a paused player stays prepared. Exceptions are silently dropped.
            mMediaController.show(0);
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
        // Starts playback as soon as it runs, then marks the player prepared and calls init on the
        // callback.
        handleAspectRatio();
        mCallback.dismissProgressWheel(true);
        mp.start();
        mCallback.play();
        if (mMediaPlayer.getDuration() >= 0) {
            mHandler.post(mProgressUpdater);
        }
        mPrepared = true;
        if(mCallback != null) mCallback.init();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Reports completion, pause and the final position, refreshes the controller's play/pause
        // button, then rewinds to 0 so the next play starts from the beginning.
        if(mCallback != null) mCallback.complete();

        mCallback.pause();
        mCallback.finishPartialMediaReading(mMediaPlayer.getCurrentPosition());
        mMediaController.updatePausePlay();
        mp.seekTo(0);
        if (!mControllable){
            mControllable = true;
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if(mCallback != null) mCallback.error();
        mPrepared = false;
        resetMediaPlayer(mp);
        return true;
    }

    // ------------------------------------------------------
    // RESET MEDIAPLAYER
    // ------------------------------------------------------

    public void resetMediaPlayer(MediaPlayer mp){
        try {
            mp.reset();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    // ------------------------------------------------------
    // ON LIFECYCLES
    // ------------------------------------------------------

    public void onPause() {
        LogUtils.d("MEDIA_PLAYER", "Pause VideoPlayerFragment");
        pause();
        // pause() already reports the current position to the callback before the screen goes into
        // the background.
        System.gc();
    }

    public void onResume() {
        // When mControllable is true, only the controller is shown and playback stays paused.
        if(!mControllable){
            play();
        } else {
            if (mMediaController != null) {
                mMediaController.show();
            }
        }
    }

    public void onDestroy() {
        // mPrepared is cleared first so that gated controls stop touching the player; after
        // release, any MediaPlayer call throws IllegalStateException.
        try {
            mPrepared = false;
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }

            if (mSurfaceView != null){
                mSurfaceView.getHolder().getSurface().release();
            }
        } catch (IllegalStateException e){
            e.printStackTrace();
        }
    }

    // ------------------------------------------------------
    // SURFACE HOLDER LISTENERS
    // ------------------------------------------------------

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            // The display is rebound and the surface resized on every size change of the surface.
            mMediaPlayer.setDisplay(holder);
            handleAspectRatio();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Uses the stored view's holder, which is the same surface this callback was
            // registered on in load().
            mMediaPlayer.setDisplay(mSurfaceView.getHolder());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {}

    // ------------------------------------------------------
    // ASPECT RATIO
    // ------------------------------------------------------

    /**
     * Resizes the surface to fit the parent view while keeping the video aspect ratio.
     */
    public void handleAspectRatio(){
        int videoWidth = ((View) mSurfaceView.getParent()).getWidth();
        int videoHeight = ((View) mSurfaceView.getParent()).getHeight();
        float _videoWidth = (float) mMediaPlayer.getVideoWidth();
        float _videoHeight = (float)mMediaPlayer.getVideoHeight();
        float aspectRatio = _videoWidth / _videoHeight;
        // Integer division: a 1080x1920 parent gives 0 here. The value is never read, and a zero
        // parent height gives 0.
        int _aspectRatio = videoHeight != 0 ? videoWidth / videoHeight : 0;

        float scaleWidth = (float) videoWidth / _videoWidth;
        float scaleHeight = (float) videoHeight / _videoHeight;

        ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
        if (scaleWidth == scaleHeight){
            lp.width = videoWidth;
            lp.height = videoHeight;
        } else if (scaleWidth > scaleHeight){
            lp.width = (int) ((float) videoHeight * aspectRatio);
            lp.height = videoHeight;
        } else {
            lp.width = videoWidth;
            lp.height = (int) ((float) videoWidth / aspectRatio);
        }
        mSurfaceView.setLayoutParams(lp);
    }

    // ------------------------------------------------------
    // RUNNABLES
    // ------------------------------------------------------

    private Runnable mProgressUpdater = new Runnable() {
        @Override
        public void run() {
            if (mPrepared && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mHandler.postDelayed(mProgressUpdater, VIDEO_PROGRESS_UPDATE_MILLISECONDS);
            }
        }
    };
}
