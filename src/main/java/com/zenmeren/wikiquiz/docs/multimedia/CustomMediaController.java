/*
 * Builds the whole controller in code as a FrameLayout and reaches the player only through the
 * nested MediaPlayerControl interface. Two Runnables on one Handler drive it: fadeOut hides the
 * controller after a timeout unless the player is paused, and progressUpdater refreshes the seek
 * bar and the times every half second while the controller and its bar are visible. Each user
 * action, whether play, pause/resume, a seek, a drag or full screen, ends by calling show again,
 * which restarts both timers. show does nothing until setAnchorView has attached the controller,
 * and the buttons do nothing until setMediaPlayer has given it a player.
 */
package com.zenmeren.wikiquiz.docs.multimedia;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;

/**
 * Media controller laid over the view given to setAnchorView(): a big play button in the centre
 * and, at the bottom, a bar with play/pause, the elapsed time, a seek bar, the duration and a full
 * screen button (plus rewind and fast forward when built with useFastForward). It drives the player
 * through MediaPlayerControl.
 * show() shows the controller (for 3 seconds, or with show(0) until hide()); the bar itself is
 * shown with showControls() and hidden with hideControls(). While the player is paused the
 * controller does not hide by itself.
 * Buttons stay disabled until setEnabled(true) (the play button also by enablePlayButton(true)),
 * which the managers call once the player is prepared.
 */
public class CustomMediaController extends FrameLayout {

    /**
     * What the controller needs from the player; implemented by the video managers.
     */
    public interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();

        /**
         * Duration and position are only asked for once this is true.
         */
        boolean isPrepared();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();

        boolean isFullScreen();

