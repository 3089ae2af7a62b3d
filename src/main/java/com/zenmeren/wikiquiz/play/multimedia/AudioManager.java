/*
 * Plays one audio clip from a URL with a single MediaPlayer and keeps the owner's progress bars,
 * seek bar and play/pause icon in step with playback. The setters wire in the views and the URL,
 * and then load starts asynchronous preparation. onPrepared starts playback, sets mPrepared and
 * calls the owner's init through OnMultimediaManager. While the clip plays, mProgressUpdater
 * reposts itself on the Handler to copy the duration and position into each bar. The mPrepared,
 * paused, mControllable and mStartPending flags decide whether taps, seeks and the lifecycle calls
 * onPause, onResume and onDestroy have any effect.
 */
package com.zenmeren.wikiquiz.play.multimedia;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.R;

import java.io.IOException;

public class AudioManager implements
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    /**
     * 41 ms between progress refreshes gives about 24 updates per second (1000 / 41 ≈ 24.4).
     */
    private static final long VIDEO_PROGRESS_UPDATE_MILLISECONDS = 41;

    /**
     * Media Player.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Indicate if the player is prepared and audio can be played.
     */
    private boolean mPrepared;

    /**
     * Url of the audio.
     */
    private String urlAudio;

    /**
     * Handler for post update of ProgressBar.
     */
    private Handler mHandler;

    /**
     * This plain bar is shown instead of the seek bar while mControllable is false.
     * setControllable and onCompletion swap the two.
     */
    private ProgressBar mProgressBar;

    private ProgressBar mProgressBarFrequency;

    private SeekBar mSeekBar;

    /**
     * When false, seeks and taps are ignored and onResume restarts playback by itself.
     * onCompletion sets it back to true.
     */
    private boolean mControllable;

    private View mBackgroundControll;

    private View mViewFakeSeekBar;

    private View mControllableView;

    private ImageView mImageControl;

    /**
     * pause sets this even before preparation, which makes onPrepared hold back the start.
     * onResume clears it again.
     */
    private boolean paused;

    /**
     * Set when preparation finished while paused. onResume consumes it by calling onPrepared
     * again.
     */
    private boolean mStartPending;

    /**
     * Interface to communicate with owner.
     */
    private OnMultimediaManager mCallback;

    /**
     * Creates the player at once, so each instance owns one MediaPlayer until onDestroy releases
     * it. new Handler() binds to the calling thread's Looper, so the updater and the icon fade run
     * on the thread that constructs this object.
     */
    public AudioManager(){
        urlAudio = "";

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

    public void setUrlAudio(String urlAudio){
        this.urlAudio = urlAudio;
    }

    public void setOnMultimediaManager(OnMultimediaManager observer){
        mCallback = observer;
    }

    public void setProgressBar(ProgressBar progressBar){
        mProgressBar = progressBar;
    }

    public void setProgressBarFrequency(ProgressBar progressBar){
        mProgressBarFrequency = progressBar;
    }

    public void setSeekBar(SeekBar seekBar){
        mSeekBar = seekBar;
        // Only the position at release is applied: the seek happens when tracking stops, and only
        // once the clip is prepared and controllable.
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

    public void setViewFakeSeekBar(View viewFakeSeekBar){
        mViewFakeSeekBar = viewFakeSeekBar;
        // The fake seek bar starts hidden. Only setControllable(true) or onCompletion shows it.
        mViewFakeSeekBar.setVisibility(View.GONE);
    }

    /**
     * All three views are used here without null checks, so setProgressBar, setSeekBar and
     * setViewFakeSeekBar must be called first.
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

    public void setControllableView(View view){
        mControllableView = view;
        // A tap toggles between play and pause, but only after preparation and while the clip is
        // controllable.
        mControllableView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (mPrepared && mMediaPlayer != null && mControllable){
                    if (mMediaPlayer.isPlaying()){
                        AudioManager.this.pause();
                    }else{
                        AudioManager.this.play();
                    }
                }
            }
        });

    }

    public void setImageControl(ImageView imageControll){
        mImageControl = imageControll;
        // The icon starts fully transparent. pause and onCompletion fade it in to 0.9, and play
        // fades it out again after 500 ms.
        mImageControl.setAlpha(0f);
    }

    public void setBackgroundControl(View viewControll){
        mBackgroundControll = viewControll;
    }

    public void load(){
        // A null or empty URL makes load do nothing, so setUrlAudio must come first. If
        // setDataSource throws an IOException, the owner has already received load but gets no
        // error callback.
        if (urlAudio != null && urlAudio.length() > 0){
            if (mCallback != null){
                mCallback.load();
            }
            try {
                mMediaPlayer.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
                mMediaPlayer.setDataSource(this.urlAudio);
                mMediaPlayer.setOnPreparedListener(this);
                mMediaPlayer.setOnCompletionListener(this);
                mMediaPlayer.setOnErrorListener(this);
                // play, taps and seeks stay inert until onPrepared sets mPrepared.
                mMediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //region Control media

    public void play(){
        if (mPrepared && mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            paused = false;
            // MediaPlayer reports -1 when no duration is known, for example for a live stream. In
            // that case no progress updates are scheduled.
            if (mMediaPlayer.getDuration() >= 0) {
                mHandler.post(mProgressUpdater);
            }
            if (mImageControl != null){
                mImageControl.setImageResource(R.drawable.ic_pause);
                // Hides the pause icon 500 ms after play unless a pause came in between, so the
                // icon only flashes briefly.
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        if (!paused){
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
        if (mPrepared && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            paused = true;
        } else if (!mPrepared) {
            paused = true;
        }

        // The icon switches to play even if nothing was playing.
        if (mImageControl != null){
            mImageControl.setImageResource(R.drawable.ic_play);
            mImageControl.animate()
                    .alpha(0.9f)
                    .setDuration(100);
        }
    }

    public void stop(){
        // stop acts only while the clip is playing. It clears mPrepared, so play and the controls
        // stop responding.
        if (mPrepared && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mPrepared = false;
        }
    }

    //endregion

    //region MediaPlayer Callbacks

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Paused while preparing: playback and init (whose owner plays) wait for onResume.
        if (paused) {
            mStartPending = true;
            return;
        }
        // The updater is only posted here, not run, so by the time it runs, mPrepared below is
        // already true and its check passes.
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

        // The owner hears complete first. Then every bar goes back to 0 and the player rewinds,
        // leaving the clip ready to replay from the start with play.
        if (mProgressBar != null) {
            mProgressBar.setProgress(0);
        }
        if (mProgressBarFrequency != null) {
            mProgressBarFrequency.setProgress(0);
        }
        if (mSeekBar != null){
            mSeekBar.setProgress(0);
        }
        mp.seekTo(0);
        // A non-controllable clip becomes controllable after one full play-through, so the user
        // can replay and seek it afterwards. The three bar views are used here without null
        // checks.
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
        // Returning true tells MediaPlayer the error is handled, so onCompletion does not follow
        // it. Clearing mPrepared disables play and the controls.
        mPrepared = false;
        return true;
    }

    //endregion MediaPlayer Callbacks

    //region Updater progress bar

    private Runnable mProgressUpdater = new Runnable() {
        public void run() {
            // The updater stops rescheduling itself as soon as playback is paused, stopped or
            // unprepared. play and onPrepared post it again.
            if (mPrepared && mMediaPlayer != null && mMediaPlayer.isPlaying()){
                if (mProgressBar != null) {
                    // Max is reset on every tick from the duration in milliseconds, so progress
                    // equals the position in ms. For example, 12000 of 30000 shows 40 %.
                    mProgressBar.setMax(mMediaPlayer.getDuration());
                    mProgressBar.setProgress(mMediaPlayer.getCurrentPosition());
                }
                if (mProgressBarFrequency != null) {
                    mProgressBarFrequency.setMax(mMediaPlayer.getDuration());
                    mProgressBarFrequency.setProgress(mMediaPlayer.getCurrentPosition());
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
        pause();
        System.gc();
    }

    /**
     * No new MediaPlayer is created after release, so this instance cannot play again.
     */
    public void onDestroy() {
        mPrepared = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }

    public void onResume() {
        // paused is cleared only while preparation is unfinished, so a prepared clip that the user
        // paused stays paused.
        if (!mPrepared){
            paused = false;
            if (mStartPending){
                mStartPending = false;
                onPrepared(mMediaPlayer);
            }
        }
        // A non-controllable clip has no tap control, so it resumes on its own.
        if (!mControllable){
            play();
        }
    }


    //endregion Life Cycle
}
