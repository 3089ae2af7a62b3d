package com.zenmeren.wikiquiz.docs.multimedia;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.R;

import java.io.IOException;

/**
 * Wraps one MediaPlayer for a single audio URL and keeps the optional progress bars, seek bar and
 * play/pause image in step with it; the player is created in the constructor, so load() is meant
 * to be called once per instance.
 */
public class AudioDocManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Atributos privados
     */
    private String urlAudio = "";
    private OnMultimediaDocManager mCallback;

    // Visualización progreso
    private ProgressBar mProgressBar;
    private ProgressBar mProgressBarFrequency;
    private SeekBar mSeekBar;
    private View mViewFakeSeekBar;

    private MediaPlayer mMediaPlayer;
    private boolean mPrepared;
    /**
     * 41 ms between progress refreshes, roughly 24 updates per second.
     */
    private static final long VIDEO_PROGRESS_UPDATE_MILLISECONDS = 41;
    private Handler mHandler = new Handler();
    private boolean mControllable = true;
    private View mControllableView;
    private ImageView mImageControl;
    private View mBackgroundControll;
    private boolean paused = false;

    /**
     * Hilo para recuperar progreso
     */
    private Runnable mProgressUpdater = new Runnable() {
        @Override
        public void run() {
            if (mPrepared && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                if (mProgressBar != null) {
                    mProgressBar.setMax(mMediaPlayer.getDuration());
                    mProgressBar.setProgress(mMediaPlayer.getCurrentPosition());
                }
                if (mProgressBarFrequency != null) {
                    mProgressBarFrequency.setMax(mMediaPlayer.getDuration());
                    mProgressBarFrequency.setProgress(mMediaPlayer.getCurrentPosition());
                }
                if (mSeekBar != null) {
                    mSeekBar.setMax(mMediaPlayer.getDuration());
                    mSeekBar.setProgress(mMediaPlayer.getCurrentPosition());
                }
                mHandler.postDelayed(this, VIDEO_PROGRESS_UPDATE_MILLISECONDS);
            }
        }
    };


    /**
     * Método para establecer URL multimedia
     *
     * @param urlVideo url del audio
     */
    public void setUrlAudio(String urlVideo) {
        this.urlAudio = urlVideo;
    }

    /**
     * Método para establecer callback
     *
     * @param mCallback manager
     */
    public void setOnMultimediaDocManager(OnMultimediaDocManager mCallback) {
        this.mCallback = mCallback;
    }


    /**
     * Método para establecer la barra de progreso
     *
     * @param mProgressBar view
     */
    public void setProgressBar(ProgressBar mProgressBar) {
        this.mProgressBar = mProgressBar;
    }

    /**
     * Método para establecer la barra de progreso de frecuencia
     *
     * @param mProgressBarFrequency view
     */
    public void setProgressBarFrequency(ProgressBar mProgressBarFrequency) {
        this.mProgressBarFrequency = mProgressBarFrequency;
    }

    /**
     * Método para establecer el seekBar
     *
     * @param mSeekBar view
     */
    public void setSeekBar(SeekBar mSeekBar) {
        this.mSeekBar = mSeekBar;

        // Establecer evento de cambio
        this.mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mPrepared && mMediaPlayer != null && mControllable) {
                    mMediaPlayer.seekTo(seekBar.getProgress());
                }
            }
        });
    }

    /**
     * Método para establecer el seekBar falso
     *
     * @param mViewFakeSeekBar view
     */
    public void setViewFakeSeekBar(View mViewFakeSeekBar) {
        this.mViewFakeSeekBar = mViewFakeSeekBar;
        // Hidden until setControllable(true) makes it visible again.
        this.mViewFakeSeekBar.setVisibility(View.GONE);
    }

     /**
     * Método para establecer si el seekBar es modificable
     *
     * @param mControllable <code>boolean</code>
     */
    public void setControllable(boolean mControllable) {
        this.mControllable = mControllable;

        // Requires setProgressBar, setSeekBar and setViewFakeSeekBar to have been called first;
        // any of them still null here throws NullPointerException.
        if (!mControllable) {
            mProgressBar.setVisibility(View.VISIBLE);
            mSeekBar.setVisibility(View.GONE);
            mViewFakeSeekBar.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.GONE);
            mSeekBar.setVisibility(View.VISIBLE);
            mViewFakeSeekBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Método para establecer la vista cliclable
     *
     * @param mControllableView vuew
     */
    public void setControllableView(View mControllableView) {
        this.mControllableView = mControllableView;
        this.mControllableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPrepared && mMediaPlayer != null && mControllable) {
                    if (mMediaPlayer.isPlaying()) {
                        pause();
                    } else {
                        play();
                    }
                }
            }
        });
    }

    /**
     * Método para establecer la imagen del control
     *
     * @param mImageControl vuew
     */
    public void setImageControl(ImageView mImageControl) {
        this.mImageControl = mImageControl;
        // The control image starts fully transparent and only appears through pause() or
        // onCompletion().
        this.mImageControl.setAlpha(0f);
    }

    /**
     * Método para establecer la imagen de fondo del control
     *
     * @param mBackgroundControll vuew
     */
    public void setBackgroundControl(View mBackgroundControll) {
        this.mBackgroundControll = mBackgroundControll;
    }


    /**
     * Constructor
     */
    public AudioDocManager() {
        mMediaPlayer = new MediaPlayer();
        mPrepared = false;
    }

    /**
     * Método para preparar repoductor
     */
    public void load() {
        // A null or empty URL makes load() do nothing, so no callback fires and the player is
        // never prepared.
        if (urlAudio != null && urlAudio.length() > 0) {
            if (mCallback != null) {
                mCallback.load();
            }

            try {
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.setDataSource(urlAudio);
                mMediaPlayer.setOnPreparedListener(this);
                mMediaPlayer.setOnCompletionListener(this);
                mMediaPlayer.setOnErrorListener(this);
                // Preparation is asynchronous; playback starts in onPrepared(), and the player is
                // only controllable after mPrepared becomes true there.
                mMediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Método para iniciar la reproducción
     */
    public void play() {
        if (mPrepared && mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            paused = false;
            // A negative duration means none is available, so the progress loop is not started.
            if (mMediaPlayer.getDuration() >= 0) {
                mHandler.post(mProgressUpdater);
            }

            if (mImageControl != null) {
                mImageControl.setImageResource(R.drawable.ic_pause);
                // Fades the pause icon out after 500 ms unless pause() ran in the meantime, which
                // the paused flag records.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!paused) {
                            mImageControl.animate().alpha(0f).setDuration(100);
                        }
                    }
                }, 500);
            }
        }
    }

    /**
     * Método para pausar la reproducción
     */
    public void pause() {
        if (mPrepared && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            paused = true;
        }

        // Runs even when nothing was paused, so the play icon also shows if pause() is called
        // before preparation.
        if (mImageControl != null) {
            mImageControl.setImageResource(R.drawable.ic_play);
            mImageControl.animate().alpha(0.9f).setDuration(100);
        }
    }

    /**
     * Método para detener la reproducción
     */
    public void stop() {
        if (mPrepared && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            // After stop() the player cannot simply start again; play() stays blocked until
            // preparation is repeated.
            mPrepared = false;
        }
    }

    /**
     *  Método que inicia la reproducción una vez preparado el reproductor
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Inicio de la reproducción, salvo si la pantalla se pausó durante la preparación
        if (!paused) {
            mp.start();

            // Iniciar actualización del progreso si es necesario
            if (mMediaPlayer.getDuration() >= 0) {
                mHandler.post(mProgressUpdater);
            }
        }

        // Puesta enmarcha
        mPrepared = true;
        if (mCallback != null) {
            mCallback.init();
        }
    }

    /**
     *  Método para realizar callback en caso de finalización
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mCallback != null) {
            mCallback.complete();
        }

        // Finalizar progreso
        if (mProgressBar != null) {
            mProgressBar.setProgress(0);
        }
        if (mProgressBarFrequency != null) {
            mProgressBarFrequency.setProgress(0);
        }
        if (mSeekBar != null) {
            mSeekBar.setProgress(0);
        }

        // Reiniciar controlador
        mp.seekTo(0);

        // Volver a ser controlable
        if (!mControllable) {
            mProgressBar.setVisibility(View.GONE);
            mSeekBar.setVisibility(View.VISIBLE);
            mViewFakeSeekBar.setVisibility(View.VISIBLE);
            mControllable = true;
        }

        if (mImageControl != null) {
            mImageControl.setImageResource(R.drawable.ic_play);
            mImageControl.animate().alpha(0.9f).setDuration(100);
        }
    }

    /**
     * Método para controlar errores
     *
     * @param mp
     * @param what
     * @param extra
     * @return <code>boolean</code>
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mCallback != null) {
            mCallback.error();
        }
        mPrepared = false;

        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }


    /**
     * Gestión del alto ciclo de vida
     */
    public void onPause() {
        LogUtils.d("MEDIA_PLAYER", "Pause VideoPlayerFragment");
        if (!mPrepared) {
            paused = true;
        }
        pause();
        System.gc();
    }

    public void onDestroy() {
        // The player is released here and cannot be used afterwards; clearing mPrepared makes
        // every other method a no-op.
        mPrepared = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }

    public void onResume() {
        // Still preparing: let onPrepared() start playback as it would have.
        if (!mPrepared) {
            paused = false;
        }
        // Only a non-controllable player resumes by itself, while a controllable one stays paused
        // until the user taps.
        if (!mControllable) {
            play();
        }
    }
}
