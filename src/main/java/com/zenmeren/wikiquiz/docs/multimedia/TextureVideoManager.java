/*
 * Drives an Android MediaPlayer that renders into a TextureView and serves it to a
 * CustomMediaController, reporting each stage to an OnMultimediaManager callback. A caller sets
 * the URL, view and callback, then calls preload, which runs load once the surface texture exists.
 * load configures the player and starts asynchronous preparation, and onPrepared then seeks to the
 * stored position and either waits for the user or starts playback. The mPrepared flag gates play,
 * pause, seek, stop and the progress updater, while surface destruction, errors and onDestroy
 * reset or release the player.
 */
package com.zenmeren.wikiquiz.docs.multimedia;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.play.multimedia.OnMultimediaManager;
import com.zenmeren.wikiquiz.utils.NetworkUtils;

public class TextureVideoManager implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,MediaPlayer.OnVideoSizeChangedListener,
        CustomMediaController.MediaPlayerControl {

    /**
     * Delay between progress bar refreshes in milliseconds, about 24 updates per second (1000 /
     * 41).
     */
    private static final long VIDEO_PROGRESS_UPDATE_MILLISECONDS = 41;

    private Document document;
    private MediaPlayer mMediaPlayer;
    private CustomMediaController mMediaController;
    private OnMultimediaManager mCallback;
    /**
     * mPrepared is set in onPrepared and cleared by stop, onError and onDestroy; mControllable is
     * true only for the controller constructor and gates seekTo and onResume; for document videos
     * onPrepared may overwrite autoplay.
     */
    private boolean mPrepared, mControllable, paused, loop, hasSound, autoplay,isFullVideo;
    private Handler mHandler;
    /**
     * Milliseconds to seek to once preparation completes, fixed at construction.
     */
    private int currentPosition;

    private ProgressBar progressBar;

    private final Context context;
    private Surface surface;
    private TextureView mTextureView;

    private boolean isFullScreen = false;
    public boolean isWorldHelpMedia;

    /**
     * Constructor for document videos: registers this object as the controller's player, so both
     * hold each other, and leaves loop, hasSound and isWorldHelpMedia false.
     */
    public TextureVideoManager(Context context, MediaPlayer mediaPlayer, CustomMediaController mediaController,
                           boolean autoplay, int currentPosition, Document document) {
        this.mMediaPlayer = mediaPlayer;
        this.mMediaController = mediaController;
        this.mMediaController.setMediaPlayer(this);
        this.mPrepared = false;
        this.mHandler = new Handler();
        this.mControllable = true;
        this.paused = false;
        this.currentPosition = currentPosition;
        this.autoplay = autoplay;
        this.document = document;
        this.context = context;
    }

    /**
     * Constructor for world help media: no controller is passed, so mMediaController stays null,
     * seeking is disabled through mControllable, and a looping video is muted because hasSound is
     * the inverse of loop.
     */
    public TextureVideoManager(Context context, MediaPlayer mediaPlayer,
                               boolean autoplay,
                               boolean loop,
                               boolean isFullVideo,
                               int currentPosition) {
        this.mMediaPlayer = mediaPlayer;
        this.mPrepared = false;
        this.mHandler = new Handler();
        this.mControllable = false;
        this.paused = false;
        this.autoplay = autoplay;
        this.loop = loop;
        this.hasSound = !loop;
        this.context = context;
        this.isWorldHelpMedia = true;
        this.isFullVideo = isFullVideo;
        this.currentPosition = currentPosition;
    }

    /**
     * load skips everything unless a non-empty URL has been set before it runs.
     */
    private String urlVideo = "";
    public void setUrlVideo(String urlVideo) {
        this.urlVideo = urlVideo;
    }

    public void setOnMultimediaManager(OnMultimediaManager callback) {
        this.mCallback = callback;
    }

    /**
     * Must be called before preload or load, which both dereference the view.
     */
    public void setTextureView(TextureView textureView) {
        this.mTextureView = textureView;

    }

    public TextureView getTextureView() {
        return mTextureView;
    }

    /**
     * Loads at once if the texture already exists, otherwise waits for onSurfaceTextureAvailable;
     * either way the listener is installed so a later destroy tears the player down.
     */
    public void preload() {
        this.mPrepared = false;

        if (mTextureView.isAvailable()) {
            load();
        }

        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                load();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Once the texture goes away the player is stopped, reported and released, and the
                // field is nulled so later null-checked calls become no-ops.
                if (mMediaPlayer != null) {
                    try {
                        if (isWorldHelpMedia) {
                            // Position is read before stop so the callback can restore it later.
                            mCallback.savePosition(mMediaPlayer.getCurrentPosition());
                        }
                        mMediaPlayer.stop();
                        mCallback.pause();
                        mCallback.finishPartialMediaReading(mMediaPlayer.getCurrentPosition());

                        mMediaPlayer.reset();
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }catch (IllegalStateException ise){
                        ise.printStackTrace();
                    }
                }
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    /**
     * Method used to load the video once the view is attached to the window and ready to receive
     * a media player
     */
    public void load() {
        if (mTextureView == null)
            throw new IllegalStateException("Not surface View.");

        // A new Surface is created on every call, including reloads after an error.
        surface = new Surface(mTextureView.getSurfaceTexture());

        if (urlVideo != null && urlVideo.length() > 0) {
            if (mCallback != null) {
                mCallback.load();
            }

            try {
                if (mMediaPlayer != null) {
                    //Configure the media player
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // Only world help videos without sound, that is looping ones, are muted.
                    if (isWorldHelpMedia && !this.hasSound) {
                        mMediaPlayer.setVolume(0, 0);
                    }
                    // setDataSource needs an idle player; the error path resets the player before
                    // calling load again.
                    mMediaPlayer.setDataSource(urlVideo);

                    //Listeners for the media player
                    mMediaPlayer.setOnPreparedListener(this);
                    // With this listener set, prepareAsync below ends in onPrepared.
                    mMediaPlayer.setOnCompletionListener(this);
                    mMediaPlayer.setOnErrorListener(this);

                    //Attach the surface
                    mMediaPlayer.setSurface(surface);

                    //Hide the controller while the content loads
                    if (mMediaController != null)
                        mMediaController.hide();
                    //Start the preload video
                    mMediaPlayer.prepareAsync();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only acts on a prepared, idle player, so repeated calls do nothing; it resizes the view
     * before starting and hands progress tracking to mProgressUpdater.
     */
    public void play() {
        if (mPrepared  && mMediaPlayer!=null && !mMediaPlayer.isPlaying()) {
            handleAspectRatio();
            mCallback.dismissProgressWheel(true);
            mMediaPlayer.start();
            if (mMediaController != null)
                mMediaController.setVisibilityPlayButton(View.GONE);
            mCallback.play();
            paused = false;

            // MediaPlayer reports -1 when the duration is unknown, and then no updater is posted.
            if (mMediaPlayer.getDuration() >= 0)
                mHandler.post(mProgressUpdater);

            if (mMediaController != null)
                mMediaController.clickPlay();
        }
    }

    @Override
    public void pause() {
        try {
            if (mPrepared  && mMediaPlayer!=null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mMediaController.setVisibilityPlayButton(View.VISIBLE);
                mCallback.pause();
                mCallback.finishPartialMediaReading(mMediaPlayer.getCurrentPosition());
                paused = true;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start() {
        mCallback.dismissPreview();
        handleAspectRatio();
        mCallback.dismissProgressWheel(true);

        try {
            mMediaPlayer.start();
            mCallback.play();
        }catch (IllegalStateException ise) {
            ise.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

        if (mMediaController != null) {
            mMediaController.setVisibilityPlayButton(View.GONE);
        }
    }

    @Override
    public int getDuration() {
        // Returns 0 when the player has been released and nulled.
        return mMediaPlayer!=null? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        // Any exception from a released or wrong-state player yields 0.
        int res = 0;
        try {
            res = mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
            return res;
        }catch (Exception e){
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public void seekTo(int i) {
        // Seeks only when the video is controllable and prepared, then reports the new position as
        // reading progress.
        if (mPrepared && mMediaPlayer!=null && mControllable) {
            mMediaPlayer.seekTo(i);
            mCallback.finishPartialMediaReading(mMediaPlayer.getCurrentPosition());
        }
    }

    @Override
    public boolean isPlaying() {
        try {
            // A null or invalid player falls through the catch and reports false.
            return mMediaPlayer.isPlaying();
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Determine whether the MediaPlayer has already been prepared
     */
    @Override
    public boolean isPrepared() {
        return mPrepared;
    }

    @Override
    public int getBufferPercentage() {
        // Computed from playback position, not buffering: 30000 ms played of 120000 ms gives 30000
        // * 100 / 120000 = 25.
        return mMediaPlayer != null && mMediaPlayer.getDuration()!=0 ? mMediaPlayer.getCurrentPosition()* 100 / mMediaPlayer.getDuration() : 0;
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
        // The position is saved first so the callback can resume there; isFullScreen is never
        // assigned after initialization in this class, so the callback decides the new mode.
        mCallback.savePosition(mMediaPlayer.getCurrentPosition());
        mCallback.fullScreen(isFullScreen);
    }

    public void stop() {
        try {
            // The controller is shown with timeout 0 even when nothing is playing.
            mMediaController.show(0);
            if (mPrepared && mMediaPlayer!=null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mCallback.pause();
                mCallback.finishPartialMediaReading(mMediaPlayer.getCurrentPosition());
                // Clearing mPrepared makes play, pause and seekTo no-ops until a new preparation
                // finishes.
                mPrepared = false;
            }
        }catch (Exception e) {

        }
    }


    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {
        // The flag is set at once so controls work, while the rest runs later on the looper of the
        // thread that built mHandler.
        mPrepared = true;

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // If we have a mediacontroller, set the default states for its variables
                if (mMediaController != null) {
                    mMediaController.setEnabled(true);
                }

                // Non-autoplay branch: rewind to the saved position, show controls and wait for
                // the user.
                if (!autoplay) {

                    // If the video is not autoplayable, seek to the configured last position
                    // and show the controller
                    try {
                        mediaPlayer.seekTo(currentPosition);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (mMediaController != null) {
                        mMediaController.showControls();
                    }

                    mCallback.dismissProgressWheel(false);

                    // For document videos autoplay is recomputed from the world setting and wifi
                    // or manual download, and the new value also governs any later onPrepared,
                    // such as after an error reload.
                    if(!isWorldHelpMedia) {
                        //Autoplay only if the configuration is autoplay and the user has wifi connection
                        //or the file was downloaded manually
                        autoplay = World.getCurrent().getDocumentationAutoplay() && (NetworkUtils.isWifiConnected(context) || document.isFileManuallyDownloaded()) ;
                        mMediaController.setAutoPlay(autoplay);
                    }

                } else {

                    // If the video is autoplayable, dismiss the preview, show the controller
                    // and seek to the configured last position
                    mCallback.dismissPreview();

                    if (mMediaController != null) {
                        mMediaController.showControls();
                    }

                    try {
                        mediaPlayer.seekTo(currentPosition);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Document videos start through the controller's play button, so the
                    // controller keeps its own state in step; world help media starts directly and
                    // sets up progress and callback init here.
                    if(!isWorldHelpMedia) {
                        //Enable the play button in the mediacontroller
                        mMediaController.enablePlayButton(true);
                        //Simulate a click in the play button in the mediacontroller
                        mMediaController.clickPlay();
                    }else {
                        handleAspectRatio();
                        start();

                        if (mMediaPlayer != null && mMediaPlayer.getDuration() >= 0)
                            mHandler.post(mProgressUpdater);

                        if (mCallback != null) {
                            mCallback.init();
                        }
                    }
                }

                // Runs after both branches, so the play button is always enabled once prepared.
                if (mMediaController != null) {
                    mMediaController.enablePlayButton(true);
                }
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (mCallback != null) {
            mCallback.complete();
        }

        if (progressBar != null) {
            progressBar.setProgress(0);
        }

        mCallback.pause();

        mCallback.finishPartialMediaReading(mMediaPlayer.getCurrentPosition());
        // Document videos rewind to 0 and wait; looping world help media rewinds and restarts;
        // non-looping world help media stays at its end.
        if(!isWorldHelpMedia) {
            mMediaController.updatePausePlay();
            if(!mControllable) {
                mControllable = true;
            }
            mediaPlayer.seekTo(0);
        }else if (loop) {
            mediaPlayer.seekTo(0);
            start();
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int codeExtra) {
        if (mCallback != null) {
            mCallback.error();
        }

        // Only a player that failed after it was prepared is loaded again; one that fails while
        // preparing would fail again, over and over, so it is only reset.
        boolean reload = mPrepared;
        mPrepared = false;
        if (reload) {
            resetMediaPlayer(mediaPlayer);
        } else {
            mediaPlayer.reset();
        }
        return true;
    }

    /**
     * The parameter shadows the field: the given player is reset, while load then configures the
     * field player.
     */
    public void resetMediaPlayer(MediaPlayer mMediaPlayer){
        try{
            mMediaPlayer.reset();
            load();
        }catch (IllegalStateException ise) {
            ise.printStackTrace();
        }
    }

    /**
     * Method called in the onPause() from the activity/fragment
     */
    public void onPause(){
        // pause records the reading position; System.gc is only a request to the runtime.
        LogUtils.d("MEDIA_PLAYER", "Pause VideoPlayerFragment");
        pause();

        System.gc();
    }

    /**
     * Method called in the onResume() from the activity/fragment
     */
    public void onResume(){
        // Only non-controllable world help media resumes on its own; play stays a no-op until the
        // player is prepared.
        if(!mControllable)
            play();
    }

    /**
     * Method called in the onDestroy() from the activity/fragment
     */
    public void onDestroy(){
        // The player is released but the field is not nulled; clearing mPrepared keeps the gated
        // methods from touching it.
        try {
            mPrepared = false;

            if (mMediaPlayer != null)
                mMediaPlayer.release();
            if (mTextureView != null)
                mTextureView.getSurfaceTexture();
        }catch (IllegalStateException ise) {
            ise.printStackTrace();
        }
    }


    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, final int i) {

    }

    /**
     * Resizes the TextureView inside its parent to match the video's proportion; with isFullVideo
     * a portrait video fills the width (720x1280 in 1080x1920 gives 1080x1920) and a landscape one
     * fills the height.
     */
    public void handleAspectRatio() {
        if (mMediaPlayer != null) {

            int surfaceWidth = 0;
            int surfaceHeight = 0;

            try {
                surfaceWidth = ((View) mTextureView.getParent()).getWidth();
                surfaceHeight = ((View) mTextureView.getParent()).getHeight();

                float videoProportion = (float) mMediaPlayer.getVideoWidth() / (float) mMediaPlayer.getVideoHeight();
                int screenWidth = surfaceWidth;
                int screenHeight = surfaceHeight;

                // Integer division: a zero-height parent aborts the resize
                int screenProportion = surfaceWidth / surfaceHeight;

                float sx = (float) surfaceWidth / (float) mMediaPlayer.getVideoWidth();
                float sy = (float) surfaceHeight / (float) mMediaPlayer.getVideoHeight();

                ViewGroup.LayoutParams lp = mTextureView.getLayoutParams();

                if (isFullVideo) {
                    if (mMediaPlayer.getVideoHeight() > mMediaPlayer.getVideoWidth()) {
                        lp.width = surfaceWidth;
                        lp.height = (int) (screenWidth / videoProportion);
                    } else {
                        lp.height = surfaceHeight;
                        lp.width = (int) (surfaceHeight * videoProportion);
                    }
                } else if (sx == sy) {
                    lp.width = surfaceWidth;
                    lp.height = surfaceHeight;
                } else {
                    // A relatively wider parent fits the height: 1920x1080 video in 2400x1080
                    // gives sx 1.25 over sy 1.0, so width 1080 * 1.78 = 1920, height 1080.
                    if (sx > sy) {
                        lp.width = (int) (surfaceHeight * videoProportion);
                        lp.height = surfaceHeight;
                    } else {
                        // A video in a relatively taller parent, portrait or landscape, fits the
                        // width. Example: 1920x1080 video in a 1080x1920 parent gives width 1080,
                        // height 1080 / 1.78 = 607.
                        lp.width = surfaceWidth;
                        lp.height = (int) (screenWidth / videoProportion);
                    }
                }

                // Applying the params triggers a new layout pass with the computed size.
                mTextureView.setLayoutParams(lp);
            } catch (IllegalStateException ise) {
                ise.printStackTrace();
            } catch (RuntimeException re) {
                re.printStackTrace();
            }
        }
    }

    /**
     * Reschedules itself every 41 ms while prepared and playing, and stops on the first run where
     * that fails, so play or onPrepared must post it again after a pause.
     */
    private Runnable mProgressUpdater = new Runnable() {
        @Override
        public void run() {
            if (!mPrepared || mMediaPlayer == null || !mMediaPlayer.isPlaying())
                return;

            if (progressBar != null){
                // The maximum is refreshed each tick since the duration may only become known
                // after playback starts.
                progressBar.setMax(mMediaPlayer.getDuration());
                progressBar.setProgress(mMediaPlayer.getCurrentPosition());
            }

            mHandler.postDelayed(this, VIDEO_PROGRESS_UPDATE_MILLISECONDS);
        }
    };

    /**
     * Optional; mProgressUpdater and onCompletion skip the bar when it is null, but
     * showProgressBar needs it set.
     */
    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void showProgressBar(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }

}
