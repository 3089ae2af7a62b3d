package com.zenmeren.wikiquiz.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.zenmeren.commons.utils.LogUtils;

/**
 * TextureView that plays one video with its own MediaPlayer, used as an animated background.
 * setDataSource() loads the video once the texture is available; the listener hears when it is
 * ready (onVideoPrepared) and when it ends (onVideoEnd). The player is released with the texture
 * and loaded again by onResume(url).
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnErrorListener {

    public enum ScaleType {
        /** Fills the view keeping the video's proportions; what does not fit is cut off. */
        CENTER_CROP
    }

    public interface MediaPlayerListener {
        void onVideoPrepared();

        void onVideoEnd();
    }

    private MediaPlayer mediaPlayer;
    private MediaPlayerListener listener;
    private ScaleType scaleType;
    private String dataSource;
    private boolean looping;
    private boolean prepared;
    /**
     * True only while onPause has paused the video. onResume therefore never starts a video that
     * play() had not started.
     */
    private boolean pausedByLifecycle;
    private int videoWidth;
    private int videoHeight;

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        updateTextureTransform();
    }

    public void setListener(MediaPlayerListener listener) {
        this.listener = listener;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    /**
     * Any previous video is released; the new one is prepared as soon as the texture exists.
     */
    public void setDataSource(String url) {
        // The url is kept even while there is no texture, so onSurfaceTextureAvailable can prepare
        // it later.
        dataSource = url;
        releasePlayer();
        if (isAvailable()) {
            preparePlayer(getSurfaceTexture());
        }
    }

    /**
     * Starts the video once it is prepared; before that there is nothing to start.
     */
    public void play() {
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            pausedByLifecycle = false;
            mediaPlayer.start();
        }
    }

    public void onPause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pausedByLifecycle = true;
        }
    }

    /**
     * Continues a video paused by onPause(), or loads the url again when its player was released
     * meanwhile. A null url means no video is shown, so nothing is done.
     */
    public void onResume(String url) {
        if (url == null) {
            return;
        }
        // The same url with a live player only continues playback. A new url, or a player released
        // with its texture, is loaded again and waits for play().
        if (mediaPlayer != null && url.equals(dataSource)) {
            if (pausedByLifecycle) {
                play();
            }
        } else {
            setDataSource(url);
        }
    }

    private void preparePlayer(SurfaceTexture surfaceTexture) {
        if (dataSource == null || surfaceTexture == null) {
            return;
        }
        // A new player is not ready until onPrepared, so play() and onPause() ignore it until
        // then.
        prepared = false;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(dataSource);
            mediaPlayer.setSurface(new Surface(surfaceTexture));
            mediaPlayer.setLooping(looping);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setOnErrorListener(this);
            // This returns at once. The result arrives later in onPrepared or onError.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtils.d("TextureVideoView - cannot load " + dataSource + ": " + e);
            releasePlayer();
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                // A failing reset or release still ends with the field set to null, so the player
                // is never used again.
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
        }
        prepared = false;
    }

    /**
     * The texture stretches the video to the view; this matrix undoes the stretch and scales it
     * so that it covers the view, centred.
     */
    private void updateTextureTransform() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Until both the view and the video have a size, the current transform stays as it is.
        if (scaleType != ScaleType.CENTER_CROP || viewWidth == 0 || viewHeight == 0
                || videoWidth == 0 || videoHeight == 0) {
            return;
        }
        // The example is a 1080x1920 view with a 1920x1080 video. The scale is max(0.5625, 1.778)
        // = 1.778, so the video covers 3413x1920. The matrix is then about 3.16 horizontally and
        // 1.0 vertically.
        float scale = Math.max((float) viewWidth / videoWidth, (float) viewHeight / videoHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / viewWidth, videoHeight * scale / viewHeight,
                viewWidth / 2f, viewHeight / 2f);
        setTransform(matrix);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        updateTextureTransform();
        if (listener != null) {
            listener.onVideoPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onVideoEnd();
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        updateTextureTransform();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtils.d("TextureVideoView - error " + what + "/" + extra + " playing " + dataSource);
        releasePlayer();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A player that already exists is kept, not replaced.
        if (mediaPlayer == null) {
            preparePlayer(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        updateTextureTransform();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releasePlayer();
        // The player is released before its surface goes away. Returning true lets the TextureView
        // release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