        void toggleFullScreen();
    }

    /**
     * In milliseconds: the controller hides after 3 s, refreshes twice a second, jumps back 5 s
     * and ahead 15 s.
     */
    private static final int DEFAULT_TIMEOUT = 3000;
    private static final long PROGRESS_UPDATE_MILLISECONDS = 500;
    private static final int REWIND_MILLISECONDS = 5000;
    private static final int FAST_FORWARD_MILLISECONDS = 15000;
    /** The seek bar works in thousandths of the duration. */
    private static final int SEEK_BAR_MAX = 1000;

    /**
     * Set by setMediaPlayer; every use checks for null, so until then the controller shows but
     * drives nothing.
     */
    private MediaPlayerControl player;
    /**
     * Non-null only while setAnchorView has laid the controller over a view; show returns at once
     * without it.
     */
    private ViewGroup anchor;
    private final boolean useFastForward;
    /**
     * With autoplay the big play button is not offered when showing a paused controller, since
     * playback starts by itself.
     */
    private boolean autoPlay;
    /**
     * True from the start to the end of a touch on the seek bar; setProgress skips its updates
     * during that time, so the thumb is not pulled away from the finger.
     */
    private boolean dragging;

    /**
     * Created with the view, so both Runnables run on that thread's looper, which is normally the
     * UI thread.
     */
    private final Handler handler = new Handler();

    private ImageButton playButton;
    private LinearLayout controlsBar;
    private ImageButton pausePlayButton;
    private ImageButton rewindButton;
    private ImageButton fastForwardButton;
    private ImageButton fullScreenButton;
    private SeekBar seekBar;
    private TextView currentTime;
    private TextView endTime;

    private final Runnable fadeOut = new Runnable() {
        @Override
        public void run() {
            // With no player the controller hides; a paused player keeps it on screen.
            if (player == null || player.isPlaying()) {
                hide();
            }
        }
    };

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            setProgress();
            // The updater posts itself again only while both the controller and its bar are
            // visible; once either is gone it stops until show or showControls restarts it.
            if (getVisibility() == VISIBLE && controlsBar.getVisibility() == VISIBLE) {
                handler.postDelayed(this, PROGRESS_UPDATE_MILLISECONDS);
            }
        }
    };

    public CustomMediaController(Context context, boolean useFastForward, boolean autoPlay) {
        super(context);
        this.useFastForward = useFastForward;
        this.autoPlay = autoPlay;
        buildViews(context);
        setVisibility(GONE);
        setEnabled(false);
    }

    private void buildViews(Context context) {
        int padding = dp(8);

        playButton = createButton(context, R.drawable.ic_play);
        // With autoplay the big play button starts hidden.
        playButton.setVisibility(autoPlay ? GONE : VISIBLE);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playFromPlayButton();
            }
        });
        addView(playButton, new LayoutParams(dp(64), dp(64), Gravity.CENTER));

        controlsBar = new LinearLayout(context);
        controlsBar.setOrientation(LinearLayout.HORIZONTAL);
        controlsBar.setGravity(Gravity.CENTER_VERTICAL);
        // Semi-transparent black (alpha 0x99) behind the bar keeps the white times readable over
        // the video.
        controlsBar.setBackgroundColor(0x99000000);
        controlsBar.setPadding(padding, 0, padding, 0);
        controlsBar.setVisibility(GONE);
        addView(controlsBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48), Gravity.BOTTOM));

        pausePlayButton = createButton(context, R.drawable.ic_play);
        pausePlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doPauseResume();
            }
        });
        controlsBar.addView(pausePlayButton, new LinearLayout.LayoutParams(dp(40), dp(40)));

        // The rewind and fast forward buttons exist only with useFastForward; otherwise both
        // fields stay null, which setEnabled checks.
        if (useFastForward) {
            rewindButton = createButton(context, android.R.drawable.ic_media_rew);
            rewindButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    seekBy(-REWIND_MILLISECONDS);
                }
            });
            controlsBar.addView(rewindButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        }

        currentTime = createTimeView(context);
        controlsBar.addView(currentTime);

        seekBar = new SeekBar(context);
        seekBar.setMax(SEEK_BAR_MAX);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                dragging = true;
                // Stays visible while the user drags.
                show(0);
            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only drags by the user seek; the setProgress updates pass fromUser false.
                if (!fromUser || player == null || !player.isPrepared()) {
                    return;
                }
                // Maps thousandths to milliseconds: progress 250 of a 240000 ms video gives 60000.
                // The long cast keeps duration*progress from overflowing int, which a 3-hour video
                // (10,800,000 ms times 1000) would do.
                int position = (int) ((long) player.getDuration() * progress / SEEK_BAR_MAX);
                player.seekTo(position);
                currentTime.setText(stringForTime(position));
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // dragging is cleared first so setProgress moves the thumb to the real position,
                // then the 3 s hide timer starts again.
                dragging = false;
                setProgress();
                updatePausePlay();
                show(DEFAULT_TIMEOUT);
            }
        });
        // Width 0 with weight 1 gives the seek bar all the room left between the fixed-size
        // buttons and times.
        controlsBar.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        endTime = createTimeView(context);
        controlsBar.addView(endTime);

        if (useFastForward) {
            fastForwardButton = createButton(context, android.R.drawable.ic_media_ff);
            fastForwardButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    seekBy(FAST_FORWARD_MILLISECONDS);
                }
            });
            controlsBar.addView(fastForwardButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        }

        fullScreenButton = createButton(context, android.R.drawable.ic_menu_zoom);
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.toggleFullScreen();
                    // The selected state follows the player after the toggle, so the icon can
                    // reflect the current mode.
                    fullScreenButton.setSelected(player.isFullScreen());
                    show(DEFAULT_TIMEOUT);
                }
            }
        });
        controlsBar.addView(fullScreenButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
    }

    private ImageButton createButton(Context context, int drawable) {
        ImageButton button = new ImageButton(context);
        button.setImageResource(drawable);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return button;
    }

    private TextView createTimeView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setPadding(dp(4), 0, dp(4), 0);
        textView.setText(stringForTime(0));
        return textView;
    }

    private int dp(int value) {
        // dp to pixels: 48 dp at density 2.0 gives 96 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        updatePausePlay();
    }

    /**
     * Lays the controller over the given view, taking it off any previous one; null only takes it
     * off.
     */
    public void setAnchorView(ViewGroup view) {
        // A view can have only one parent, and addView throws if it already has one, so the
        // controller is taken off its old parent first.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        anchor = view;
        if (anchor != null) {
            anchor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * True once the controller is laid over a view.
     */
    public boolean isInitiated() {
        return anchor != null;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /**
     * Shows the controller and hides it after timeout milliseconds if the player is then playing;
     * 0 keeps it until hide(). A paused player without autoplay gets the play button offered.
     */
    public void show(int timeout) {
        if (anchor == null) {
            return;
        }
        setVisibility(VISIBLE);
        if (!autoPlay && player != null && player.isPrepared() && !player.isPlaying()) {
            playButton.setVisibility(VISIBLE);
        }
        updatePausePlay();
        // Removing before posting keeps a single progress loop even when show is called many
        // times.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);

        // Each call resets the timer, so the controller hides timeout ms after the last show.
        handler.removeCallbacks(fadeOut);
        if (timeout != 0) {
            handler.postDelayed(fadeOut, timeout);
        }
    }

    public void hide() {
        // Both callbacks are dropped so that neither runs on a hidden controller.
        handler.removeCallbacks(fadeOut);
        handler.removeCallbacks(progressUpdater);
        setVisibility(GONE);
    }

    public void showControls() {
        controlsBar.setVisibility(VISIBLE);
        setProgress();
        updatePausePlay();
        // The loop starts here only if the controller itself is visible; otherwise the next show
        // starts it.
        if (getVisibility() == VISIBLE) {
            handler.removeCallbacks(progressUpdater);
            handler.post(progressUpdater);
        }
    }

    public void hideControls() {
        controlsBar.setVisibility(GONE);
    }

    public void setVisibilityPlayButton(int visibility) {
        playButton.setVisibility(visibility);
    }

    public void enablePlayButton(boolean enabled) {
        playButton.setEnabled(enabled);
    }

    /**
     * Does what a tap on the play button does, if the button is enabled.
     */
    public void clickPlay() {
        // A disabled button ignores this call just as it ignores taps.
        if (playButton.isEnabled()) {
            playFromPlayButton();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        playButton.setEnabled(enabled);
        pausePlayButton.setEnabled(enabled);
        seekBar.setEnabled(enabled);
        fullScreenButton.setEnabled(enabled);
        if (rewindButton != null) {
            // Rewind and fast forward also need the player to allow seeking in that direction;
            // with no player yet they stay disabled even when enabled is true.
            rewindButton.setEnabled(enabled && player != null && player.canSeekBackward());
        }
        if (fastForwardButton != null) {
            fastForwardButton.setEnabled(enabled && player != null && player.canSeekForward());
        }
    }

    /**
     * Sets the play/pause button's icon to what the player is doing now.
     */
    public void updatePausePlay() {
        boolean playing = player != null && player.isPlaying();
        pausePlayButton.setImageResource(playing ? R.drawable.ic_pause : R.drawable.ic_play);
        if (player != null) {
            fullScreenButton.setSelected(player.isFullScreen());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending callbacks are dropped on detach so they do not run against a view that is off
        // screen.
        handler.removeCallbacks(fadeOut);
        handler.removeCallbacks(progressUpdater);
        super.onDetachedFromWindow();
    }

    private void playFromPlayButton() {
        if (player == null) {
            return;
        }
        // The player is started only if it is not already playing; the big button hides in both
        // cases.
        if (!player.isPlaying()) {
            player.start();
        }
        playButton.setVisibility(GONE);
        updatePausePlay();
        show(DEFAULT_TIMEOUT);
    }

    private void doPauseResume() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            // A player that cannot pause keeps playing, and the icon is then refreshed from
            // isPlaying, so it still shows pause.
            if (player.canPause()) {
                player.pause();
            }
        } else {
            player.start();
            playButton.setVisibility(GONE);
        }
        updatePausePlay();
        show(DEFAULT_TIMEOUT);
    }

    private void seekBy(int milliseconds) {
        if (player == null || !player.isPrepared()) {
            return;
        }
        // Clamped to 0 through the duration: at 3000 ms, rewinding 5000 gives 0; at 590000 of
        // 600000, fast forward 15000 gives 600000.
        int position = Math.max(0, Math.min(player.getCurrentPosition() + milliseconds, player.getDuration()));
        player.seekTo(position);
        setProgress();
        show(DEFAULT_TIMEOUT);
    }

    private void setProgress() {
        if (player == null || !player.isPrepared() || dragging) {
            return;
        }
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        // A duration of 0 leaves the bar where it was instead of dividing by zero.
        if (duration > 0) {
            seekBar.setProgress((int) ((long) SEEK_BAR_MAX * position / duration));
        }
        // The buffer percentage is scaled to thousandths: 40% gives 400.
        seekBar.setSecondaryProgress(player.getBufferPercentage() * SEEK_BAR_MAX / 100);
        currentTime.setText(stringForTime(position));
        endTime.setText(stringForTime(duration));
    }

    // e.g. 75000 ms gives "1:15", 3725000 ms gives "1:02:05".
    private static String stringForTime(int milliseconds) {
        // Negative times count as 0; the hours field appears only from 3600 s on.
        int totalSeconds = Math.max(0, milliseconds) / 1000;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, (totalSeconds % 3600) / 60, totalSeconds % 60);
        }
        return String.format("%d:%02d", totalSeconds / 60, totalSeconds % 60);
    }
}
